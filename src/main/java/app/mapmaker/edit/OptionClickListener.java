package app.mapmaker.edit;

import android.view.View;

import app.region.RegionOptionHandler;

/**
 * Forwards a region option tap to the adapter's host, which must be a RegionOptionHandler.
 */
public final class OptionClickListener implements View.OnClickListener {
    public final int mode;
    public final CountryListAdapter owner;
    public final RegionInfo item;
    public final RegionViewHolder holder;

    public OptionClickListener(CountryListAdapter owner, RegionInfo item, RegionViewHolder holder, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.item = item;
        this.holder = holder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CountryListAdapter adapter = owner;
        RegionInfo info = item;
        RegionViewHolder regionHolder = holder;
        // Modes map in reverse to the option value: 0 gives 3, 1 gives 2, 2 gives 1, and any other
        // mode gives 0. The row's valueView is always passed along.
        switch (mode) {
            case 0:
                RegionOptionHandler host = (RegionOptionHandler) adapter.host;
                int regionId = info.regionId;
                host.onRegionOption(regionId, regionHolder.valueView, 3);
                break;
            case 1:
                RegionOptionHandler host2 = (RegionOptionHandler) adapter.host;
                int regionId2 = info.regionId;
                host2.onRegionOption(regionId2, regionHolder.valueView, 2);
                break;
            case 2:
                RegionOptionHandler host3 = (RegionOptionHandler) adapter.host;
                int regionId3 = info.regionId;
                host3.onRegionOption(regionId3, regionHolder.valueView, 1);
                break;
            default:
                RegionOptionHandler host4 = (RegionOptionHandler) adapter.host;
                int regionId4 = info.regionId;
                host4.onRegionOption(regionId4, regionHolder.valueView, 0);
                break;
        }
    }
}
