/*
 * Copies a region checkbox's new state into its RegionInfo and writes the item back at the
 * position captured when the row was bound.
 */
package app.mapmaker.edit;

import android.widget.CompoundButton;

public final class RegionCheckListener implements CompoundButton.OnCheckedChangeListener {

	public final int position;
	public final RegionInfo item;
	public final CountryListAdapter adapter;

	public RegionCheckListener(CountryListAdapter adapter, RegionInfo item, int position) {
		this.adapter = adapter;
		this.item = item;
		this.position = position;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// The item is the list's own object, so code reading adapter.items sees the new flag, such
		// as the region join in ActionClickListener2.
		item.selected = isChecked;
		adapter.items.set(position, item);
	}
}
