/*
 * Closes whichever dialog sent the click. Every action value, DISMISS or any other, takes the same
 * path, and which button was pressed is ignored.
 */
package app.mapmaker.edit;

import android.content.DialogInterface;

// Dismisses the dialog that was clicked.
public final class DismissClickListener implements DialogInterface.OnClickListener {
   
   public final int action;
   
   static final int DISMISS = 0;
   
   public DismissClickListener(int action_)
   {
      action = action_;
   }
   
   @Override
   public void onClick(DialogInterface dialog, int which)
   {
      switch(action)
      {
         case DISMISS:
         default:
            dialog.dismiss();
            break;
      }
   }
}
