/*
 * Removes a country's stored background for the current session when a dialog button is pressed.
 * It then asks the map page to redraw that country by calling mapApp.editCountryBackground with
 * only its index.
 */
package app.mapmaker.edit;

import android.content.DialogInterface;

import app.ads.JsCallBuilder;

import com.pelrolix.mapmaker.MapEditActivity;
import com.pelrolix.mapmaker.R;
import app.dialog.Dialogs;

import java.io.IOException;

public final class CountryBackgroundClearListener implements DialogInterface.OnClickListener {
    public final MapEditActivity activity;
    public final String code;
    public final int index;

    public CountryBackgroundClearListener(int index, MapEditActivity activity, String code) {
        this.index = index;
        this.activity = activity;
        this.code = code;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            // The button pressed does not matter. If the delete throws IOException, the JavaScript
            // call is skipped and the importFileIssue message is shown instead.
            MapStorage.deleteBackground(activity.sessionId, code);
            JsCallBuilder js = activity.mapApp;
            js.beginCall("mapApp.editCountryBackground");
            // Only the index is sent, while FlagSelectionCallback also sends a URL and switchFlags
            // when it sets a flag.
            js.appendInt(index);
            js.evaluate(null);
        } catch (IOException ignored) {
            Dialogs.showMessage(activity, R.string.importFileIssue);
        }
    }
}
