/*
 * Acts on the index chosen in a region's options menu. Index 0 opens the label editor with text.
 * Index 1 asks the map script for the region and hands the result to a SwitchingValueCallback of
 * kind 0. Index 2 opens the country name dialog or shows an error. Any other index does nothing.
 */
package app.mapmaker.edit;

import com.pelrolix.mapmaker.MapEditActivity;
import com.pelrolix.mapmaker.R;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textview.MaterialTextView;

import app.ads.ItemSelectListener;
import app.ads.JsCallBuilder;

// Handles the selection made in a region's options dialog.
public final class RegionCallback implements ItemSelectListener {
   
   public final MapEditActivity activity;
   public final int regionId;
   public final int regionCount;
   public final String text;
   
   public RegionCallback(int regionId_, int regionCount_, MapEditActivity activity_,
      String text_)
   {
      activity = activity_;
      text = text_;
      regionId = regionId_;
      regionCount = regionCount_;
   }
   
   
   @Override
   public void onItemSelected(int which)
   {
      if (which == 0)
      {
         // A new, detached text view carrying text is passed to the editor, not a view already on
         // screen.
         MaterialTextView label = new MaterialTextView(activity, null);
         label.setText(text);
         
         activity.showEditLabelDialog(regionId, label);
      }
      else if (which == 1)
      {
         JsCallBuilder mapApp = activity.mapApp;
         mapApp.beginCall("mapApp.getRegion");
         mapApp.appendInt(regionId);
         mapApp.evaluate(new SwitchingValueCallback(0, activity));
      }
      else if (which == 2)
      {
         // The name dialog opens only when regionCount is above 1; otherwise a bottom message shows
         // the empty-file error.
         if (regionCount > 1) {
            activity.showCountryNameDialog(regionId);
         }
         else
         {
            String error = activity.getString(R.string.err_empty_file);
            
            // The snackbar is attached to the activity's content view, slides in, and stays for
            // LENGTH_LONG.
            Snackbar message = Snackbar.make(activity.getWindow().getDecorView()
               .findViewById(android.R.id.content), error,
                  Snackbar.LENGTH_LONG);
            message.setAnimationMode(Snackbar.ANIMATION_MODE_SLIDE);
            message.show();
         }
      }
   }
}
