package com.pelrolix.mapmaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import files.FileUtils;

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
        MapApp.instance = (MapApp) RuntimeEnvironment.getApplication();
    }

    public static void acceptTerms() {
        RuntimeEnvironment.getApplication().getSharedPreferences("a_plus_map_maker", 0).edit()
                .putBoolean("tou_accepted", true).putBoolean("already_reviewed", true).commit();
    }

    /** A saved map as the app writes it: the three GeoJSON files and map_info.json. */
    public static void writeMap(String id, String title, long modified) throws Exception {
        String dir = "map_saved/" + id;
        FileUtils.writeText(dir + "/country_simple.json", COUNTRIES);
        FileUtils.writeText(dir + "/region_simple.json", REGIONS);
        FileUtils.writeText(dir + "/water.json", "{\"type\":\"FeatureCollection\",\"features\":[]}");
        FileUtils.writeText(dir + "/map_info.json", "{\"id\":\"" + id + "\",\"title\":\"" + title
                + "\",\"countries\":1,\"regions\":2,\"modified\":" + modified + "}");
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view under root whose text is the given text, or null. */
    public static View findByText(View root, String text) {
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
        idle();
        return ShadowDialog.getLatestDialog();
    }
}
