/*
 * Acts both as the reset preference's click listener and as the confirm dialog's callback. A click
 * opens the confirm dialog; a result of 1 then clears every key in the given preferences, sets
 * RESULT_OK on the settings activity and finishes it.
 */
package app.mapmaker.edit;

import android.app.Activity;
import androidx.fragment.app.FragmentActivity;
import android.content.SharedPreferences;

import androidx.preference.Preference;

import app.ads.ItemSelectListener;
import com.pelrolix.mapmaker.MapSettingsActivity;
import com.pelrolix.mapmaker.R;

public final class ResetPreferenceListener implements Preference.OnPreferenceClickListener, ItemSelectListener {
    public final MapSettingsActivity.SettingsFragment settingsFragment;
    public final SharedPreferences preferences;

    public ResetPreferenceListener(MapSettingsActivity.SettingsFragment settingsFragment, SharedPreferences preferences) {
        this.settingsFragment = settingsFragment;
        this.preferences = preferences;
    }

    @Override // androidx.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        FragmentActivity context = settingsFragment.requireActivity();
        String title = settingsFragment.getString(R.string.reset_settings_title);
        String message = settingsFragment.getString(R.string.reset_settings_message);
        String confirmText = settingsFragment.getString(R.string.message_no_flag);
        String cancelText = settingsFragment.getString(R.string.cancel);
        // A fresh instance with the same fragment and preferences receives the dialog result;
        // returning true marks the click as handled.
        ResetPreferenceListener callback = new ResetPreferenceListener(settingsFragment, preferences);
        app.dialog.Dialogs.showConfirmDialog(context, title, message, confirmText, cancelText, callback);
        return true;
    }

    @Override // app.ads.ItemSelectListener
    public final void onItemSelected(int result) {
        // Any other result leaves the preferences unchanged and the screen open.
        if (result == 1) {
            SharedPreferences.Editor editor = preferences.edit();
            // clear drops every key in this preferences file, not only the ones on this screen,
            // and apply writes the change in the background.
            editor.clear();
            editor.apply();
            FragmentActivity settingsActivity = settingsFragment.requireActivity();
            // The result is set before finish so the caller receives it.
            settingsActivity.setResult(Activity.RESULT_OK);
            settingsActivity.finish();
        }
    }
}
