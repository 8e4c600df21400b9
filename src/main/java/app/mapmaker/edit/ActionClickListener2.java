/*
 * Handles four kinds of click, chosen by action: ticking a country checkbox in the picker, joining
 * the selected regions, closing an edit panel so the map returns to mode 0, and picking the app
 * language. What target, extra and view hold differs for each action, and each branch casts them.
 * A caller must pass the matching objects, or the click fails with a ClassCastException.
 */
package app.mapmaker.edit;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelrolix.mapmaker.MapEditActivity;
import com.pelrolix.mapmaker.MapListActivity;
import com.pelrolix.mapmaker.R;
import com.google.android.material.checkbox.MaterialCheckBox;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

import app.ads.JsCallBuilder;
import androidx.appcompat.app.AlertDialog;

public final class ActionClickListener2 implements View.OnClickListener {

	/**
	 * Values 0, 1 and 2 pick the first three branches; any other value runs the language branch,
	 * where view is a String, not a View.
	 */
	public final int action;
	public final Object target;
	public final Object extra;
	public final Object view;

	public ActionClickListener2(Object target, Object extra, Object view, int action) {
		this.action = action;
		this.target = target;
		this.extra = extra;
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		switch (action) {
		case 0:
			CountryListAdapter adapter = (CountryListAdapter) target;
			CountryItem item = (CountryItem) extra;
			MaterialCheckBox box = (MaterialCheckBox) view;
			// The checkbox has already toggled by the time onClick runs, so isChecked gives the
			// new state, and the item is kept in step with it.
			boolean checked = item.selected = box.isChecked();
			// When selectedCountries is null, only the item changes. Repeat clicks on one code
			// overwrite its entry, so the map keeps the last state.
			HashMap map = ((CountryPickerFragment) adapter.host).selectedCountries;
			if (map != null) {
				map.put(item.code, checked);
			}
			return;

		case 1:
			MapEditActivity activity = (MapEditActivity) target;
			adapter = (CountryListAdapter) extra;
			AlertDialog dialog = (AlertDialog) view;

			// The adapter's items must be RegionInfo objects here. Only their selected flags
			// decide which ids are sent.
			List items = adapter.items;
			JSONArray ids = new JSONArray();
			for (int n = 0; n < items.size(); n++) {
				RegionInfo region = (RegionInfo) items.get(n);
				if (region.selected) {
					ids.put(region.regionId);
				}
			}
			// With fewer than two regions selected, the dialog stays open so more can be picked.
			// With ids 4 and 9 selected, the call gets the string "[4,9]".
			if (ids.length() < 2) {
				app.dialog.Dialogs.showMessage(activity, activity.getString(R.string.two_regions_required));
			} else {
				dialog.dismiss();
				JsCallBuilder builder = activity.mapApp;
				builder.beginCall("mapApp.joinRegions");
				builder.appendString(ids.toString());
				builder.evaluate(null);
			}
			return;

		case 2:
			activity = (MapEditActivity) target;
			ConstraintLayout panel = (ConstraintLayout) extra;
			ImageView imageView = (ImageView) view;

			// The panel is hidden and the buttons are re-enabled before the script is told to go
			// back to mode 0.
			panel.setVisibility(View.GONE);
			imageView.clearAnimation();
			imageView.setVisibility(View.VISIBLE);
			imageView.clearColorFilter();
			activity.setButtonsEnabled(true);
			JsCallBuilder builder = activity.mapApp;
			builder.beginCall("mapApp.setMapMode");
			builder.appendInt(0);
			builder.evaluate(null);
			return;
		}

		MapListActivity activity = (MapListActivity) target;
		AlertDialog dialog = (AlertDialog) extra;
		String lang = (String) view;

		dialog.dismiss();
		// two-letter language code, optionally followed by a country code
		if (lang.length() > 2) {
			// For example, "enUS" splits into "en" and "US". A value of two characters or fewer,
			// such as "fr", takes the else branch with an empty country.
			String locale = lang.substring(0, 2);
			String country = lang.substring(2);
			SharedPreferences.Editor editor = activity.preferences.edit();
			editor.putString("locale_lang", locale);
			// commit writes synchronously, so both values are stored before recreate restarts the
			// activity.
			editor.commit();
			editor = activity.preferences.edit();
			editor.putString("locale_country", country);
			editor.commit();
			app.util.AppUtils.applyLanguage(activity, locale, country);
		} else {
			SharedPreferences.Editor editor = activity.preferences.edit();
			editor.putString("locale_lang", lang);
			editor.commit();
			editor = activity.preferences.edit();
			editor.putString("locale_country", "");
			editor.commit();
			app.util.AppUtils.applyLanguage(activity, lang, "");
		}
		// Rebuilds the activity so its views reload under the language just applied.
		activity.recreate();
	}
}
