/*
 * Checks the add-country dialog's code and name when its button is clicked. If both are valid, it
 * asks the map page through mapApp.countryCodeExists whether the code is taken. The answer comes
 * back in a CountryAddCallback, which carries the typed code and name, the region id and the
 * dialog, so the dialog stays open until that callback runs.
 */
package app.mapmaker.edit;

import android.view.View;

import app.ads.JsCallBuilder;
import androidx.appcompat.app.AlertDialog;

import com.pelrolix.mapmaker.MapEditActivity;
import com.pelrolix.mapmaker.R;
import com.google.android.material.textfield.TextInputEditText;

public final class CountryCodeClickListener implements View.OnClickListener  {
    public final MapEditActivity activity;
    public final TextInputEditText codeField;
    public final TextInputEditText nameField;
    public final int regionId;
    public final AlertDialog dialog;

    public CountryCodeClickListener(MapEditActivity activity,
                                    TextInputEditText codeField,
                                    TextInputEditText nameField,
                                    int regionId,
                                    AlertDialog dialog) {
        this.activity = activity;
        this.codeField = codeField;
        this.nameField = nameField;
        this.regionId = regionId;
        this.dialog = dialog;
    }


    @Override
    public final void onClick(View v) {
        // countryExists
        boolean hasNoErrors = true;
        // The text is read when the button is clicked, so the callback gets the code and name as
        // they were at that moment, even if the fields change later.
        String code = codeField.getEditableText().toString();
        String name = nameField.getEditableText().toString();

        // The only rule for the code is a length of exactly three characters. For example, "FR" or
        // "FRAN" gets invalidCode, but any three characters pass, including digits or spaces.
        if (code.length() != 3) {
            hasNoErrors = false;
            codeField.setError(activity.getString(R.string.invalidCode));
        }
        // Both errors can show at once. The query runs only when the name is not empty and the
        // code check passed; an empty name blocks it even when the code is valid.
        if (name.isEmpty()) {
            nameField.setError(activity.getString(R.string.invalidName));
        } else if (hasNoErrors) {
            JsCallBuilder js = activity.mapApp;
            js.beginCall("mapApp.countryCodeExists");
            js.appendString(code);
            js.evaluate(new CountryAddCallback(
                    activity, codeField, code, regionId, name, dialog));
        }
    }
}
