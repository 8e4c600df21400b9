/*
 * Runs one of two UI updates on a target chosen by mode. Mode 0 fills the region info panel from
 * the activity's selectedCountry: the flag image, the name with its area in the unit picked by
 * area_unit, a click listener, and optionally a tip. Any other mode treats target as a View and
 * requests the soft keyboard. It uses the window insets controller when flag is set and a
 * controller exists, and InputMethodManager otherwise.
 */
package app.mapmaker.edit;

import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.pelrolix.mapmaker.MapEditActivity;
import com.pelrolix.mapmaker.R;
import com.bumptech.glide.Glide;
import app.dialog.Dialogs;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.textview.MaterialTextView;

import java.text.NumberFormat;

import org.json.JSONException;

import com.bumptech.glide.signature.ObjectKey;

public final class RegionInfoTask implements Runnable {

    public final KeyEvent.Callback target;
    public final boolean flag;
    public final int mode;

    public RegionInfoTask(KeyEvent.Callback target, boolean flag, int mode) {
        this.mode = mode;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                MapEditActivity activity = (MapEditActivity) target;
                boolean showTip = flag;
                // Glide.with rejects a destroyed activity, so the whole update is skipped once the
                // activity is finishing or destroyed.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                try {
                    ImageView flagImageView = activity.findViewById(R.id.region_info_flag_image);
                    Uri flagUri = MapStorage.getFlagUri(activity.sessionId, activity.selectedCountry.getString("cid"), activity.flagEnabled);
                    // A new time-based signature, no disk cache and a skipped memory cache make
                    // Glide read the flag again each time, so a replaced file under the same URI
                    // is shown.
                    Glide.with(activity).load(flagUri)
                            .signature(new ObjectKey(System.currentTimeMillis())).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(flagImageView);
                    MaterialTextView nameTextView = activity.findViewById(R.id.region_info_name_text_view);
                    // Selection is cleared now, and SelectedRunnable(0, nameTextView) is posted to
                    // run 2000 ms later below.
                    nameTextView.setSelected(false);
                    String regionName;
                    long areaSquareKm = activity.selectedCountry.getLong("area");
                    if (activity.settings.buildPreferencesJson().getBoolean("area_unit")) {
                        regionName = activity.selectedCountry.getString("name");
                        String formattedArea = NumberFormat.getNumberInstance().format(areaSquareKm);
                        regionName = regionName + " (" + formattedArea + " km\u00B2)";
                    } else {
                        regionName = activity.selectedCountry.getString("name");
                        // Miles are kilometres times 0.386102, truncated toward zero: 1000 km²
                        // gives 386.102, shown as 386 sq mi. Both branches group digits using the
                        // default locale.
                        long areaSquareMiles = (long) (areaSquareKm * 0.386102d);
                        regionName = regionName + " (" + NumberFormat.getNumberInstance().format(areaSquareMiles) + " sq mi)";
                    }
                    nameTextView.setText(regionName);
                    nameTextView.setOnClickListener(new MapActionClickListener(activity, 0));
                    nameTextView.postDelayed(new SelectedRunnable(0, nameTextView), 2000L);
                    if (showTip) {
                        Dialogs.showTip(activity, "tip_edit_region", activity.getString(R.string.tip_edit_region), activity.getString(R.string.message_no_flag));
                    }
                } catch (JSONException e) {
                    // A missing cid, area or name, or a failing area_unit lookup, ends here with
                    // error code 9012 and may leave the panel partly updated.
                    Dialogs.showMessage(activity, activity.getString(R.string.err_app_issue) + "9012");
                }
                return;
            }
            default: {
                View view = (View) target;
                if (flag) {
                    WindowInsetsControllerCompat insetsController = ViewCompat.getWindowInsetsController(view);
                    if (insetsController != null) {
                        insetsController.show(WindowInsetsCompat.Type.ime());
                        return;
                    }
                }
                // Reached when flag is false or no insets controller was found; SHOW_IMPLICIT
                // marks the request as implicit rather than forced.
                ContextCompat.getSystemService(view.getContext(), InputMethodManager.class).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                return;
            }
        }
    }
}
