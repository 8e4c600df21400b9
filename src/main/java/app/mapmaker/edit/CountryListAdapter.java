/*
 * Serves four row layouts, chosen by the viewType fixed at construction: 0 is region rows with
 * four click targets, 1 is region rows with a checkbox, 2 is rows of nine color swatches, and any
 * other value is country rows with a flag. The picker constructor uses 3. The items must match the
 * layout: RegionInfo, ColorsHolder or CountryItem. Clicks go to listener objects that hold this
 * adapter and the row's item, and these update the items in place.
 */
package app.mapmaker.edit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrolix.mapmaker.R;
import com.google.android.material.checkbox.MaterialCheckBox;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import files.FileUtils;

public final class CountryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * For country rows this must be a CountryPickerFragment, since binding casts it to read
	 * context and multiSelect.
	 */
	public final Object host;
	public final List items;
	/**
	 * Both onCreateViewHolder and onBindViewHolder switch on this field, so every row in one
	 * adapter uses the same layout.
	 */
	public final int viewType;

	/**
	 * Turns each country code into an item that starts selected, then sorts the items by name.
	 */
	public CountryListAdapter(CountryPickerFragment host, String[] list) {
		this.viewType = 3;
		this.host = host;
		items = new ArrayList();
		for (int n = 0; n < list.length; n++) {
			String countryCode = list[n];
			CountryPickerFragment fragment = (CountryPickerFragment) this.host;
			String name;
			// Without a map id, the name is looked up under the key "country" + code, e.g.
			// "countryFR".
			if (fragment.mapId == null) {
				name = app.util.StringResources.getByName(fragment.context, "country" + countryCode);
			} else {
				// names come from the map's country_simple.json; left empty if it can't be read
				name = "";
				try {
					// The names file is parsed once and cached on the host. loadCountryNames
					// installs the map before reading, so if reading fails partway, later codes do
					// not retry and get whatever the map holds.
					if (fragment.countryNames == null) {
						loadCountryNames();
					}
					name = (String) ((CountryPickerFragment) this.host).countryNames.get(countryCode);
				} catch (IOException | JSONException e) {}
			}
			CountryItem item = new CountryItem();
			item.code = countryCode;
			item.name = name;
			item.selected = true;
			items.add(item);
		}
		// Items whose name lookup failed keep the empty name and sort first, since "" compares
		// below any other string.
		items.sort(new NameComparator());
	}

	/**
	 * Stores the given list itself without copying it, so changes made through items are seen by
	 * the caller's list too.
	 */
	public CountryListAdapter(ArrayList items, Object host, int viewType) {
		this.viewType = viewType;
		this.items = items;
		this.host = host;
	}

	@Override
	public final int getItemCount() {
		// Each branch returns the same value, so the count is always the list length.
		switch (viewType) {
		case 0:
			return items.size();

		case 1:
			return items.size();

		case 2:
			return items.size();
		}
		return items.size();
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		switch (viewType) {
		case 0:
			RegionViewHolder regionHolder = (RegionViewHolder) holder;
			RegionInfo item = (RegionInfo) items.get(position);
			regionHolder.nameView.setText(item.name);
			// For example, an area of 2500 becomes 2.5 and shows as "2.50", with the separator
			// taken from the default locale.
			float area = ((float) item.area)/1000.0f;
			NumberFormat fmt = NumberFormat.getNumberInstance();
			fmt.setMinimumFractionDigits(2);
			fmt.setMaximumFractionDigits(2);
			String text = fmt.format(area);
			regionHolder.areaView.setText(text);
			// All four listeners share the item and the holder; only the action codes 0 to 3 tell
			// the thumbnail, check icon, flag icon and whole row apart.
			regionHolder.thumbnail.setOnClickListener(new OptionClickListener(this, item, regionHolder, 0));
			regionHolder.checkIcon.setOnClickListener(new OptionClickListener(this, item, regionHolder, 1));
			regionHolder.flagIcon.setOnClickListener(new OptionClickListener(this, item, regionHolder, 2));
			regionHolder.itemView.setOnClickListener(new OptionClickListener(this, item, regionHolder, 3));
			return;

		case 1:
			CheckBoxViewHolder checkHolder = (CheckBoxViewHolder) holder;
			item = (RegionInfo) items.get(position);
			checkHolder.nameView.setText(item.name);
			area = ((float) item.area)/1000.0f;
			fmt = NumberFormat.getNumberInstance();
			fmt.setMinimumFractionDigits(2);
			fmt.setMaximumFractionDigits(2);
			text = fmt.format(area);
			checkHolder.areaView.setText(text);
			CompoundButton box = checkHolder.checkBox;
			// Removing the old listener first stops setChecked on a recycled view from firing a
			// listener bound to an earlier row, which would overwrite that row's item.
			box.setOnCheckedChangeListener(null);
			box.setChecked(item.selected);
			// The position is the one at bind time; the listener writes the item back at that
			// index.
			box.setOnCheckedChangeListener(new RegionCheckListener(this, item, position));
			checkHolder.itemView.setOnClickListener(new ActionClickListener(this, 7, item));
			return;

		case 2:
			FlagsViewHolder flagsHolder = (FlagsViewHolder) holder;
			ColorsHolder colorsHolder = (ColorsHolder) items.get(position);
			// Exactly nine entries are read, one per swatch. An entry that getString cannot read
			// is skipped, and that swatch keeps its previous filter.
			for (int n = 0; n < 9; n++) {
				try {
					int color = Color.parseColor(colorsHolder.colors.getString(n));
					flagsHolder.flagViews[n].setColorFilter(color);
				} catch (JSONException e) {}
			}
			flagsHolder.itemView.setOnClickListener(new ActionClickListener(this, 8, colorsHolder));
			return;
		}

		CountryPickerViewHolder countryHolder = (CountryPickerViewHolder) holder;
		CountryItem country = (CountryItem) items.get(position);

		// The flag is loaded from the app assets by code; for example, "FR" maps to
		// flag/standard/FR.png.
		com.bumptech.glide.RequestManager requester = com.bumptech.glide.Glide.with(((CountryPickerFragment) host).context);
		String assetUri = "file:///android_asset/" + "flag/standard/" + country.code + ".png";
		requester.load(assetUri).into(countryHolder.flagView);

		countryHolder.nameView.setText(country.name);
		// In single-select mode the checkbox is left untouched here, with no state or listener
		// set.
		if (((CountryPickerFragment) host).multiSelect) {
			boolean selected = country.selected;
			MaterialCheckBox box = countryHolder.checkBox;
			box.setChecked(selected);
			box.setOnClickListener(new ActionClickListener2(this, country, box, 0));
		}
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The viewType argument is ignored; the adapter's own field decides the layout.
		switch (this.viewType) {
		case 0:
			View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.region_list_item, parent, false);
			RegionViewHolder holder = new RegionViewHolder(view);
			holder.thumbnail = view.findViewById(R.id.region_thumbnail);
			holder.checkIcon = view.findViewById(R.id.region_check);
			holder.flagIcon = view.findViewById(R.id.region_flag);
			holder.areaView = view.findViewById(R.id.region_name);
			holder.nameView = view.findViewById(R.id.region_lip_value);
			return holder;

		case 1:
			view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.checkbox_list_item, parent, false);
			CheckBoxViewHolder checkHolder = new CheckBoxViewHolder(view);
			checkHolder.checkBox = view.findViewById(R.id.item_checkBox);
			checkHolder.areaView = view.findViewById(R.id.region_name);
			checkHolder.nameView = view.findViewById(R.id.region_lip_value);
			return checkHolder;

		case 2:
			view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_colors, parent, false);
			FlagsViewHolder flagsHolder = new FlagsViewHolder(view);
			// Nine swatch views are created, matching the nine colors read when binding.
			flagsHolder.flagViews = new ImageView[9];
			ImageView[] flags = flagsHolder.flagViews;
			flags[0] = view.findViewById(R.id.flag0);
			flags[1] = view.findViewById(R.id.flag1);
			flags[2] = view.findViewById(R.id.flag2);
			flags[3] = view.findViewById(R.id.flag3);
			flags[4] = view.findViewById(R.id.flag4);
			flags[5] = view.findViewById(R.id.flag5);
			flags[6] = view.findViewById(R.id.flag6);
			flags[7] = view.findViewById(R.id.flag7);
			flags[8] = view.findViewById(R.id.flag8);
			return flagsHolder;
		}
		View view = LayoutInflater.from(parent.getContext())
			.inflate(R.layout.country_item, parent, false);
		return new CountryPickerViewHolder(this, view);
	}

	/**
	 * Replaces the host's name cache with a new map, then reads country_simple.json from the map's
	 * directory. Each feature maps its top-level "id" to properties.name; for example,
	 * {"id":"FR","properties":{"name":"France"}} adds FR → France. A missing key or a bad file
	 * throws, and any entries read before the failure stay in the map.
	 */
	public final void loadCountryNames() throws IOException, JSONException {
		((CountryPickerFragment) host).countryNames = new HashMap();

		String filePath = MapStorage.getMapDir(((CountryPickerFragment) host).mapId) + "/country_simple.json";
		String text = FileUtils.readText(filePath);
		JSONObject rootObj = new JSONObject(text);
		JSONArray features = rootObj.getJSONArray("features");

		for (int n = 0; n < features.length(); n++) {
			JSONObject feature = features.getJSONObject(n);
			JSONObject properties = feature.getJSONObject("properties");
			String id = feature.getString("id");
			String name = properties.getString("name");
			((CountryPickerFragment) host).countryNames.put(id, name);
		}
	}
}
