package app.mapmaker.edit;

import android.webkit.ValueCallback;

import com.pelrolix.mapmaker.MapEditActivity;
import com.google.android.material.textfield.TextInputEditText;

import java.io.OutputStream;

import app.dialog.TaggedHolder;

/**
 * WebView result callback. In mode 0, stream must be an OutputStream and the export result is
 * written through TaggedHolder code 17. In other modes, stream must be a TextInputEditText and
 * TaggedHolder code 18 is used.
 */
public final class ExportMapCallback implements ValueCallback {

    public final MapEditActivity activity;
    public final Object stream;
    public final int mode;

    public ExportMapCallback(MapEditActivity activity, Object obj, int i) {
        mode = i;
        this.activity = activity;
        this.stream = obj;
    }

    @Override
    public final void onReceiveValue(Object value) {
        switch (mode) {
            case 0:
                MapEditActivity mapEditActivity = activity;
                OutputStream outputStream = (OutputStream) stream;
                String str = (String) value;
                int i = MapEditActivity.DEFAULT_SORT;
                mapEditActivity.getClass();
                new TaggedHolder(new TaggedHolder(mapEditActivity, outputStream, str, 17)).scheduleTask();
                break;
            default:
                TextInputEditText textInputEditText = (TextInputEditText) stream;
                String str2 = (String) value;
                int i2 = MapEditActivity.DEFAULT_SORT;
                activity.getClass();
                // The field's text is read when the result arrives, not when the callback was
                // created.
                new TaggedHolder(new TaggedHolder(activity, str2, textInputEditText.getText().toString(), 18)).scheduleTask();
                break;
        }
    }
}
