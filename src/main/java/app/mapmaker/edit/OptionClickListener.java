/*
 * Click listener for a region row's option buttons. It forwards the row's region id and name view,
 * together with an option value derived from mode, to the adapter's host cast to
 * RegionOptionHandler.
 */
package app.mapmaker.edit;

import android.view.View;

import app.region.RegionOptionHandler;

public final class OptionClickListener implements View.OnClickListener {
    public final int mode;
    public final CountryListAdapter owner;
    public final RegionInfo item;
    public final RegionViewHolder holder;

    /**
     * The holder is stored rather than its nameView, so the view is read from the holder only when
     * the click happens.
     */
    public OptionClickListener(CountryListAdapter owner, RegionInfo item, RegionViewHolder holder, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.item = item;
        this.holder = holder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Modes map in reverse to the option value: 0 gives 3, 1 gives 2, 2 gives 1, and any other
        // mode gives 0. The row's nameView is always passed along.
        switch (mode) {
            case 0:
                ((RegionOptionHandler) owner.host).onRegionOption(item.regionId, holder.nameView, 3);
                break;
            case 1:
                ((RegionOptionHandler) owner.host).onRegionOption(item.regionId, holder.nameView, 2);
                break;
            case 2:
                ((RegionOptionHandler) owner.host).onRegionOption(item.regionId, holder.nameView, 1);
                break;
            default:
                ((RegionOptionHandler) owner.host).onRegionOption(item.regionId, holder.nameView, 0);
                break;
        }
    }
}
