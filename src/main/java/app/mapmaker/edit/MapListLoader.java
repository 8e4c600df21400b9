/*
 * Fills a RecyclerView list, with two jobs chosen by mode. Mode 0 adds the flag names from
 * MapStorage.listFlagNames to the list, refreshes the adapter and hides the flag reload spinner.
 * Other modes rebuild the saved-maps list. They scan the map_saved folder in external app storage
 * and read each map's map_info.json. Folders whose file is unreadable or malformed are deleted.
 * The rest become MapInfo entries, which are sorted, shown, and followed by the empty-state text
 * or a review prompt. A missing key in an otherwise valid info file aborts the rebuild and shows
 * an error message instead.
 */
package app.mapmaker.edit;

import android.view.View;

import files.FileUtils;
import androidx.recyclerview.widget.RecyclerView;
import app.util.MapSortComparator;

import com.pelrolix.mapmaker.MapApp;
import com.pelrolix.mapmaker.MapEditActivity;
import com.pelrolix.mapmaker.MapListActivity;
import com.pelrolix.mapmaker.R;
import app.dialog.Dialogs;
import com.google.android.material.textview.MaterialTextView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MapListLoader implements Runnable {
    public final int mode;
    public final BaseActivity context;
    /**
     * The list the loader fills. Sorting works on mapAdapter.items, so the maps appear sorted only
     * when list is that same collection.
     */
    public final ArrayList list;
    public final RecyclerView.Adapter adapter;
    public final View view;

    /**
     * adapter must be a MapAdapter. context must be a MapEditActivity in mode 0 and a
     * MapListActivity otherwise, or the casts in run throw.
     */
    public MapListLoader(BaseActivity context, ArrayList list, MapAdapter adapter, View view, int mode) {
        this.mode = mode;
        this.context = context;
        this.list = list;
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                MapEditActivity editActivity = (MapEditActivity) context;
                // Mode 0 appends without clearing first, so running it twice on the same list
                // repeats every flag name.
                list.addAll(MapStorage.listFlagNames(editActivity.flagEnabled));
                adapter.notifyDataSetChanged();
                // view must contain flagReloadProgress. The spinner is hidden only after the
                // adapter has been told about the new items.
                view.findViewById(R.id.flagReloadProgress).setVisibility(View.GONE);
                return;
            default:
                MapListActivity listActivity = (MapListActivity) context;
                MapAdapter mapAdapter = (MapAdapter) adapter;
                MaterialTextView textView = (MaterialTextView) view;

                try {

                    final JSONArray mapsList = new JSONArray();
                    // check which maps files still exist
                    final File folder = new File(MapApp.getAppContext().getExternalFilesDir(null), "map_saved");

                    // list() returns null when the folder is missing or unreadable. The null check
                    // in the loop condition turns that into an empty scan.
                    final String[] files = folder.list();
                    for (int i = 0; files != null && i < files.length; i++) {
                        try {
                            // Each directory name under map_saved is treated as a map id, and its
                            // info file is read at "<map dir>/map_info.json".
                            final String json = FileUtils.readText(MapStorage.getMapDir(
                                    files[i]) + "/map_info.json");
                            mapsList.put(new JSONObject(json));
                        } catch (IOException | JSONException e) {
                            // remove maps that for some reason was not fully created or was corrupted
                            MapStorage.deleteSavedMap(files[i]);
                        }
                    }

                    // The list is emptied only after the scan, so entries from a previous load
                    // stay in place while the files are read.
                    list.clear();

                    for (int i = 0; i < mapsList.length(); i++) {
                        final JSONObject map = mapsList.getJSONObject(i);
                        // Each entry needs the keys id, title, countries, regions and modified. If
                        // any is missing, the outer catch runs: the list is left partly refilled,
                        // the adapter is not notified, and the empty-state text is not updated.
                        final String folderName = map.getString("id");
                        final MapInfo mapInfo = new MapInfo();
                        // folderName comes from the "id" value inside the file, not from the
                        // directory name the file was read from.
                        mapInfo.folderName = folderName;
                        mapInfo.title = map.getString("title");
                        // The "countries" count is stored as size and the "regions" count as
                        // points.
                        mapInfo.size = map.getInt("countries");
                        mapInfo.points = map.getInt("regions");
                        mapInfo.modifiedTime = map.getLong("modified");
                        list.add(mapInfo);
                    }

                    Collections.sort(mapAdapter.items, new MapSortComparator(
                            3, mapAdapter
                    ));
                    mapAdapter.notifyDataSetChanged();

                    // When nothing loads, only the text is set, and its visibility is left as it
                    // was. When maps exist, the text view is hidden.
                    if (list.isEmpty()) {
                        textView.setText(R.string.nothingToShowHere);
                    } else {
                        textView.setVisibility(View.GONE);
                    }

                    // The review prompt is offered, with false, only when the adapter holds at
                    // least one map.
                    if (mapAdapter.getItemCount() > 0) {
                        listActivity.showReviewPrompt(false);
                    }

                } catch (JSONException e) {
                    // "8001" is added to the internalFailure text so this failure can be told
                    // apart from others that use the same message.
                    Dialogs.showMessage(listActivity, listActivity.getString(R.string.internalFailure) + "8001");
                }
        }
    }
}
