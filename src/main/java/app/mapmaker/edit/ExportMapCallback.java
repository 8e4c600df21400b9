/*
 * Receives a WebView evaluation result and, depending on mode, pairs it with the activity in a
 * nested TaggedHolder, then calls scheduleTask. Mode 0 pairs it with an OutputStream under tag 17.
 * Any other mode pairs it with the current text of a TextInputEditText under tag 18.
 */
package app.mapmaker.edit;

import android.webkit.ValueCallback;

import com.pelrolix.mapmaker.MapEditActivity;
import com.google.android.material.textfield.TextInputEditText;

import java.io.OutputStream;

import app.dialog.TaggedHolder;

public final class ExportMapCallback implements ValueCallback {

    public final MapEditActivity activity;
    /**
     * Typed as Object because its meaning depends on mode, so a stream of the wrong type for the
     * mode fails with ClassCastException in onReceiveValue.
     */
    public final Object stream;
    public final int mode;

    public ExportMapCallback(MapEditActivity activity, Object stream, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.stream = stream;
    }

    @Override
    public final void onReceiveValue(Object value) {
        switch (mode) {
            case 0:
                OutputStream outputStream = (OutputStream) stream;
                String imageDataUrl = (String) value;
                new TaggedHolder(new TaggedHolder(activity, outputStream, imageDataUrl, 17)).scheduleTask();
                break;
            default:
                TextInputEditText textInputEditText = (TextInputEditText) stream;
                String saveData = (String) value;
                new TaggedHolder(new TaggedHolder(activity, saveData, textInputEditText.getText().toString(), 18)).scheduleTask();
                break;
        }
    }
}
