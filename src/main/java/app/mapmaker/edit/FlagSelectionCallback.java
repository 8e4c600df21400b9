/*
 * Plays one of two unrelated roles, set by the constructor used. Built with a MapEditActivity,
 * accept turns a chosen flag image path into a bundled SVG asset URL and sets it as a country's
 * background. Built with a MapListActivity, onConsentGathered logs the outcome of ad consent
 * gathering and then starts AdMob or retries once. The shared fields change meaning with the role:
 * tag is the country code or the log tag, index is the country index or the attempt count, and
 * data is the dialog or the ConsentHolder. Calling the other role's method fails at its casts.
 */
package app.mapmaker.edit;

import android.util.Log;

import app.ads.JsCallBuilder;
import androidx.appcompat.app.AlertDialog;
import app.dialog.ConsentHolder;
import app.dialog.ConsentInfo;

import com.pelrolix.mapmaker.MapEditActivity;
import com.pelrolix.mapmaker.MapListActivity;
import com.pelrolix.mapmaker.R;
import app.dialog.Dialogs;

import java.io.IOException;

public final class FlagSelectionCallback implements StringCallback {
    /**
     * Declared as BaseActivity so either activity type fits; each method casts it back to the type
     * it needs.
     */
    public final BaseActivity activity;
    public final String tag;
    public final int index;
    public final Object data;

    public FlagSelectionCallback(MapEditActivity activity, String tag, int index, AlertDialog dialog) {
        this.activity = activity;
        this.tag = tag;
        this.index = index;
        this.data = dialog;
    }

    public FlagSelectionCallback(MapListActivity activity, ConsentHolder holder, int gatherCount) {
        this.activity = activity;
        this.tag = "MapMaker-Consent";
        this.data = holder;
        this.index = gatherCount;
    }

    @Override
    public final void accept(String flagPath) {
        final MapEditActivity activity = (MapEditActivity) this.activity;
        AlertDialog dialog = (AlertDialog) data;

        try {
            // The session's stored background for this country is deleted before the flag is
            // applied, so a custom image does not survive picking a flag. An IOException skips the
            // map update and leaves the dialog open.
            MapStorage.deleteBackground(activity.sessionId, tag);
            MapStorage.getBackgroundDir(activity.sessionId);
            String flagResPath = "flag/" + flagPath.replace("standard", "svg")
                    .replace(".png", ".svg");
            String flagUrl = "file:///android_asset/" + flagResPath;
            if (flagUrl != null) {
                JsCallBuilder js = activity.mapApp;
                // The arguments go in this order: country index, asset URL, then
                // activity.switchFlags.
                js.beginCall("mapApp.editCountryBackground");
                js.appendInt(index);
                js.appendString(flagUrl);
                js.appendInt(activity.switchFlags);
                js.evaluate(null);
                Dialogs.showTip(
                        activity, "no_world_wrap",
                        activity.getString(R.string.title_no_flag),
                        activity.getString(R.string.message_no_flag)
                );
            }
            // The dialog is closed only on success. After an IOException it stays open behind the
            // error message.
            dialog.dismiss();
        } catch (IOException ignored) {
            Dialogs.showMessage(activity, R.string.importFileIssue);
        }
    }

    public final void onConsentGathered(ConsentInfo consentGatheringError) {
        final MapListActivity activity = (MapListActivity) this.activity;
        ConsentHolder consentHolder = (ConsentHolder) data;

        // With an error present, the log line becomes "errorCode: message". For example, code 2
        // with message "timeout" logs "2: timeout".
        String message = "consent gathered with no error";
        if (consentGatheringError != null) {
            message = consentGatheringError.errorCode + ": " + consentGatheringError.message;
        }
        Log.i(tag, message);
        // If ads may be requested, AdMob starts. Otherwise only an instance with count 0 retries,
        // through initAds(1); an instance with any other count logs and stops, so repeated
        // refusals do not loop.
        if (consentHolder.state.canRequestAds()) {
            Log.i(tag, "canRequestAds==true, initGoogleAdMob");
            activity.initAdMob();
        } else if (index == 0) {
            Log.i(tag, "consent gather but cant request ads, try regather");
            activity.initAds(1);
        }
    }
}
