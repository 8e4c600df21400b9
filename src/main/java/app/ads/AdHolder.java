/*
 * Holds one selection callback, taken as an ItemSelectHandler and stored as an ItemSelectListener.
 */
package app.ads;

import selection.ItemSelectHandler;

public final class AdHolder {
    public final ItemSelectListener callback;

    public AdHolder(ItemSelectHandler callback) {
        this.callback = callback;
    }
}
