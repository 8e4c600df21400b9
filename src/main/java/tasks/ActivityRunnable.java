/*
 * Prepares the map editor in two phases. buildErrorMessage backs up the session's images off the
 * main thread. onResult then runs on the main thread, reports any failure and sets up the
 * activity. It fills the activity's webView and mapApp fields, registers the activity itself as
 * the page's "Android" JavaScript object, wires six toolbar buttons to numbered map actions and
 * disables them. The page load comes last, after every client and interface is in place.
 */
package tasks;

import android.annotation.SuppressLint;
import android.webkit.WebView;

import app.ads.JsCallBuilder;
import app.mapmaker.edit.AdWebViewClient;
import app.mapmaker.edit.MapActionClickListener;
import app.mapmaker.edit.MapStorage;
import app.dialog.Dialogs;
import com.pelrolix.mapmaker.MapEditActivity;
import com.pelrolix.mapmaker.R;

import common.AdWebChromeClient;

import java.io.IOException;

import task.BackgroundTask;

/**
 * Code 23, the editor's start: the map's images are backed up off the main thread, then the theme
 * colours, the WebView bridge, the toolbar buttons and the progress dialog are set up and the map
 * page is loaded.
 */
public final class ActivityRunnable implements BackgroundTask {
    public final int code;
    public final MapEditActivity activity;

    public ActivityRunnable(int code, MapEditActivity activity) {
        this.code = code;
        this.activity = activity;
    }

    @Override
    public String buildErrorMessage() {
        try {
            // The backup is taken before the page can change anything, so leaving without saving
            // can restore the images as they were on entry.
            MapStorage.backupImages(activity.sessionId);
            return "";
        } catch (IOException e) {
            return activity.getString(R.string.error) + "9014";
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onResult(String reason) {
        // A failed backup only shows its message; the editor still starts.
        if (!reason.isEmpty()) {
            Dialogs.showMessage(activity, reason);
        }
        activity.syncThemeColors(null);

        WebView webView = activity.findViewById(R.id.webview);
        activity.webView = webView;
        // Built on the same WebView the field points to, so scripts sent through mapApp run in
        // this page.
        activity.mapApp = new JsCallBuilder(activity, webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(true);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(true);
        webView.getSettings().setAllowContentAccess(true);
        // Added before loadUrl, because an interface is only exposed to pages loaded after it is
        // registered.
        webView.addJavascriptInterface(activity, "Android");
        webView.setWebViewClient(new AdWebViewClient(0, activity));
        webView.setWebChromeClient(new AdWebChromeClient(activity, 0));

        // Actions 1-6: main menu, pen menu, country menu, zoom to the country, undo, redo.
        int[] buttons = {R.id.b_flags, R.id.t_edit_label, R.id.b_rename, R.id.region_info_flag_image,
                R.id.t_undo, R.id.t_redo};
        // The action number is the index plus one, so b_flags gets 1 and t_redo gets 6.
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).setOnClickListener(new MapActionClickListener(activity, i + 1));
        }
        activity.setButtonsEnabled(false);

        // The progress dialog is shown before the load starts, so it covers the page while it
        // initializes.
        Dialogs.showProgressDialog(activity);
        webView.loadUrl("file:///android_asset/web/index.html");
    }
}
