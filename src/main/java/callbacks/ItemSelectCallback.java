/*
 * Each instance uses only the fields its constructor set. The flag constructor leaves items null
 * and the region constructor leaves cid null. Both paths drive the map through activity.mapApp by
 * building a JavaScript call and evaluating it.
 */
package callbacks;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import app.ads.JsCallBuilder;
import androidx.appcompat.app.AlertDialog;
import app.mapmaker.edit.MapStorage;
import app.mapmaker.edit.RegionCallback;
import app.mapmaker.edit.StringCallback;
import app.region.RegionOptionHandler;
import app.dialog.Dialogs;
import com.google.android.material.textview.MaterialTextView;
import com.pelrolix.mapmaker.MapEditActivity;
import com.pelrolix.mapmaker.R;
import files.FileUtils;

/**
 * Two constructors for two dialogs. With a country code it receives the bundled flag picked in the
 * flag grid; with the region list it answers the options of the country's region rows.
 */
public final class ItemSelectCallback implements StringCallback, RegionOptionHandler {
    public final MapEditActivity activity;
    public final String cid;
    public final AlertDialog dialog;
    public final ArrayList items;

    public ItemSelectCallback(MapEditActivity activity, String cid, AlertDialog dialog) {
        this.activity = activity;
        this.cid = cid;
        this.dialog = dialog;
        this.items = null;
    }

    public ItemSelectCallback(MapEditActivity activity, AlertDialog dialog, ArrayList items) {
        this.activity = activity;
        this.cid = null;
        this.dialog = dialog;
        this.items = items;
    }

    /**
     * name is an asset under flag/, e.g. "standard/FRA.png". It becomes the map's own flag of cid,
     * then the map reloads the icon and the dialog closes. A failed copy only shows the file error.
     */
    @Override
    public void accept(String name) {
        // The asset is opened in try-with-resources, so the stream closes whether the save
        // succeeds or throws.
        try (InputStream in = activity.getAssets().open("flag/" + name)) {
            // The decoded bitmap is saved at the flag path for this map session and country.
            FileUtils.saveBitmap(MapStorage.getFlagPath(activity.sessionId, cid), BitmapFactory.decodeStream(in));
            JsCallBuilder js = activity.mapApp;
            // The call is built in order, name first and then its arguments, and evaluate is
            // passed a null callback.
            js.beginCall("mapApp.reloadFlagIcon");
            js.appendString(cid);
            js.evaluate(null);
            // The dialog closes only on success, so after a failed copy it stays open for another
            // pick.
            dialog.dismiss();
        } catch (IOException e) {
            Dialogs.showMessage(activity, R.string.importFileIssue);
        }
    }

    /**
     * The thumbnail renames the label in place and the list stays open. The flag icon makes the
     * region a new country and the check icon splits it, both as from the map's region menu, after
     * the list is closed. A tap on the row zooms to the region.
     */
    @Override
    public void onRegionOption(int regionId, MaterialTextView label, int option) {
        switch (option) {
            case 1:
                // The list is dismissed before the region action runs.
                dialog.dismiss();
                // Row option numbers and RegionCallback choice numbers differ: the flag icon (1)
                // becomes choice 2 and the check icon (2) becomes choice 1. items.size() is the
                // count passed along with the choice.
                new RegionCallback(regionId, items.size(), activity, null).onItemSelected(2);
                break;
            case 2:
                dialog.dismiss();
                new RegionCallback(regionId, items.size(), activity, null).onItemSelected(1);
                break;
            case 3:
                // The list is not dismissed, so a renamed label updates in the list while it is
                // still open.
                activity.showEditLabelDialog(regionId, label);
                break;
            default:
                JsCallBuilder js = activity.mapApp;
                js.beginCall("mapApp.flyToRegion");
                js.appendInt(regionId);
                // The arguments follow call order: the region id first, then the fixed 8.
                js.appendInt(8);
                js.evaluate(null);
                break;
        }
    }
}
