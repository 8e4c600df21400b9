/*
 * Sends a string result to one of three places, chosen by mode. Mode 0 posts it to the
 * MapEditActivity's UI thread as UiTaskRunnable task 5. Mode 1 hands it to
 * RegionSplitActivity.handleRegionData. Any other mode passes it on to a wrapped ValueCallback.
 * target must have the type its mode expects, or the cast throws.
 */
package app.mapmaker.edit;

import android.webkit.ValueCallback;

import com.pelrolix.mapmaker.MapEditActivity;
import com.pelrolix.mapmaker.RegionSplitActivity;

import org.json.JSONException;

import app.dialog.UiTaskRunnable;

public final class SwitchingValueCallback implements ValueCallback {
    public final int mode;
    public final Object target;

    public SwitchingValueCallback(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onReceiveValue(Object value) {
        String json = (String) value;
        switch (mode) {
            case 0:
                MapEditActivity activity = (MapEditActivity) target;
                activity.runOnUiThread(new UiTaskRunnable(activity, 5, json));
                return;
            case 1:
                RegionSplitActivity regionSplitActivity = (RegionSplitActivity) target;
                try {
                    // A JSONException from the region data is swallowed, so a malformed result
                    // leaves the split screen unchanged and shows no message.
                    regionSplitActivity.handleRegionData(json);
                } catch (JSONException ignored) {}
                return;
            default:
                final ValueCallback callback = (ValueCallback) target;
                // With a null target in the forwarding mode, the value is dropped without error.
                if (callback != null) {
                    callback.onReceiveValue(json);
                }
                return;
        }
    }
}
