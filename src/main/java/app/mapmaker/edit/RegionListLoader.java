/*
 * Fills a region list from a JSON array string and refreshes its adapter. Each element's id, name
 * and area become a RegionInfo appended to regions. Then the loading view inside view is hidden,
 * the adapter's items are sorted with MapSortComparator 4 or 5 depending on the adapter's
 * viewType, and the adapter is told its data changed. Both modes run the same steps and differ
 * only in the error code shown for bad JSON.
 */
package app.mapmaker.edit;

import android.view.View;

import com.pelrolix.mapmaker.MapEditActivity;
import com.pelrolix.mapmaker.R;
import app.dialog.Dialogs;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.MapSortComparator;
import androidx.recyclerview.widget.RecyclerView;

public final class RegionListLoader implements Runnable {

    public final String json;
    /**
     * Shared with the caller and appended to in place; existing entries are kept, so loading the
     * same JSON twice into one list adds duplicates.
     */
    public final ArrayList regions;
    public final MapEditActivity activity;
    public final View view;
    public final RecyclerView.Adapter adapter;
    public final int mode;

    /**
     * adapter is kept as a RecyclerView.Adapter and cast back to CountryListAdapter in run, so it must be
     * one.
     */
    public RegionListLoader(MapEditActivity activity, String json, ArrayList regions, View view, CountryListAdapter adapter, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.json = json;
        this.regions = regions;
        this.view = view;
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                CountryListAdapter countryListAdapter = (CountryListAdapter) adapter;
                try {
                    JSONArray regionArray = new JSONArray(json);
                    // Elements are read in array order. An element lacking id, name or area, or
                    // whose id or area can't be read as a number, throws JSONException and stops
                    // the loop.
                    for (int i = 0; i < regionArray.length(); i++) {
                        JSONObject region = regionArray.getJSONObject(i);
                        int regionId = region.getInt("id");
                        String name = region.getString("name");
                        long area = region.getLong("area");
                        regions.add(new RegionInfo(regionId, area, name));
                    }
                    // Hidden only after every element has parsed. On a JSONException, the loading
                    // view stays visible and entries already added remain in regions, with no
                    // notify.
                    view.findViewById(R.id.loading_view).setVisibility(View.GONE);
                    // viewType 0 selects comparator 4; any other viewType selects 5.
                    int sortIndex = countryListAdapter.viewType;
                    switch (sortIndex) {
                        case 0:
                            // The sort acts on the adapter's items list rather than on regions,
                            // and notifyDataSetChanged then redraws the whole list.
                            Collections.sort(countryListAdapter.items, new MapSortComparator(4, countryListAdapter));
                            break;
                        default:
                            Collections.sort(countryListAdapter.items, new MapSortComparator(5, countryListAdapter));
                            break;
                    }
                    countryListAdapter.notifyDataSetChanged();
                    return;
                } catch (JSONException e) {
                    Dialogs.showMessage(activity, activity.getString(R.string.err_app_issue) + "9005");
                    return;
                }
            default:
                CountryListAdapter listAdapter = (CountryListAdapter) adapter;
                try {
                    JSONArray regionArray = new JSONArray(json);
                    for (int i = 0; i < regionArray.length(); i++) {
                        JSONObject region = regionArray.getJSONObject(i);
                        int regionId = region.getInt("id");
                        String name = region.getString("name");
                        long area = region.getLong("area");
                        regions.add(new RegionInfo(regionId, area, name));
                    }
                    view.findViewById(R.id.loading_view).setVisibility(View.GONE);
                    int sortIndex = listAdapter.viewType;
                    switch (sortIndex) {
                        case 0:
                            Collections.sort(listAdapter.items, new MapSortComparator(4, listAdapter));
                            break;
                        default:
                            Collections.sort(listAdapter.items, new MapSortComparator(5, listAdapter));
                            break;
                    }
                    listAdapter.notifyDataSetChanged();
                    return;
                } catch (JSONException e) {
                    // This mode reports 9007, where mode 0 reports 9005, so the code shows which
                    // mode failed.
                    Dialogs.showMessage(activity, activity.getString(R.string.err_app_issue) + "9007");
                    return;
                }
        }
    }
}
