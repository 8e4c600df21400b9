// Stand-in for AppCompat's AlertDialog under its obfuscated name: the dialog every AlertDialogBuilder creates.
package app.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public class AppDialog extends AlertDialog {
    public AppDialog(Context context) {
        super(context);
    }
}
