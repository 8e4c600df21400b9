/*
 * View click handler that dismisses its dialog and then reports its preset index to the listener;
 * it never looks at which view was clicked.
 */
package app.ads;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class DialogDismissListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final ItemSelectListener listener;
    public final int which;

    public DialogDismissListener(AlertDialog dialog, ItemSelectListener listener, int which){
        this.dialog = dialog;
        this.listener = listener;
        this.which = which;
    }

    @Override
    public final void onClick(View v) {
        // The dialog is dismissed before the listener runs; a null listener throws
        // NullPointerException after dismissal.
        this.dialog.dismiss();
        this.listener.onItemSelected(this.which);
    }
}
