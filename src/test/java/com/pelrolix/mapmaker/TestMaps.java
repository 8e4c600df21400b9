/*
 * Shared helpers for the list, setup and editor tests. writeMap lays out a saved map under
 * map_saved/<id> using the fixed COUNTRIES and REGIONS: country AAA, split into North (id 0, y 0
 * to 5) and South (id 1, y 5 to 10). Nothing posted to the main looper runs until idle is called.
 * latestDialog, answer and the polling in startEditor all idle, so posted work is visible before
 * assertions. lastScript and answer work on the shadow WebView: one reads the last
 * evaluateJavascript script, and the other completes it through its stored callback.
 */
package com.pelrolix.mapmaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import files.FileUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Shared test set-up: the app context, saved maps written the way the app writes them, and the
 * paused main looper.
 */
public final class TestMaps {

    public static final String REGIONS = "{\"type\":\"FeatureCollection\",\"features\":["
            + "{\"type\":\"Feature\",\"id\":0,\"properties\":{\"cid\":\"AAA\",\"name\":\"North\"},"
            + "\"geometry\":{\"type\":\"Polygon\",\"coordinates\":[[[0,0],[10,0],[10,5],[0,5],[0,0]]]}},"
            + "{\"type\":\"Feature\",\"id\":1,\"properties\":{\"cid\":\"AAA\",\"name\":\"South\"},"
            + "\"geometry\":{\"type\":\"Polygon\",\"coordinates\":[[[0,5],[10,5],[10,10],[0,10],[0,5]]]}}]}";
    public static final String COUNTRIES = "{\"type\":\"FeatureCollection\",\"features\":["
            + "{\"type\":\"Feature\",\"id\":0,\"properties\":{\"cid\":\"AAA\",\"name\":\"Alpha\"},"
            + "\"geometry\":{\"type\":\"Polygon\",\"coordinates\":[[[0,0],[10,0],[10,10],[0,10],[0,0]]]}}]}";

    public static void reset() {
        // Code reads MapApp.instance statically, so each test points it at its own new
        // application.
        MapApp.instance = (MapApp) RuntimeEnvironment.getApplication();
    }

    public static void acceptTerms() {
        // commit writes synchronously. Both flags are set, so a following start skips the terms
        // dialog.
        RuntimeEnvironment.getApplication().getSharedPreferences("a_plus_map_maker", 0).edit()
                .putBoolean("tou_accepted", true).putBoolean("already_reviewed", true).commit();
    }

    /** A saved map as the app writes it: the three GeoJSON files and map_info.json. */
    public static void writeMap(String id, String title, long modified) throws Exception {
        String dir = "map_saved/" + id;
        FileUtils.writeText(dir + "/country_simple.json", COUNTRIES);
        FileUtils.writeText(dir + "/region_simple.json", REGIONS);
        FileUtils.writeText(dir + "/water.json", "{\"type\":\"FeatureCollection\",\"features\":[]}");
        // The JSON is built by concatenation, so a title with quotes or backslashes would produce
        // invalid JSON.
        FileUtils.writeText(dir + "/map_info.json", "{\"id\":\"" + id + "\",\"title\":\"" + title
                + "\",\"countries\":1,\"regions\":2,\"modified\":" + modified + "}");
    }

    /** Starts the editor on a saved map and waits for its background start-up to finish. */
    public static MapEditActivity startEditor(String id) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapEditActivity.class).putExtra("sessionId", id);
        MapEditActivity activity = Robolectric.buildActivity(MapEditActivity.class, intent).setup().get();
        // mapApp is set by the editor's background start-up. The loop polls up to 250 times at 20
        // ms. If it never appears, the activity is still returned, with mapApp null.
        for (int i = 0; i < 250 && activity.mapApp == null; i++) {
            Thread.sleep(20);
            idle();
        }
        return activity;
    }

    /** The script the editor sent to the page last. */
    public static String lastScript(MapEditActivity activity) {
        return shadowOf(activity.webView).getLastEvaluatedJavascript();
    }

    /** Answers the editor's last page call as the page would, with the call's JSON result. */
    public static void answer(MapEditActivity activity, String json) {
        // Only the callback of the most recent script is reachable, so replies must follow each
        // call in order.
        shadowOf(activity.webView).getLastEvaluatedJavascriptCallback().onReceiveValue(json);
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view under root whose text is the given text, or null. */
    public static View findByText(View root, String text) {
        // Depth-first search in child order. contentEquals compares characters, so styled text
        // matches plain text.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findByText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static Dialog latestDialog() {
        // Idles first so a dialog posted by the last click is shown. Null if no dialog has been
        // shown.
        idle();
        return ShadowDialog.getLatestDialog();
    }
}
