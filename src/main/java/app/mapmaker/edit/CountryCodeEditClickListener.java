/*
 * Handles the confirm button of the edit-country dialog. It reads the code and name fields and
 * marks each invalid one with an error. Only when both pass does it send the typed code to
 * mapApp.countryCodeExists. The dialog stays open here; closing it is left to the callback that
 * receives the answer.
 */
package app.mapmaker.edit;

import android.view.View;

import app.ads.JsCallBuilder;
import androidx.appcompat.app.AlertDialog;

import com.pelrolix.mapmaker.MapEditActivity;
import com.pelrolix.mapmaker.R;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Edit counterpart of CountryCodeClickListener: the same validation, but the answer goes to
 * EditCountryCallback, together with originalCode.
 */
public final class CountryCodeEditClickListener implements View.OnClickListener {
    public final MapEditActivity activity;
    public final TextInputEditText codeField;
    public final TextInputEditText nameField;
    /**
     * The country's code before editing. It is kept apart from the freshly typed code so the
     * callback receives both.
     */
    public final String originalCode;
    /**
     * Identifies the country being edited. In CountryCodeClickListener the same slot holds a
     * region id instead.
     */
    public final int countryId;
    public final AlertDialog dialog;

    public CountryCodeEditClickListener(MapEditActivity activity,
                               TextInputEditText codeField,
                               TextInputEditText nameField,
                               String originalCode, int countryId,
                               AlertDialog dialog) {
        this.activity = activity;
        this.codeField = codeField;
        this.nameField = nameField;
        this.originalCode = originalCode;
        this.countryId = countryId;
        this.dialog = dialog;
    }


    @Override
    public final void onClick(View v) {
        // countryExists
        boolean hasNoErrors = true;
        String code = codeField.getEditableText().toString();
        String name = nameField.getEditableText().toString();

        // The query runs even when the code equals originalCode. The callback is therefore the
        // only place that can tell the country's own code from a clash with another country.
        if (code.length() != 3) {
            hasNoErrors = false;
            codeField.setError(activity.getString(R.string.invalidCode));
        }
        // An empty name stops the query whatever the code is. A short code with a non-empty name
        // also stops it, through hasNoErrors.
        if (name.isEmpty()) {
            nameField.setError(activity.getString(R.string.invalidName));
        } else if (hasNoErrors) {
            JsCallBuilder js = activity.mapApp;
            js.beginCall("mapApp.countryCodeExists");
            js.appendString(code);
            // The argument order differs from CountryAddCallback: countryId and the dialog come
            // first, and originalCode sits before the new code.
            js.evaluate(new EditCountryCallback(
                    countryId, dialog, activity, codeField, originalCode, code, name));
        }
    }
}
