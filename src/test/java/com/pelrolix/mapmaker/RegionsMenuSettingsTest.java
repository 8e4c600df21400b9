/*
 * Runs MapEditActivity on map 7 from TestMaps and plays the page's part by hand. Each editor
 * action is checked through the last script sent to the WebView, and the page's reply goes back
 * through that script's callback with TestMaps.answer. The jsOn… methods are called directly in
 * place of calls from the page. Menu rows are found by their visible English text, so the tests
 * depend on the default strings. Native graphics mode lets bitmaps really encode and decode for
 * the export and save checks.
 */
package com.pelrolix.mapmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SeekBarPreference;
import androidx.recyclerview.widget.RecyclerView;

import app.mapmaker.edit.MapStorage;
import assets.AssetReader;
import files.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Region options, pen modes, the main menu and the settings screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegionsMenuSettingsTest {
    /**
     * Payload for jsOnCountrySelected: country AAA with id 0, the only country in
     * TestMaps.COUNTRIES.
     */
    private static final String SELECTED = "{\"id\":0,\"cid\":\"AAA\",\"name\":\"Alpha\",\"area\":1000,\"color\":\"0\"}";
    /**
     * Matches region 1 of TestMaps.REGIONS. The split test replies with it to getRegion(1).
     */
    private static final String SOUTH = "{\"type\":\"Feature\",\"id\":1,\"properties\":{\"cid\":\"AAA\",\"name\":\"South\"},"
            + "\"geometry\":{\"type\":\"Polygon\",\"coordinates\":[[[0,5],[10,5],[10,10],[0,10],[0,5]]]}}";

    private MapEditActivity activity;

    @Before
    public void setUp() throws Exception {
        TestMaps.reset();
        TestMaps.writeMap("7", "Seven", 7L);
    }

    /** The editor on map 7, loaded, with its country selected. */
    private void edit() throws Exception {
        // startEditor returns once mapApp is set. The two page callbacks then run on the test
        // thread, and idle runs whatever they posted.
        activity = TestMaps.startEditor("7");
        activity.jsOnMapLoaded();
        activity.jsOnCountrySelected(SELECTED, false);
        TestMaps.idle();
    }

    /** Taps a row of the menu shown last. */
    private static void pick(String row) {
        // Matches a row's exact text anywhere in the last dialog's decor view. A missing row gives
        // null, and the click throws.
        TestMaps.findByText(TestMaps.latestDialog().getWindow().getDecorView(), row).performClick();
        TestMaps.idle();
    }

    private void mainMenu(String row) {
        // b_flags opens the main menu whose rows mainMenu picks by text.
        activity.findViewById(R.id.b_flags).performClick();
        pick(row);
    }

    private static View row(RecyclerView list, int position) {
        // Both measure specs are 0 (unspecified), then a fixed 1000 by 2000 layout creates the
        // holders.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String png(int width, int height) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // A blank ARGB bitmap at quality 100 becomes a PNG data URL. The tests use these as the
        // page's image replies.
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, bytes);
        return "data:image/png;base64," + Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    /** Lets a background task finish and post its result. */
    private void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 250 times, 20 ms apart, about five seconds. The closing assert fails the
        // test if the condition never held.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            TestMaps.idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private SharedPreferences prefs() {
        // Map settings live in a preferences file named after the session id, here "7".
        return activity.getSharedPreferences("7", 0);
    }

    private static PreferenceFragmentCompat settingsFragment(MapSettingsActivity settings) {
        return (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.settings);
    }

    @Test
    public void renameSendsTheNewLabel() throws Exception {
        edit();
        // The rename dialog is filled from the selected name "South". The new text goes out with
        // region id 1 in single quotes.
        activity.jsOnRegionSelected(1, "South", 2);
        pick("Rename label");
        AlertDialog rename = (AlertDialog) TestMaps.latestDialog();
        EditText name = rename.findViewById(R.id.d_r_name);
        assertEquals("South", name.getText().toString());
        name.setText("Lowland");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestMaps.idle();
        assertEquals("mapApp.editRegionName(1,'Lowland')", TestMaps.lastScript(activity));
    }

    @Test
    public void splitRoundTripSendsThePartsToThePage() throws Exception {
        edit();
        activity.jsOnRegionSelected(1, "South", 2);
        pick("Split region");
        // Splitting first fetches the region from the page.
        assertEquals("mapApp.getRegion(1)", TestMaps.lastScript(activity));
        // The reply makes the editor start RegionSplitActivity for a result, with the region JSON
        // in its region extra.
        TestMaps.answer(activity, SOUTH);
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SOUTH, started.getStringExtra("region"));

        RegionSplitActivity split = Robolectric.buildActivity(RegionSplitActivity.class, started).setup().get();
        assertEquals(SOUTH, split.jsGetRegion());
        split.findViewById(R.id.btn_draw).performClick();
        // btn_draw asks the split page for its parts with split(). The parts are fed back through
        // that call's callback as two copies of SOUTH with ids 1 and 2.
        assertEquals("split()", shadowOf(split.webView).getLastEvaluatedJavascript());
        String parts = "{\"type\":\"FeatureCollection\",\"features\":[" + SOUTH + "," + SOUTH.replace("\"id\":1", "\"id\":2") + "]}";
        shadowOf(split.webView).getLastEvaluatedJavascriptCallback().onReceiveValue(parts);
        TestMaps.idle();
        split.findViewById(R.id.btn_done).performClick();
        assertTrue(split.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(split).getResultCode());
        Intent result = shadowOf(split).getResultIntent();
        // The result extra is compared after parsing through JSONObject, which is the form the
        // activity returns.
        assertEquals(new JSONObject(parts).toString(), result.getStringExtra("regions"));

        // When the result comes back, the editor forwards it to its page as splitRegion, with the
        // JSON in single quotes.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, result);
        TestMaps.idle();
        assertEquals("mapApp.splitRegion('" + new JSONObject(parts) + "')", TestMaps.lastScript(activity));
    }

    @Test
    public void breakOffIsRefusedForAOneRegionCountryAndDoneOtherwise() throws Exception {
        edit();
        // The third argument is 1 here and 2 below. With 1, the action is refused and
        // err_empty_file is shown, which is the one-region case the test names.
        activity.jsOnRegionSelected(0, "North", 1);
        pick("Make it a new country");
        assertNotNull(TestMaps.findByText(activity.getWindow().getDecorView(), activity.getString(R.string.err_empty_file)));

        activity.jsOnRegionSelected(1, "South", 2);
        pick("Make it a new country");
        AlertDialog add = (AlertDialog) TestMaps.latestDialog();
        EditText code = add.findViewById(R.id.d_c_code);
        code.setText("AAA");
        ((EditText) add.findViewById(R.id.d_c_name)).setText("Beta");
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The code is checked on the page before accepting. Answering "true" sets an error on the
        // code field and keeps the dialog open.
        assertEquals("mapApp.countryCodeExists('AAA')", TestMaps.lastScript(activity));
        TestMaps.answer(activity, "true");
        assertNotNull(code.getError());
        assertTrue(add.isShowing());

        // With a free code, the page gets breakRegionFromCountry with region 1, the code and the
        // name. The dialog closes and a flag file appears at getFlagPath("7", "BBB").
        code.setText("BBB");
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestMaps.answer(activity, "false");
        assertEquals("mapApp.breakRegionFromCountry(1,'BBB','Beta')", TestMaps.lastScript(activity));
        assertFalse(add.isShowing());
        assertTrue(FileUtils.exists(MapStorage.getFlagPath("7", "BBB")));
    }

    @Test
    public void penModeBlinksUntilItsExitButton() throws Exception {
        edit();
        activity.findViewById(R.id.t_edit_label).performClick();
        pick("Pen: join a whole country");
        // Pen mode 2 starts an animation on pen_status_view, shows keyboard_action and disables
        // b_rename.
        assertEquals("mapApp.setMapMode(2)", TestMaps.lastScript(activity));
        View pen = activity.findViewById(R.id.pen_status_view);
        assertNotNull(pen.getAnimation());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.keyboard_action).getVisibility());
        assertFalse(activity.findViewById(R.id.b_rename).isEnabled());

        activity.findViewById(R.id.show_keyboard_button).performClick();
        // show_keyboard_button sends mode 0 and undoes all three changes.
        assertEquals("mapApp.setMapMode(0)", TestMaps.lastScript(activity));
        assertNull(pen.getAnimation());
        assertEquals(View.GONE, activity.findViewById(R.id.keyboard_action).getVisibility());
        assertTrue(activity.findViewById(R.id.b_rename).isEnabled());
    }

    @Test
    public void allCountriesShowsThePageRowsAndSelectsOnTap() throws Exception {
        edit();
        mainMenu("All countries");
        assertEquals("mapApp.getAllCountries()", TestMaps.lastScript(activity));
        AlertDialog list = (AlertDialog) TestMaps.latestDialog();
        TestMaps.answer(activity, "[{\"name\":\"Alpha\",\"cid\":\"AAA\",\"area\":2500}]");
        // The list dialog shows loading_view until the page answers. Afterwards the row shows area
        // 2500 as "2.50".
        assertEquals(View.GONE, list.findViewById(R.id.loading_view).getVisibility());
        View row = row(list.findViewById(R.id.r_countries), 0);
        assertNotNull(TestMaps.findByText(row, "Alpha"));
        assertNotNull(TestMaps.findByText(row, "2.50"));
        row.performClick();
        // Tapping a row selects that country on the page by its cid.
        assertEquals("mapApp.userSelectCountry('AAA')", TestMaps.lastScript(activity));
    }

    @Test
    public void aThemeRowIsStoredInMapTheme() throws Exception {
        edit();
        mainMenu("Colour themes");
        AlertDialog themes = (AlertDialog) TestMaps.latestDialog();
        row(themes.findViewById(R.id.country_list), 1).performClick();
        // Row 1 of the list corresponds to entry 1 of the asset theme/system.json, an array of
        // colour arrays. That entry's JSON is stored as map_theme, its first colour becomes
        // themeColors[0], and the page reloads its theme.
        JSONArray second = new JSONArray(AssetReader.readAsset(activity, "theme/system.json")).getJSONArray(1);
        assertEquals(second.toString(), prefs().getString("map_theme", null));
        assertEquals(second.getString(0), activity.themeColors[0]);
        assertEquals("mapApp.reloadTheme()", TestMaps.lastScript(activity));
    }

    @Test
    public void exportWritesADecodablePngToTheChosenFile() throws Exception {
        edit();
        mainMenu("Export image");
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, pick.getAction());
        // The chosen Uri is a file in the cache directory, so the written bytes can be read
        // straight back.
        File out = new File(activity.getCacheDir(), "export.png");
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(out)));
        TestMaps.idle();
        // The page is asked for exportMap only after the document result arrives.
        assertEquals("mapApp.exportMap()", TestMaps.lastScript(activity));
        // The reply is a JSON string, hence the added quotes, holding a 16 by 8 PNG data URL.
        TestMaps.answer(activity, "\"" + png(16, 8) + "\"");
        String done = activity.getString(R.string.sync_fail_data);
        // The write runs in the background. The test waits for the sync_fail_data text to appear,
        // then decodes the file to check its size.
        waitFor(() -> TestMaps.findByText(activity.getWindow().getDecorView(), done) != null);
        byte[] bytes = Files.readAllBytes(out.toPath());
        Bitmap written = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(16, written.getWidth());
        assertEquals(8, written.getHeight());
    }

    @Test
    public void saveWritesTheFilesAndTheListShowsTheTitle() throws Exception {
        edit();
        mainMenu("Save map");
        AlertDialog save = (AlertDialog) TestMaps.latestDialog();
        EditText title = save.findViewById(R.id.map_name_edit_text);
        // The title field starts with map 7's title from map_info.json.
        assertEquals("Seven", title.getText().toString());
        title.setText("Renamed world");
        save.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestMaps.idle();
        assertEquals("mapApp.getMapSaveData()", TestMaps.lastScript(activity));
        JSONObject data = new JSONObject().put("preview", png(16, 16))
                .put("country", new JSONObject(TestMaps.COUNTRIES)).put("region", new JSONObject(TestMaps.REGIONS))
                .put("water", new JSONObject("{\"type\":\"FeatureCollection\",\"features\":[]}"))
                .put("background", new JSONArray()).put("countryCount", 1).put("regionCount", 2)
                .put("selectedCid", "AAA").put("lastX", 5.5).put("lastY", 2).put("lastZoom", 3);
        // The save runs in the background and finishes the editor. The checks below read
        // map_info.json with its new title and region count, preview.png, bg_info.json, the region
        // JSON as JSONObject writes it, and the last cid and x in map 7's preferences.
        TestMaps.answer(activity, data.toString());
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        JSONObject info = new JSONObject(FileUtils.readText("map_saved/7/map_info.json"));
        assertEquals("Renamed world", info.getString("title"));
        assertEquals(2, info.getInt("regions"));
        assertTrue(FileUtils.exists("map_saved/7/preview.png"));
        assertEquals("[]", FileUtils.readText("map_saved/7/bg_info.json"));
        assertEquals(new JSONObject(TestMaps.REGIONS).toString(), FileUtils.readText("map_saved/7/region_simple.json"));
        assertEquals("AAA", prefs().getString("last_selected_cid", null));
        assertEquals(5.5f, prefs().getFloat("last_x", 0f), 0f);

        TestMaps.acceptTerms();
        // A fresh list reads the saved folder, and its first row shows the new title.
        MapListActivity maps = Robolectric.buildActivity(MapListActivity.class).setup().get();
        TestMaps.idle();
        assertNotNull(TestMaps.findByText(row(maps.findViewById(R.id.map_list), 0), "Renamed world"));
    }

    @Test
    public void settingsShowSliderSummariesAndTheEditorReloadsThem() throws Exception {
        edit();
        // Stored as 10, the offset appears as "= -2.0" in the slider summary and reaches the page
        // as -2.
        prefs().edit().putInt("country_label_offset", 10).commit();
        mainMenu("Settings");
        Intent open = shadowOf(activity).getNextStartedActivityForResult().intent;
        MapSettingsActivity settings = Robolectric.buildActivity(MapSettingsActivity.class, open).setup().get();
        SeekBarPreference offset = settingsFragment(settings).findPreference("country_label_offset");
        assertTrue(offset.getSummary().toString().endsWith("= -2.0"));

        shadowOf(settings).clickMenuItem(android.R.id.home);
        assertTrue(settings.isFinishing());
        // Home finishes the settings screen. Its result code goes back to the editor, which sends
        // reloadSettings with the settings JSON in single quotes and false.
        shadowOf(activity).receiveResult(open, shadowOf(settings).getResultCode(), null);
        TestMaps.idle();
        String script = TestMaps.lastScript(activity);
        assertTrue(script, script.startsWith("mapApp.reloadSettings('{") && script.endsWith("',false)"));
        assertTrue(script, script.contains("\"country_label_offset\":-2"));
    }

    @Test
    public void resetClearsTheMapSettingsAfterConfirm() {
        // No editor runs here. The settings screen opens directly with sessionId 7, so file "7" is
        // the one that reset clears.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("7", 0);
        prefs.edit().putInt("country_label_size", 30).commit();
        Intent open = new Intent().putExtra("sessionId", "7");
        MapSettingsActivity settings = Robolectric.buildActivity(MapSettingsActivity.class, open).setup().get();
        settingsFragment(settings).findPreference("reset_settings").performClick();
        AlertDialog confirm = (AlertDialog) TestMaps.latestDialog();
        // Only the positive confirm clears the file. It also sets RESULT_OK and finishes the
        // screen.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestMaps.idle();
        assertFalse(prefs.contains("country_label_size"));
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertTrue(settings.isFinishing());
    }
}
