/*
 * Receives the string returned by a map script call and turns it into region list updates. For map
 * and leaf features, parsing is handed to a RegionListLoader run on the UI thread in mode 0 or 1.
 * For sub features, this callback parses the JSON array itself on the calling thread, fills
 * regions with CountryEntry objects, and then posts a UiTaskRunnable to refresh the list.
 */
package app.mapmaker.edit;

import android.view.View;
import android.webkit.ValueCallback;

import com.pelrolix.mapmaker.MapEditActivity;
import com.pelrolix.mapmaker.R;
import app.dialog.Dialogs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.recyclerview.widget.RecyclerView;
import app.dialog.UiTaskRunnable;

/**
 * kind selects how the script result is parsed and which type the adapter must be.
 */
public final class ScriptResultCallback implements ValueCallback {
   
   // Receives the results of map script calls.
   public final MapEditActivity activity;
   public final int kind;
   /**
    * The sub-features branch appends to this shared list without clearing it first.
    */
   public final ArrayList regions;
   public final View anchor;
   public final RecyclerView.Adapter adapter;
   final static int GET_SUB_FEATURES = 0;
   final static int GET_MAP_FEATURES = 1;
   final static int GET_LEAF_FEATURES = 2;
   
   
   public ScriptResultCallback(MapEditActivity activity, ArrayList regions,
      View anchor, RecyclerView.Adapter adapter, int kind)
   {
      this.kind = kind;
      this.activity = activity;
      this.regions = regions;
      this.anchor = anchor;
      this.adapter = adapter;
   }
   
   
   @Override
   public void onReceiveValue(Object arg)
   {
      // The script result must be a String, otherwise this cast throws.
      String value = ((String)arg);
      
      // Any kind other than 0 or 1, not only 2, takes the leaf path with mode 1.
      switch (kind){
         case GET_MAP_FEATURES:
         
            // For these kinds adapter must be a CountryListAdapter; for sub features it must be a
            // RegionListAdapter.
            activity.runOnUiThread( new RegionListLoader(
               activity, value, regions, anchor, (CountryListAdapter)adapter,
               0
            ));
            
            break;
         
            
         case GET_LEAF_FEATURES:
         default:
            
            activity.runOnUiThread( new RegionListLoader(
               activity, value, regions, anchor, (CountryListAdapter)adapter,
               1
            ));
            
            break;
         
         
         case GET_SUB_FEATURES:
            try
            {
               JSONArray featureList = 
                  new JSONArray(value);
                     
               // For [{"name":"A","cid":"x","area":12}], one entry is added with code "x", name
               // "A" and area 12. If an element lacks a key, parsing stops there: earlier entries
               // stay in regions and no refresh is posted.
               for (int i = 0; i < featureList.length(); i++)
               {
                  JSONObject feature = featureList.getJSONObject(i);
                  
                  String featureName = feature.getString("name");
                  
                  String featureCid = feature.getString("cid");
                     
                  long featureArea = feature.getLong("area");
                  
                  CountryEntry entry = new CountryEntry();
                  entry.countryCode = featureCid;
                  entry.countryName = featureName;
                  entry.area = featureArea;
                  regions.add(entry);
               }
               
               // Show the collected results on the UI thread.
               activity.runOnUiThread(new UiTaskRunnable(anchor, 6,
                  (RegionListAdapter)adapter)); 
               
            }
            catch (JSONException e)
            {
               // The message is the err_app_issue text followed directly by "9010".
               Dialogs.showMessage(activity, activity.getString(
                  R.string.err_app_issue) + "9010");
            }
            break;
      }
   }
}
