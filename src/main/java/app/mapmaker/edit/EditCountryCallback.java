/*
 * Moves a WebView evaluation result back to the UI thread for a country edit. It carries the
 * dialog, code field, country id, and the original and new code and name. It then passes the
 * received value, cast to String, to an EditCountryTask, which chooses between showing an error
 * and applying the edit.
 */
package app.mapmaker.edit;

import android.webkit.ValueCallback;

import com.pelrolix.mapmaker.MapEditActivity;
import com.google.android.material.textfield.TextInputEditText;

import androidx.appcompat.app.AlertDialog;

/**
 * Receives the result of a WebView evaluation and hands it on as the codeExists string of an
 * EditCountryTask, which is posted with runOnUiThread.
 */
public final class EditCountryCallback implements ValueCallback {

    public final MapEditActivity activity;
    public final String originalCode;
    public final int countryId;
    public final String name;
    public final AlertDialog dialog;
    public final String code;
    public final TextInputEditText codeField;

    public EditCountryCallback(int countryId, AlertDialog dialog, MapEditActivity activity, TextInputEditText codeField, String originalCode, String code, String name) {
        this.activity = activity;
        this.originalCode = originalCode;
        this.code = code;
        this.codeField = codeField;
        this.countryId = countryId;
        this.name = name;
        this.dialog = dialog;
    }

    @Override
    public final void onReceiveValue(Object value) {
        // A non-String value throws ClassCastException here, while a null value passes on as null.
        String codeExists = (String) value;
        activity.runOnUiThread(new EditCountryTask(countryId, dialog, activity, codeField, originalCode, code, codeExists, name));
    }
}
