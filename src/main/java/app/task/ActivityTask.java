/*
 * Implements the BackgroundTask pair: buildErrorMessage does the file work and returns a reason,
 * and onResult then acts on that reason. mapId is set in the first call and read in the second, so
 * onResult depends on buildErrorMessage having run before it.
 */
package app.task;

import android.content.Intent;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import app.mapmaker.edit.MapStorage;
import app.dialog.Dialogs;
import com.pelrolix.mapmaker.MapEditActivity;
import com.pelrolix.mapmaker.NewMapSetupActivity;
import com.pelrolix.mapmaker.R;
import files.FileUtils;
import task.BackgroundTask;

/**
 * Kind 11: writes a new map of the chosen country codes off the main thread, then opens it in the
 * editor. An empty reason is success; any other reason is shown and the setup screen stays.
 */
public final class ActivityTask implements BackgroundTask {
    public final NewMapSetupActivity activity;
    public final String[] codes;
    public final int kind;
    public String mapId;

    public ActivityTask(NewMapSetupActivity activity, String[] codes, int kind) {
        this.activity = activity;
        this.codes = codes;
        this.kind = kind;
    }

    /**
     * map_info.json is written after the three map files, since the saved-maps list removes a map
     * folder without it. The counts are the feature counts of the written files.
     */
    @Override
    public String buildErrorMessage() {
        try {
            // exportMapData writes the map files and returns the new map's id, which is kept in
            // mapId for onResult.
            mapId = NewMapSetupActivity.exportMapData(activity, codes);
            String dir = MapStorage.getMapDir(mapId);
            int countries = new JSONObject(FileUtils.readText(dir + "/country_simple.json")).getJSONArray("features").length();
            int regions = new JSONObject(FileUtils.readText(dir + "/region_simple.json")).getJSONArray("features").length();
            // If no name was chosen on the setup screen, the map gets the generic imported-maps
            // title.
            String title = activity.mapName != null ? activity.mapName : activity.getString(R.string.imported_maps);
            MapStorage.writeMapInfo(mapId, title, countries, regions);
            return "";
        } catch (IOException e) {
            // A failed file read or write gives a readable message. A malformed JSON file gives
            // the generic error text with a fixed code appended.
            return activity.getString(R.string.importFileIssue);
        } catch (JSONException e) {
            return activity.getString(R.string.error) + "9015";
        }
    }

    @Override
    public void onResult(String reason) {
        // The progress dialog closes whatever the outcome.
        Dialogs.dismissProgressDialog();
        if (reason.isEmpty()) {
            activity.startActivity(new Intent(activity, MapEditActivity.class).putExtra("sessionId", mapId));
            // Finishing the setup screen means back from the editor does not return to it.
            activity.finish();
        } else {
            Dialogs.showMessage(activity, reason);
        }
    }
}
