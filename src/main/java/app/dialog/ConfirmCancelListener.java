/*
 * Turns the cancelling of a dialog into a call on an ItemSelectListener. Any mode other than 1, or
 * a null listener, makes cancelling do nothing.
 */
package app.dialog;

import android.content.DialogInterface;

import app.ads.ItemSelectListener;

/**
 * Cancel listener of a confirm dialog. Mode 1 reports choice 0 (not confirmed) to the listener.
 */
public final class ConfirmCancelListener implements DialogInterface.OnCancelListener {

    public final int mode;
    /**
     * Typed as Object and cast only in onCancel, so a listener of another type fails with
     * ClassCastException when the dialog is cancelled, not when this object is built.
     */
    public final Object listener;

    public ConfirmCancelListener(int mode, Object listener) {
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (mode == 1 && listener != null) {
            ((ItemSelectListener) listener).onItemSelected(0);
        }
    }
}
