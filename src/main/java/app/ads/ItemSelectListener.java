/*
 * Single-method callback that receives the index of a chosen item; the dialog click handlers
 * report through it.
 */
package app.ads;

public interface ItemSelectListener {

    void onItemSelected(int itemIndex);

}
