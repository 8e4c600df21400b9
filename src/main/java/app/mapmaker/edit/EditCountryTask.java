package app.mapmaker.edit;

import com.pelrolix.mapmaker.MapEditActivity;
import com.google.android.material.textfield.TextInputEditText;

import java.io.IOException;

import app.ads.JsCallBuilder;
import androidx.appcompat.app.AlertDialog;
import com.pelrolix.mapmaker.R;

public final class EditCountryTask implements Runnable {

    public final MapEditActivity activity;
    public final String originalName;
    public final int regionId;
    public final String countryCode;
    public final AlertDialog dialog;
    public final String newName;
    public final TextInputEditText nameField;
    public final String confirmed;

    public EditCountryTask(int i, AlertDialog dialog, MapEditActivity activity, TextInputEditText nameField, String originalName, String newName, String confirmed, String countryCode) {
        this.activity = activity;
        this.originalName = originalName;
        this.newName = newName;
        this.confirmed = confirmed;
        this.nameField = nameField;
        this.regionId = i;
        this.countryCode = countryCode;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        int i = MapEditActivity.DEFAULT_SORT;
        MapEditActivity activity = this.activity;
        activity.getClass();

        // Only a changed name is checked against confirmed, so keeping the original name always
        // goes ahead.
        if (!originalName.equals(newName) && confirmed.equals("true")) {
            String msg = activity.getString(R.string.error_code_exists);
            nameField.setError(msg);
        } else {
            // On a rename, the flag is created for newName, its background is deleted and
            // editCountryBackground is sent. An IOException skips the rest of this block silently,
            // but the rename below still happens.
            if (!originalName.equals(newName)) {
                try {
                    MapStorage.createFlagIfMissing(activity.sessionId, newName, activity.flagEnabled);

                    MapStorage.deleteBackground(activity.sessionId, newName);
                    JsCallBuilder callBuilder = activity.mapApp;
                    callBuilder.beginCall("mapApp.editCountryBackground");
                    callBuilder.appendInt(regionId);
                    callBuilder.evaluate(null);

                } catch (IOException unused) {
                }
            }
            // editCountryName is sent whether or not the name changed, and the dialog is closed
            // afterwards.
            JsCallBuilder callBuilder = activity.mapApp;
            callBuilder.beginCall("mapApp.editCountryName");
            callBuilder.appendInt(regionId);
            callBuilder.appendString(newName);
            callBuilder.appendString(countryCode);
            callBuilder.evaluate(null);
            dialog.dismiss();
        }
    }
}
