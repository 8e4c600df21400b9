/*
 * Turns one button press into either a map script call through the activity's mapApp builder or an
 * options dialog whose choice goes to a MapEditResultHandler. Each listener is tied to one action
 * when it is built. Region type, continent and zoom do nothing while the activity has no
 * selectedCountry, whereas label ranks always open their dialog.
 */
package app.mapmaker.edit;

import android.view.View;

import com.pelrolix.mapmaker.MapEditActivity;
import com.pelrolix.mapmaker.R;
import app.dialog.Dialogs;

import org.json.JSONException;
import org.json.JSONObject;

import app.ads.JsCallBuilder;

// Implements all click handlers that launch dialog menus from button actions
// and some handlers that send commands to the map JavaScript interface.
// For all menu actions, create an object of this class and pass it
// "this" parent activity, and the specific action to take.
public final class MapActionClickListener implements View.OnClickListener {
   
   public final MapEditActivity parent;
   /**
    * Expected to be one of the constants below. Any other value behaves like REDO.
    */
   public final int action;
   
   // Menu actions; ADJUST is handled by the activity itself
   static final int ADJUST = 0;
   static final int LABEL_RANK = 1;
   static final int REGION_TYPE = 2;
   static final int CONTINENT = 3;
   
   // Button Actions
   static final int CAMERA_ZOOM = 4;
   static final int UNDO = 5;
   static final int REDO = 6;
   
   
   public MapActionClickListener(MapEditActivity parent_, int action_)
   {
      action = action_;
      parent = parent_;
   }
   
   
   public void onClick(View v)
   {
      // Standard menu and button action..
      MapEditActivity act = parent;
      // An unlisted value, for example 9, falls into default and redoes.
      switch(action)
      {
         case REDO:
         default:
            // Each script call starts with beginCall for the function name, then adds arguments,
            // then runs with evaluate.
            act.mapApp.beginCall("mapApp.redo");
            act.mapApp.evaluate(null);
            break;
         case UNDO:
            act.mapApp.beginCall("mapApp.undo");
            act.mapApp.evaluate(null);
            break;
            
         case CAMERA_ZOOM:
         {
            try {
               // The feature is read when the button is pressed, so the camera flies to whatever
               // is selected at that moment.
               JSONObject feature = act.selectedCountry;
               
               if (feature != null)
               {
                  JsCallBuilder builder = act.mapApp;
                  
                  builder.beginCall("mapApp.flyToCountry");
                  // Passes the feature's integer "id" followed by the fixed value 4. A feature
                  // without a usable "id" throws JSONException.
                  builder.appendInt(feature.getInt("id"));
                  builder.appendInt(4);
                  builder.evaluate(null);
               }
            }
            catch (JSONException e) {
               
               // The message is the err_app_issue text followed directly by "9002".
               Dialogs.showMessage(act, act.getString(
                  R.string.err_app_issue) + "9002");
            }
            break;
         }
         
         case ADJUST:
            act.showAdjustMenu();
            break;
         case REGION_TYPE:
            if (act.selectedCountry != null)
            {
               String[] menuItems = {
                  act.getString(R.string.un_sovereign_state),
                  act.getString(R.string.territory) };
               
               int[] icons = {
                  R.drawable.ic_place,
                  R.drawable.ic_place
               };
               
               // MapEditResultHandler code 7 receives the chosen index: 0 is sovereign state, 1 is
               // territory. Icons are paired with menuItems by index, so both arrays must keep the
               // same length.
               Dialogs.showOptionsDialog(act, act.getString(
                     R.string.set_region_type), menuItems, icons,
                     new MapEditResultHandler(act, 7));
            }
            break;
         case CONTINENT:
            if (act.selectedCountry != null)
            {
               // Index 0 is Africa and index 6 is Antarctica. Reordering either array changes what
               // each index sent to handler code 6 means.
               String[] menuItems = {
                  act.getString(R.string.africa),
                  act.getString(R.string.asia),
                  act.getString(R.string.europe),
                  act.getString(R.string.north_america),
                  act.getString(R.string.oceania),
                  act.getString(R.string.south_america),
                  act.getString(R.string.antarctica)
               };
               
               int[] icons = {
                  R.drawable.ic_flag_africa,
                  R.drawable.ic_flag_asia,
                  R.drawable.ic_flag_europe,
                  R.drawable.ic_flag_namerica,
                  R.drawable.ic_flag_oceania,
                  R.drawable.ic_flag_samerica,
                  R.drawable.ic_flag_antartica
               };
               
               Dialogs.showOptionsDialog(act, act.getString(
                     R.string.select_continent), menuItems, icons,
                     new MapEditResultHandler(act, 6));
            }
            break;
      
         case LABEL_RANK:
            
            // No selection check here. The chosen rank index, 0 for major to 4 for minor, goes to
            // handler code 8.
            String[] items = {
               act.getString(R.string.major_label),
               act.getString(R.string.sub_label),
               act.getString(R.string.explicit_label),
               act.getString(R.string.moderate_label),
               act.getString(R.string.minor_label)
            };
            
            int[] rankIcons = {
               R.drawable.ic_bold,
               R.drawable.ic_lambda,
               R.drawable.ic_explicit,
               R.drawable.ic_skull,
               R.drawable.ic_droplet,
            };
            
            Dialogs.showOptionsDialog(act, 
               act.getString(R.string.label_ranks),
               items, rankIcons, new MapEditResultHandler(
                  act, 8));
            
            break;   
      }
   }
   
}
