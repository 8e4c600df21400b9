// Stand-in for AppCompat's AlertController.AlertParams: what an AlertDialogBuilder records before create().
package dialog;

import android.content.DialogInterface;
import android.view.View;

public class DialogParams {
    public Object title;
    public Object message;
    public View view;
    public Object positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public Object negativeText;
    public DialogInterface.OnClickListener negativeListener;
    public Object neutralText;
    public DialogInterface.OnClickListener neutralListener;
    public boolean cancelable = true;
}
