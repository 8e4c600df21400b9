/*
 * Handles a dialog button in one of two ways, chosen by mode. In mode 0 it deletes a session flag
 * image and asks the map page to reload that flag's icon. In any other mode it shows a progress
 * dialog and requests the map's save data through mapApp.getMapSaveData, which ExportMapCallback
 * receives with the name field.
 */
package app.mapmaker.edit;

import android.content.DialogInterface;

import app.ads.JsCallBuilder;
import files.FileUtils;

import com.pelrolix.mapmaker.MapEditActivity;
import com.pelrolix.mapmaker.R;
import app.dialog.Dialogs;
import com.google.android.material.textfield.TextInputEditText;

public final class DeleteOrSaveDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final MapEditActivity activity;
    /**
     * The type of data follows mode: a String flag name in mode 0 and a TextInputEditText
     * otherwise. A mismatch throws ClassCastException in onClick.
     */
    public final Object data;

    public DeleteOrSaveDialogListener(MapEditActivity activity, Object data, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.data = data;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                final String flagName = (String) data;
                // The file is deleted before reloadFlagIcon runs, so the reload follows the
                // removal.
                FileUtils.getFile(MapStorage.getFlagPath(activity.sessionId, flagName)).delete();
                // The result of delete() is not checked, so the icon reload is asked for even when
                // no file was removed.
                JsCallBuilder js = activity.mapApp;
                js.beginCall("mapApp.reloadFlagIcon");
                js.appendString(flagName);
                js.evaluate(null);
                return;
            default:
                final TextInputEditText nameField = (TextInputEditText) data;
                // The progress dialog appears before the asynchronous save-data request is sent.
                // ExportMapCallback is built with mode 1 and the name field to handle the answer.
                Dialogs.showProgressDialog(activity);
                JsCallBuilder saveCall = activity.mapApp;
                saveCall.beginCall("mapApp.getMapSaveData");
                saveCall.evaluate(new ExportMapCallback(activity, nameField, 1));
        }
    }
}
