package app.mapmaker.edit;

import android.webkit.ValueCallback;

import androidx.appcompat.app.AlertDialog;

import com.pelrolix.mapmaker.MapEditActivity;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Receives the answer to mapApp.countryCodeExists and passes it on, with the entered code and
 * name, to BreakRegionTask.
 */
public final class CountryAddCallback implements ValueCallback {
    public final MapEditActivity activity;
    public final TextInputEditText nameField;
    public final String code;
    public final int index;
    public final String name;
    public final AlertDialog onDone;

    public CountryAddCallback(MapEditActivity activity,
                              TextInputEditText nameField,
                              String code,
                              int index,
                              String name,
                              AlertDialog onDone) {
        this.activity = activity;
        this.nameField = nameField;
        this.code = code;
        this.index = index;
        this.name = name;
        this.onDone = onDone;
    }

    @Override
    public final void onReceiveValue(Object value) {
        // The script result must be a String; any other type throws ClassCastException.
        String json = (String) value;
        // Posted with runOnUiThread so the follow-up runs on the UI thread, where the dialog and
        // text field may be changed.
        activity.runOnUiThread(new BreakRegionTask(
                index, onDone, activity, nameField, json, code, name
        ));
    }
}
