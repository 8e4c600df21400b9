/*
 * Intercepts back in the map editor and routes it through a confirm dialog. The dialog's answer
 * comes back to onItemSelected on this same object.
 */
package app.mapmaker.edit;

import androidx.activity.OnBackPressedCallback;

import app.ads.ItemSelectListener;
import app.dialog.Dialogs;
import com.pelrolix.mapmaker.MapEditActivity;
import com.pelrolix.mapmaker.R;

/**
 * Mode 2: back in the editor asks before leaving; leaving restores the images and settings taken
 * at the editor's start, so unsaved changes are dropped.
 */
public final class MapEditBackCallback extends OnBackPressedCallback implements ItemSelectListener {
    public final MapEditActivity activity;
    public final int mode;

    public MapEditBackCallback(MapEditActivity activity, boolean enabled, int mode) {
        super(enabled);
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void handleOnBackPressed() {
        // Nothing changes when back is pressed; all the work waits for the user's answer in
        // onItemSelected.
        Dialogs.showConfirmDialog(activity, activity.getString(R.string.leave_title),
                activity.getString(R.string.leave_message), activity.getString(R.string.leave),
                activity.getString(R.string.cancel), this);
    }

    @Override
    public void onItemSelected(int choice) {
        // DialogChoiceListener reports 1 for the first (leave) button.
        if (choice == 1) {
            // Backups are restored and preferences replaced before finish, so the map's folder and
            // settings are back to their start state. Any other choice leaves the editor open with
            // its edits intact.
            MapStorage.restoreBackups(activity.sessionId);
            activity.settings.replacePreferences();
            activity.finish();
        }
    }
}
