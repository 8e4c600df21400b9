package app.mapmaker.edit;

import com.pelrolix.mapmaker.MapEditActivity;
import app.dialog.Dialogs;
import com.google.android.material.textfield.TextInputEditText;

import java.io.IOException;

import app.ads.JsCallBuilder;
import androidx.appcompat.app.AlertDialog;
import com.pelrolix.mapmaker.R;

/**
 * When confirmed is the literal "true", an error is set on the name field and the dialog stays
 * open. Any other value breaks the region off and then dismisses the dialog.
 */
public final class BreakRegionTask implements Runnable {

    public final String countryId;
    public final int regionId;
    public final String regionName;
    public final AlertDialog dialog;
    public final MapEditActivity activity;
    public final TextInputEditText nameTextField;
    public final String confirmed;

    /**
     * The last two strings are the country id (str) and the region name (str2), in that order.
     */
    public BreakRegionTask(int i, AlertDialog dialog, MapEditActivity activity, TextInputEditText nameTextField, String confirmed, String str, String str2) {
        this.activity = activity;
        this.confirmed = confirmed;
        this.nameTextField = nameTextField;
        this.countryId = str;
        this.regionId = i;
        this.regionName = str2;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        String countryId = this.countryId;
        int i = this.regionId;
        String str2 = this.regionName;
        int i2 = MapEditActivity.DEFAULT_SORT;
        MapEditActivity activity = this.activity;
        activity.getClass();

        if (confirmed.equals("true")) {
            String msg = activity.getString(R.string.error_code_exists);
            nameTextField.setError(msg);
        } else {
            try {
                // This runs before the JavaScript call. If it throws IOException,
                // breakRegionFromCountry is skipped and an error is shown, but the dialog is still
                // dismissed.
                MapStorage.createFlagIfMissing(activity.sessionId, countryId, activity.flagEnabled);

                JsCallBuilder callBuilder = activity.mapApp;
                callBuilder.beginCall("mapApp.breakRegionFromCountry");
                callBuilder.appendInt(i);
                callBuilder.appendString(countryId);
                callBuilder.appendString(str2);
                // null means no callback is registered for the result.
                callBuilder.evaluate(null);

            } catch (IOException e) {
                Dialogs.showMessage(activity, R.string.importFileIssue);
            }
            dialog.dismiss();
        }
    }
}
