/*
 * Acts on a codeExists string on behalf of a region-break dialog. It either marks codeField with
 * an error and leaves the dialog open, or creates the flag for code and builds and evaluates a
 * mapApp.breakRegionFromCountry call with regionId, code and name.
 */
package app.mapmaker.edit;

import com.pelrolix.mapmaker.MapEditActivity;
import app.dialog.Dialogs;
import com.google.android.material.textfield.TextInputEditText;

import java.io.IOException;

import app.ads.JsCallBuilder;
import androidx.appcompat.app.AlertDialog;
import com.pelrolix.mapmaker.R;

/**
 * When codeExists is the literal "true", an error is set on the code field and the dialog stays
 * open. Any other value breaks the region off and then dismisses the dialog.
 */
public final class BreakRegionTask implements Runnable {

    public final String code;
    public final int regionId;
    public final String name;
    public final AlertDialog dialog;
    public final MapEditActivity activity;
    public final TextInputEditText codeField;
    public final String codeExists;

    public BreakRegionTask(int regionId, AlertDialog dialog, MapEditActivity activity, TextInputEditText codeField, String codeExists, String code, String name) {
        this.activity = activity;
        this.codeExists = codeExists;
        this.codeField = codeField;
        this.code = code;
        this.regionId = regionId;
        this.name = name;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        // The test is exact and case-sensitive, so a value such as "TRUE" takes the break branch.
        if (codeExists.equals("true")) {
            String msg = activity.getString(R.string.error_code_exists);
            codeField.setError(msg);
        } else {
            try {
                // An IOException from creating the flag skips the breakRegionFromCountry call and
                // shows importFileIssue. The dialog is still dismissed below, both after success
                // and after that failure.
                MapStorage.createFlagIfMissing(activity.sessionId, code, activity.flagEnabled);

                JsCallBuilder callBuilder = activity.mapApp;
                callBuilder.beginCall("mapApp.breakRegionFromCountry");
                callBuilder.appendInt(regionId);
                callBuilder.appendString(code);
                callBuilder.appendString(name);
                callBuilder.evaluate(null);

            } catch (IOException e) {
                Dialogs.showMessage(activity, R.string.importFileIssue);
            }
            dialog.dismiss();
        }
    }
}
