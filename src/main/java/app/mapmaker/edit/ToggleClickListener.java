/*
 * Forwards a map row tap to the adapter's listener, cast to MapClickHandler, with the map's folder
 * name. Mode 0 reports a row tap with false, and any other mode reports the more button with true.
 */
package app.mapmaker.edit;

import android.view.View;

import app.maplist.MapClickHandler;

public final class ToggleClickListener implements View.OnClickListener {
    public final MapInfo item;
    public final int mode;
    public final MapAdapter adapter;

    public ToggleClickListener(MapAdapter adapter, MapInfo item, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // The adapter's listener must implement MapClickHandler whenever map rows are
                // bound.
                MapClickHandler handler = (MapClickHandler) adapter.listener;
                handler.onMapClick(view, item.folderName, false);
                break;
            default:
                MapClickHandler buttonHandler = (MapClickHandler) adapter.listener;
                buttonHandler.onMapClick(view, item.folderName, true);
                break;
        }
    }
}
