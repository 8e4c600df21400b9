/*
 * Handles a button press in a dialog on the map list screen. Action 0 records in preferences that
 * the terms were accepted and then starts ads with initAds(0); any other action closes the
 * activity.
 */
package app.mapmaker.edit;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.pelrolix.mapmaker.MapListActivity;

public final class MapListDialogListener implements DialogInterface.OnClickListener {

    public final int action;
    public final MapListActivity activity;

    public MapListDialogListener(MapListActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (this.action) {
            default -> activity.finish();

            case 0 -> {
                SharedPreferences.Editor editor = activity.preferences.edit();
                editor.putBoolean("tou_accepted", true);
                // apply writes in the background, so initAds runs without waiting for the
                // preference write to reach disk.
                editor.apply();
                activity.initAds(0);
            }
        }
    }
}
