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

/**
 * Parses a JSON array of regions into the regions list, hides the loading view, sorts the
 * adapter's items and refreshes the adapter. Both modes run the same steps and differ only in
 * their error code, "9005" or "9007".
 */
public final class RegionListLoader implements Runnable {

    public final String json;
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
                MapEditActivity activity = this.activity;
                String str = this.json;
                ArrayList arrayList = this.regions;
                View view = this.view;
                CountryListAdapter countryListAdapter = (CountryListAdapter) this.adapter;
                int i3 = MapEditActivity.DEFAULT_SORT;
                activity.getClass();
                try {
                    JSONArray jSONArray = new JSONArray(str);
                    // Every element needs "id", "name" and "area". A missing key aborts the loop,
                    // which leaves any RegionInfo already added in the list and the loading view
                    // still visible.
                    for (int i4 = 0; i4 < jSONArray.length(); i4++) {
                        JSONObject jSONObject = jSONArray.getJSONObject(i4);
                        int i5 = jSONObject.getInt("id");
                        String string = jSONObject.getString("name");
                        long j = jSONObject.getLong("area");
                        arrayList.add(new RegionInfo(i5, j, string));
                    }
                    // 8 is View.GONE.
                    view.findViewById(R.id.loading_view).setVisibility(8);
                    int sortIndex = countryListAdapter.viewType;
                    // sortIndex 0 sorts with MapSortComparator mode 4, and every other value uses
                    // mode 5.
                    switch (sortIndex) {
                        case 0:
                            Collections.sort(countryListAdapter.items, new MapSortComparator(4, countryListAdapter));
                            break;
                        default:
                            Collections.sort((ArrayList) countryListAdapter.items, new MapSortComparator(5, countryListAdapter));
                            break;
                    }
                    // The refresh comes after the sort, so the list shows the sorted order.
                    countryListAdapter.notifyDataSetChanged();
                    return;
                } catch (JSONException e) {
                    Dialogs.showMessage(activity, activity.getString(R.string.err_app_issue) + "9005");
                    return;
                }
            default:
                MapEditActivity activity2 = this.activity;
                String str2 = this.json;
                ArrayList arrayList2 = this.regions;
                View view2 = this.view;
                CountryListAdapter countryListAdapter2 = (CountryListAdapter) this.adapter;
                int i6 = MapEditActivity.DEFAULT_SORT;
                activity2.getClass();
                try {
                    JSONArray jSONArray2 = new JSONArray(str2);
                    for (int i7 = 0; i7 < jSONArray2.length(); i7++) {
                        JSONObject jSONObject2 = jSONArray2.getJSONObject(i7);
                        int i8 = jSONObject2.getInt("id");
                        String string2 = jSONObject2.getString("name");
                        long j2 = jSONObject2.getLong("area");
                        arrayList2.add(new RegionInfo(i8, j2, string2));
                    }
                    view2.findViewById(R.id.loading_view).setVisibility(8);
                    int sortIndex2 = countryListAdapter2.viewType;
                    switch (sortIndex2) {
                        case 0:
                            Collections.sort(countryListAdapter2.items, new MapSortComparator(4, countryListAdapter2));
                            break;
                        default:
                            Collections.sort((ArrayList) countryListAdapter2.items, new MapSortComparator(5, countryListAdapter2));
                            break;
                    }
                    countryListAdapter2.notifyDataSetChanged();
                    return;
                } catch (JSONException e2) {
                    Dialogs.showMessage(activity2, activity2.getString(R.string.err_app_issue) + "9007");
                    return;
                }
        }
    }
}
