/*
 * Marks the held text view as selected when run. Both action values, and any other, take this same
 * step. As a Runnable, it can be handed to code that runs it later.
 */
package app.mapmaker.edit;

import com.google.android.material.textview.MaterialTextView;

// Marks the given text view as selected.
public final class SelectedRunnable implements Runnable {
   
   public final int action;
   public final MaterialTextView view;
   
   static final int CONTINENT_SELECTED = 0;
   static final int REGION_TYPE_SELECTED = 1;
   
      
   public SelectedRunnable(int action_, MaterialTextView view_)
   {
      action = action_;
      view = view_;
   }
   
   
   public void run()
   {
      switch(action)
      {
         case CONTINENT_SELECTED:
            view.setSelected(true);
            break;
            
         case REGION_TYPE_SELECTED:
         default:
            
            view.setSelected(true);
            
            break;
      }
   }
}
