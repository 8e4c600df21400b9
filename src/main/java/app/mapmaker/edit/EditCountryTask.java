package app.mapmaker.edit;

import com.pelrolix.mapmaker.MapEditActivity;
import com.google.android.material.textfield.TextInputEditText;

import java.io.IOException;

import app.ads.JsCallBuilder;
import androidx.appcompat.app.AlertDialog;
import com.pelrolix.mapmaker.R;

public final class EditCountryTask implements Runnable {

    public final MapEditActivity activity;
    public final String originalCode;
    public final int countryId;
    public final String name;
    public final AlertDialog dialog;
    public final String code;
    public final TextInputEditText codeField;
    public final String codeExists;

    public EditCountryTask(int countryId, AlertDialog dialog, MapEditActivity activity, TextInputEditText codeField, String originalCode, String code, String codeExists, String name) {
        this.activity = activity;
        this.originalCode = originalCode;
        this.code = code;
        this.codeExists = codeExists;
        this.codeField = codeField;
        this.countryId = countryId;
        this.name = name;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        // Only a changed code is checked against codeExists, so keeping the original code always
        // goes ahead.
        if (!originalCode.equals(code) && codeExists.equals("true")) {
            String msg = activity.getString(R.string.error_code_exists);
            codeField.setError(msg);
        } else {
            // On a code change, the flag is created for code, its background is deleted and
            // editCountryBackground is sent. An IOException skips the rest of this block silently,
            // but the rename below still happens.
            if (!originalCode.equals(code)) {
                try {
                    MapStorage.createFlagIfMissing(activity.sessionId, code, activity.flagEnabled);

                    MapStorage.deleteBackground(activity.sessionId, code);
                    JsCallBuilder callBuilder = activity.mapApp;
                    callBuilder.beginCall("mapApp.editCountryBackground");
                    callBuilder.appendInt(countryId);
                    callBuilder.evaluate(null);

                } catch (IOException ignored) {
                }
            }
            // editCountryName is sent whether or not the code changed, and the dialog is closed
            // afterwards.
            JsCallBuilder callBuilder = activity.mapApp;
            callBuilder.beginCall("mapApp.editCountryName");
            callBuilder.appendInt(countryId);
            callBuilder.appendString(code);
            callBuilder.appendString(name);
            callBuilder.evaluate(null);
            dialog.dismiss();
        }
    }
}
