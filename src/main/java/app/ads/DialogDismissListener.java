package app.ads;

import android.view.View;

import app.dialog.AppDialog;

public final class DialogDismissListener implements View.OnClickListener {
    public final AppDialog dialog;
    public final ItemSelectListener listener;
    public final int which;

    public DialogDismissListener(AppDialog dialog, ItemSelectListener listener, int which){
        this.dialog = dialog;
        this.listener = listener;
        this.which = which;
    }

    @Override
    public final void onClick(View v) {
        // The dialog is dismissed before the listener runs. The listener always receives the index
        // fixed at construction.
        this.dialog.dismiss();
        this.listener.onItemSelected(this.which);
    }
}
