package app.mapmaker.edit;

import android.webkit.ValueCallback;

import com.pelrolix.mapmaker.MapEditActivity;
import com.google.android.material.textfield.TextInputEditText;

import androidx.appcompat.app.AlertDialog;

/**
 * Receives the result of a WebView evaluation and hands it on as the confirmed string of an
 * EditCountryTask, which is posted with runOnUiThread.
 */
public final class EditCountryCallback implements ValueCallback {

    public final MapEditActivity activity;
    public final String originalName;
    public final int regionId;
    public final String countryCode;
    public final AlertDialog dialog;
    public final String newName;
    public final TextInputEditText nameField;

    /**
     * str is the original name, str2 the new name and str3 the country code.
     */
    public EditCountryCallback(int regionId, AlertDialog dialog, MapEditActivity activity, TextInputEditText nameField, String str, String str2, String str3) {
        this.activity = activity;
        this.originalName = str;
        this.newName = str2;
        this.nameField = nameField;
        this.regionId = regionId;
        this.countryCode = str3;
        this.dialog = dialog;
    }

    @Override
    public final void onReceiveValue(Object obj) {
        // The result must be a String, or the cast throws ClassCastException.
        String str = (String) obj;
        int i = MapEditActivity.DEFAULT_SORT;
        MapEditActivity activity = this.activity;
        activity.getClass();
        activity.runOnUiThread(new EditCountryTask(regionId, dialog, activity, nameField, originalName, newName, str, countryCode));
    }
}
