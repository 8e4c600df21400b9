/*
 * Dialog click handler that reports a fixed choice and ignores which button was pressed: choice 0
 * reports item 1, and any other choice reports item 0.
 */
package app.ads;

import android.content.DialogInterface;

public final class DialogChoiceListener implements DialogInterface.OnClickListener {

    public final int choice;
    public final ItemSelectListener listener;

    public DialogChoiceListener(ItemSelectListener listener, int choice){
        this.choice = choice;
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // A null listener makes the click do nothing.
        switch(this.choice) {
            case 0:
                if(this.listener != null) this.listener.onItemSelected(1);
                break;
            default:
                if(this.listener != null) this.listener.onItemSelected(0);
                break;

        }
    }
}
