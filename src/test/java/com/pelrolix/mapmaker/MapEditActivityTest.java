/*
 * Tests the editor activity end to end under Robolectric: the page setup and JavaScript bridge,
 * the selected country's info line, undo and redo, leaving without saving, and tips that can be
 * turned off. Each test writes map "7" and starts the editor on it. Page events are simulated by
 * calling the activity's js methods directly, and page calls are checked through the last script
 * the activity sent.
 */
package com.pelrolix.mapmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import files.FileUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The editor's start, selection, undo/redo, leaving without saving, tips. */
@RunWith(RobolectricTestRunner.class)
public class MapEditActivityTest {
    private static final String SELECTED = "{\"id\":0,\"cid\":\"AAA\",\"name\":\"Alpha\",\"area\":1000,\"color\":\"0\"}";

    @Before
    public void setUp() throws Exception {
        TestMaps.reset();
        TestMaps.writeMap("7", "Seven", 7L);
    }

    @Test
    public void startLoadsThePageWithTheBridgeAndInitializesTheMap() throws Exception {
        MapEditActivity activity = TestMaps.startEditor("7");
        assertEquals("file:///android_asset/web/index.html", shadowOf(activity.webView).getLastLoadedUrl());
        assertSame(activity, shadowOf(activity.webView).getJavascriptInterface("Android"));
        // The menu buttons start disabled and stay so until jsOnMapLoaded.
        assertFalse(activity.findViewById(R.id.b_rename).isEnabled());
        // The page finishing loading: the shadow replays the load with the client's callbacks.
        shadowOf(activity.webView).performSuccessfulPageLoadClientCallbacks();
        activity.webView.loadUrl(shadowOf(activity.webView).getLastLoadedUrl());
        TestMaps.idle();
        assertEquals("mapApp.initialize()", TestMaps.lastScript(activity));

        // The bridge getters return the map's data as writeMap stored it; a map without
        // backgrounds yields an empty array.
        assertEquals(TestMaps.COUNTRIES, activity.jsGetCountryGeo());
        assertEquals(TestMaps.REGIONS, activity.jsGetRegionGeo());
        assertEquals("[]", activity.jsGetCountryBackground());
        JSONObject settings = new JSONObject(activity.jsGetSettings());
        // area_unit reads true when it is not set, and true shows square kilometres.
        assertTrue(settings.getBoolean("area_unit"));
        assertTrue(activity.jsGetThemeColor("0").startsWith("#"));

        activity.jsOnMapLoaded();
        TestMaps.idle();
        assertTrue(activity.findViewById(R.id.b_rename).isEnabled());
        assertTrue(activity.findViewById(R.id.t_undo).isEnabled());
    }

    @Test
    public void selectingACountryShowsItsAreaInTheChosenUnit() throws Exception {
        MapEditActivity activity = TestMaps.startEditor("7");
        activity.jsOnCountrySelected(SELECTED, false);
        TestMaps.idle();
        TextView name = activity.findViewById(R.id.region_info_name_text_view);
        // The area is shown with grouping. After the unit switch, 1000 km² divided by about 2.59
        // gives 386 sq mi.
        assertEquals("Alpha (1,000 km²)", name.getText().toString());

        activity.getSharedPreferences("7", 0).edit().putBoolean("area_unit", false).commit();
        // The unit preference is read on each selection, so no restart is needed.
        activity.jsOnCountrySelected(SELECTED, false);
        TestMaps.idle();
        assertEquals("Alpha (386 sq mi)", name.getText().toString());

        activity.findViewById(R.id.region_info_flag_image).performClick();
        // The info flag image is action 4, which zooms to the selected country, id 0.
        assertEquals("mapApp.flyToCountry(0,4)", TestMaps.lastScript(activity));
    }

    @Test
    public void undoAndRedoFollowThePageStacks() throws Exception {
        MapEditActivity activity = TestMaps.startEditor("7");
        activity.jsOnMapLoaded();
        TestMaps.idle();
        activity.findViewById(R.id.t_undo).performClick();
        assertEquals("mapApp.undo()", TestMaps.lastScript(activity));
        activity.findViewById(R.id.t_redo).performClick();
        assertEquals("mapApp.redo()", TestMaps.lastScript(activity));

        // Arguments are the undo and redo step counts; a non-zero count enables its button, so 2
        // and 0 enable only undo.
        activity.jsUndoRedoStack(2, 0);
        TestMaps.idle();
        assertTrue(activity.findViewById(R.id.undo_button).isEnabled());
        assertFalse(activity.findViewById(R.id.redo_button).isEnabled());
        activity.jsUndoRedoStack(0, 1);
        TestMaps.idle();
        assertFalse(activity.findViewById(R.id.undo_button).isEnabled());
        assertTrue(activity.findViewById(R.id.redo_button).isEnabled());
    }

    @Test
    public void leavingWithoutSavingRestoresImagesAndSettings() throws Exception {
        // The file exists before the editor starts, so the startup backup captures "before".
        FileUtils.writeText("map_saved/7/flag/AAA.png", "before");
        TestMaps.reset();
        MapEditActivity activity = TestMaps.startEditor("7");
        activity.getSharedPreferences("7", 0).edit().putInt("country_label_size", 30).commit();
        // Both changes come after the backup, so leaving without saving must undo them.
        FileUtils.writeText("map_saved/7/flag/AAA.png", "after");

        activity.getOnBackPressedDispatcher().onBackPressed();
        AlertDialog confirm = (AlertDialog) TestMaps.latestDialog();
        // The negative button cancels, and the editor stays open.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestMaps.idle();
        assertFalse(activity.isFinishing());

        activity.getOnBackPressedDispatcher().onBackPressed();
        ((AlertDialog) TestMaps.latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestMaps.idle();
        assertTrue(activity.isFinishing());
        // Confirming restores the backed-up image and removes settings changed during the session.
        assertEquals("before", FileUtils.readText("map_saved/7/flag/AAA.png"));
        assertFalse(activity.getSharedPreferences("7", 0).contains("country_label_size"));
    }

    @Test
    public void aTipIsShownUntilDontShowAgain() throws Exception {
        MapEditActivity activity = TestMaps.startEditor("7");
        // Clears the recorded dialogs, so latestDialog can only return the tip.
        ShadowDialog.reset();
        app.dialog.Dialogs.showTip(activity, "tip_edit_region", "Tap the name", "OK");
        AlertDialog tip = (AlertDialog) TestMaps.latestDialog();
        assertTrue(tip.isShowing());
        // The neutral button means don't show again and records a marker file under tips.
        tip.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        TestMaps.idle();

        ShadowDialog.reset();
        app.dialog.Dialogs.showTip(activity, "tip_edit_region", "Tap the name", "OK");
        // With the marker present, the second showTip shows nothing.
        assertEquals(null, TestMaps.latestDialog());
        assertTrue(FileUtils.exists("tips/tip_edit_region"));
    }
}
