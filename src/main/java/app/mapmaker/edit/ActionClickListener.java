/*
 * Dispatches a click to one of nine actions chosen by mode, casting target and extra to the types
 * that action expects, so each constructor call must pair a mode with matching objects or the cast
 * throws ClassCastException. Several actions build a script call through the activity's mapApp
 * builder: beginCall names the function, the append methods add arguments, and evaluate(null) runs
 * it. Other actions toggle country selections, open a store page, record a review, or start a
 * background task for the chosen countries. Any mode above 7 falls to the theme reload branch.
 */
package app.mapmaker.edit;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ads.JsCallBuilder;
import app.task.ActivityTask;
import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import app.dialog.TaggedHolder;
import com.pelrolix.mapmaker.MapEditActivity;
import com.pelrolix.mapmaker.MapListActivity;
import com.pelrolix.mapmaker.NewMapSetupActivity;
import com.pelrolix.mapmaker.R;
import com.google.android.material.checkbox.MaterialCheckBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class ActionClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;
    public final Object extra;

    public ActionClickListener(Object target, int mode, Object extra) {
        this.mode = mode;
        this.target = target;
        this.extra = extra;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // Sends the tapped entry's country code as the only string argument of
                // userSelectCountry.
                RegionListAdapter entryAdapter = (RegionListAdapter) target;
                CountryEntry entry = (CountryEntry) extra;
                String countryCode = entry.countryCode;
                JsCallBuilder builder = entryAdapter.callback.activity.mapApp;
                builder.beginCall("mapApp.userSelectCountry");
                builder.appendString(countryCode);
                builder.evaluate(null);
                break;
            case 1:
                // Applies the header checkbox state to every list item, then mirrors it into
                // selectedCountries keyed by country code, so the rows and the map agree.
                CountryPickerFragment fragment = (CountryPickerFragment) target;
                MaterialCheckBox checkBox = (MaterialCheckBox) extra;
                CountryListAdapter adapter = fragment.adapter;
                boolean checked = checkBox.isChecked();
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    List items = adapter.items;
                    CountryItem item = (CountryItem) items.get(i);
                    item.selected = checked;
                }
                // Redraws all rows after the flags change; the map update below does not touch the
                // adapter.
                adapter.notifyDataSetChanged();
                List countries = fragment.adapter.items;
                Iterator<CountryItem> iterator = countries.iterator();
                while (iterator.hasNext()) {
                    CountryItem nextItem = iterator.next();
                    String code = nextItem.code;
                    HashMap selectedMap = fragment.selectedCountries;
                    // When the map is null only the row flags change; a code that appears twice
                    // just overwrites the same key with the same value.
                    if (selectedMap != null) {
                        boolean isChecked = checkBox.isChecked();
                        selectedMap.put(code, isChecked);
                    }
                }
                break;
            case 2:
                // Passes the tapped flag's code to the adapter's listener, which must implement
                // StringCallback in this mode.
                MapAdapter flagAdapter = (MapAdapter) target;
                String flagCode = (String) extra;
                ((StringCallback) flagAdapter.listener).accept(flagCode);
                break;
            case 3:
                MapEditActivity editActivity = (MapEditActivity) target;
                ConstraintLayout panel = (ConstraintLayout) extra;
                // Hides the panel and re-enables the buttons before asking the map to relocate the
                // selected country's label.
                panel.setVisibility(View.GONE);
                editActivity.setButtonsEnabled(true);
                try {
                    JsCallBuilder mapBuilder = editActivity.mapApp;
                    mapBuilder.beginCall("mapApp.relocateCountryLabel");
                    // getLong throws JSONException when selectedCountry has no usable id, which
                    // skips the call and the tip and shows the error message instead.
                    JSONObject country = editActivity.selectedCountry;
                    // The id goes through float, so the appended text has a decimal part: an id of
                    // 42 is written as 42.0.
                    float countryId = (float) country.getLong("id");
                    // comma-separate the id from any argument already written
                    if (mapBuilder.busy) {
                        ((StringBuilder) mapBuilder.buffer).append(",");
                    }
                    ((StringBuilder) mapBuilder.buffer).append(countryId);
                    // Marks the builder as holding an argument, the same flag checked above when
                    // deciding on a comma.
                    mapBuilder.busy = true;
                    mapBuilder.evaluate(null);
                    // Reads auto_relocate from the built preferences JSON; when true, a tip dialog
                    // tagged auto_relocate is shown with a close button.
                    JSONObject prefs = editActivity.settings.buildPreferencesJson();
                    boolean showAutoRelocate = prefs.getBoolean("auto_relocate");
                    if (showAutoRelocate) {
                        String tip = editActivity.getString(R.string.tip_auto_relocate);
                        String closeText = editActivity.getString(R.string.close);
                        app.dialog.Dialogs.showTip(editActivity, "auto_relocate", tip, closeText);
                    }
                } catch (JSONException e) {
                    // The code is appended straight after the app-issue string with no separator.
                    String base = editActivity.getString(R.string.err_app_issue);
                    app.dialog.Dialogs.showMessage(editActivity, base + "9003");
                }
                break;
            case 4:
                MapListActivity listActivity = (MapListActivity) target;
                ConstraintLayout toggleLayout = (ConstraintLayout) extra;
                // Builds a store-details URL for a fixed package id and restricts the intent to
                // the store app package; startActivity throws ActivityNotFoundException if no such
                // app can handle it.
                String url = "https://play.google.com/store/apps/details?id=" + "com.example.flagapp";
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(url);
                intent.setData(uri);
                intent.setPackage("com.android.vending");
                listActivity.startActivity(intent);
                // The layout is hidden only after startActivity returns, so an exception there
                // leaves it visible.
                toggleLayout.setVisibility(View.GONE);
                break;
            case 5:
                MapListActivity mapListActivity = (MapListActivity) target;
                DialogInterface reviewDialog = (AlertDialog) extra;
                // Uses the same store intent, but for this app's own package, then records
                // already_reviewed as true and dismisses the dialog.
                String packageName = mapListActivity.getPackageName();
                String playUrl = "https://play.google.com/store/apps/details?id=" + packageName;
                Intent playIntent = new Intent(Intent.ACTION_VIEW);
                Uri playUri = Uri.parse(playUrl);
                playIntent.setData(playUri);
                playIntent.setPackage("com.android.vending");
                mapListActivity.startActivity(playIntent);
                SharedPreferences.Editor editor = mapListActivity.preferences.edit();
                editor.putBoolean("already_reviewed", true);
                // apply updates the in-memory preferences at once and writes to disk in the
                // background.
                editor.apply();
                reviewDialog.dismiss();
                break;
            case 6:
                NewMapSetupActivity setupActivity = (NewMapSetupActivity) target;
                TabsAdapter countrySelector = (TabsAdapter) extra;
                List result = new ArrayList();
                // Collects the codes whose value is true; the array order follows HashMap
                // iteration, so it matches neither the list order nor the order of selection.
                HashMap states = countrySelector.selectedCountries;
                Iterator entries = states.entrySet().iterator();
                while (entries.hasNext()) {
                    Map.Entry state = (Map.Entry) entries.next();
                    boolean isSelected = (Boolean) state.getValue();
                    if (isSelected) {
                        String key = (String) state.getKey();
                        result.add(key);
                    }
                }
                String[] itemArray = (String[]) result.toArray(new String[0]);
                // Shows the progress dialog first, then schedules an ActivityTask with the
                // selected codes and the constant 11.
                app.dialog.Dialogs.showProgressDialog(setupActivity);
                new TaggedHolder(new ActivityTask(setupActivity, itemArray, 11)).scheduleTask();
                break;
            case 7:
                CountryListAdapter listAdapter = (CountryListAdapter) target;
                RegionInfo region = (RegionInfo) extra;
                // The adapter's host must be a MapEditResultHandler here; its activity's builder
                // receives flyToRegion with the region id and the constant 8 as two integer
                // arguments.
                MapEditResultHandler host = (MapEditResultHandler) listAdapter.host;
                int regionId = region.regionId;
                MapEditActivity activity = host.activity;
                JsCallBuilder flyBuilder = activity.mapApp;
                flyBuilder.beginCall("mapApp.flyToRegion");
                flyBuilder.appendInt(regionId);
                flyBuilder.appendInt(8);
                flyBuilder.evaluate(null);
                break;
            default:
                // Default branch: copies the row's colors into the edit activity, then evaluates
                // reloadTheme with no arguments, after the sync has finished.
                CountryListAdapter hostAdapter = (CountryListAdapter) target;
                ColorsHolder row = (ColorsHolder) extra;
                MapEditResultHandler hostHandler = (MapEditResultHandler) hostAdapter.host;
                MapEditActivity themeActivity = hostHandler.activity;
                themeActivity.syncThemeColors(row.colors);
                JsCallBuilder themeBuilder = themeActivity.mapApp;
                themeBuilder.beginCall("mapApp.reloadTheme");
                themeBuilder.evaluate(null);
                break;
        }
    }
}
