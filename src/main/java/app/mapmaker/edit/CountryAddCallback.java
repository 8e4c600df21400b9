/*
 * Takes the string answer of a mapApp.countryCodeExists query made by CountryCodeClickListener. It
 * posts that answer to the UI thread as a BreakRegionTask, together with the region id, dialog,
 * code field, code and name captured when the user clicked.
 */
package app.mapmaker.edit;

import android.webkit.ValueCallback;

import androidx.appcompat.app.AlertDialog;

import com.pelrolix.mapmaker.MapEditActivity;
import com.google.android.material.textfield.TextInputEditText;

public final class CountryAddCallback implements ValueCallback {
    public final MapEditActivity activity;
    public final TextInputEditText codeField;
    public final String code;
    public final int regionId;
    public final String name;
    public final AlertDialog dialog;

    public CountryAddCallback(MapEditActivity activity,
                              TextInputEditText codeField,
                              String code,
                              int regionId,
                              String name,
                              AlertDialog dialog) {
        this.activity = activity;
        this.codeField = codeField;
        this.code = code;
        this.regionId = regionId;
        this.name = name;
        this.dialog = dialog;
    }

    @Override
    public final void onReceiveValue(Object value) {
        // The cast expects a String result, or null. Any other type throws ClassCastException
        // here, before anything is posted.
        String json = (String) value;
        activity.runOnUiThread(new BreakRegionTask(
                regionId, dialog, activity, codeField, json, code, name
        ));
    }
}
