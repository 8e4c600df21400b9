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
   public final int attempts;
   public final String text;
   
   public RegionCallback(int regionId_, int attempts_, MapEditActivity activity_,
      String text_)
   {
      activity = activity_;
      text = text_;
      regionId = regionId_;
      attempts = attempts_;
   }
   
   
   /**
    * which is the chosen row: 0 edits the label, 1 asks the map script for the region, 2 opens the
    * name dialog; other values do nothing.
    */
   @Override
   public void onItemSelected(int which)
   {
      MapEditActivity act = activity;
   
      if (which == 0)
      {
         // A new, unattached text view carries the current text into the edit dialog.
         MaterialTextView tw = new MaterialTextView(act, null);
         tw.setText(text);
         
         act.showEditLabelDialog(regionId, tw);
      }
      else if (which == 1)
      {
         JsCallBuilder mapApp = act.mapApp;
         mapApp.beginCall("mapApp.getRegion");
         mapApp.appendInt(regionId);
         mapApp.evaluate(new SwitchingValueCallback(0, act));
      }
      else if (which == 2)
      {
         // The name dialog opens only when attempts is above 1; otherwise a bottom message shows
         // the empty-file error.
         if (attempts > 1) {
            act.showCountryNameDialog(regionId);
         }
         else
         {
            String error = act.getString(R.string.err_empty_file);
            
            Snackbar message = Snackbar.make(act.getWindow().getDecorView()
               .findViewById(android.R.id.content), error,
                  Snackbar.LENGTH_LONG);
            message.setAnimationMode(Snackbar.ANIMATION_MODE_SLIDE);
            message.show();
         }
      }
   }
}
