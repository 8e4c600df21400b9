/*
 * Tests each item of the country menu by driving the editor the way a user would. setUp writes map
 * "7", starts the editor, marks the map loaded and selects the country ARG, so every test begins
 * with enabled buttons and a selected country. Page calls are checked through the last script the
 * activity sent, and page answers are fed back with TestMaps.answer. Dialog items are found by
 * their visible text, so the tests depend on the English menu strings.
 */
package com.pelrolix.mapmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.jaredrummler.android.colorpicker.ColorPickerDialog;

import files.FileUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The country-actions menu (MapEditResultHandler mode 6) and what each item reaches. */
@RunWith(RobolectricTestRunner.class)
public class CountryMenuTest {
    // ARG has a bundled flag, so the flag and background grids offer it.
    private static final String SELECTED = "{\"id\":0,\"cid\":\"ARG\",\"name\":\"Alpha\",\"area\":1000,\"color\":\"0\"}";
    /**
     * Region 1 is larger than region 0, so a list sorted largest first shows South before North.
     */
    private static final String REGIONS = "[{\"id\":0,\"name\":\"North\",\"area\":500},{\"id\":1,\"name\":\"South\",\"area\":900}]";

    private MapEditActivity activity;

    @Before
    public void setUp() throws Exception {
        TestMaps.reset();
        TestMaps.writeMap("7", "Seven", 7L);
        activity = TestMaps.startEditor("7");
        // The map-loaded callback must come first, because the toolbar buttons stay disabled until
        // then.
        activity.jsOnMapLoaded();
        activity.jsOnCountrySelected(SELECTED, false);
        // Runs the posted UI work, so the selection is already shown when a test begins.
        TestMaps.idle();
    }

    /** Opens the country menu with its toolbar button and taps the item; returns the newest dialog. */
    private AlertDialog choose(String item) {
        // The menu is reopened on every call, so choose can be used again after an earlier dialog
        // closed.
        activity.findViewById(R.id.b_rename).performClick();
        TestMaps.findByText(TestMaps.latestDialog().getWindow().getDecorView(), item).performClick();
        return (AlertDialog) TestMaps.latestDialog();
    }

    private static View find(AlertDialog dialog, String text) {
        return TestMaps.findByText(dialog.getWindow().getDecorView(), text);
    }

    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        TestMaps.idle();
    }

    /** The grid's or list's row at position, as the dialog laid it out. */
    private static View row(AlertDialog dialog, int id, int position) {
        // The RecyclerView lays out its rows on the looper, so it must be idled before getChildAt
        // finds them. The position is a visible child index, which equals the adapter position
        // only while the list is not scrolled.
        TestMaps.idle();
        return ((RecyclerView) dialog.findViewById(id)).getChildAt(position);
    }

    /** Answers the gallery Intent the dialog's button started with a small PNG picked by the user. */
    private void pickImage() throws Exception {
        // Takes the pending startActivityForResult, so the dialog button must have been clicked
        // first.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.getAction());
        File png = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A 40x20 image, wider than it is high, so the saved size shows whether it was scaled.
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers the file Uri as the gallery's answer through the activity's normal result path.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        TestMaps.idle();
    }

    private boolean messageShown(String text) {
        // Searches the activity's own window rather than a dialog's.
        return TestMaps.findByText(activity.getWindow().getDecorView(), text) != null;
    }

    private AlertDialog editDialog(String code, String name) {
        AlertDialog dialog = choose("Edit name and code");
        ((TextView) dialog.findViewById(R.id.d_c_code)).setText(code);
        ((TextView) dialog.findViewById(R.id.d_c_name)).setText(name);
        // The positive button runs validation. The dialog stays open until the page answers the
        // code check.
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        return dialog;
    }

    @Test
    public void editNameAndCodeRenamesTheCountryAndMakesItsFlag() {
        // Round flags on, as the page load sets it from country_balls.
        activity.flagEnabled = true;
        AlertDialog dialog = editDialog("ZZZ", "Zed");
        // A valid code first asks the page whether it is taken; the rename is sent only after the
        // answer false.
        assertEquals("mapApp.countryCodeExists('ZZZ')", TestMaps.lastScript(activity));
        TestMaps.answer(activity, "false");
        assertEquals("mapApp.editCountryName(0,'ZZZ','Zed')", TestMaps.lastScript(activity));
        // ZZZ has no bundled flag: a placeholder is drawn and cropped round (square).
        Bitmap flag = BitmapFactory.decodeFile(FileUtils.getFile("map_saved/7/flag/ZZZ.png").getPath());
        // Equal sides show that the placeholder went through the round crop.
        assertEquals(flag.getWidth(), flag.getHeight());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aShortCodeAndAnEmptyNameShowBothErrorsAndKeepTheDialog() {
        AlertDialog dialog = editDialog("AB", "");
        assertNotNull(((TextView) dialog.findViewById(R.id.d_c_code)).getError());
        assertNotNull(((TextView) dialog.findViewById(R.id.d_c_name)).getError());
        // Validation fails locally, so the page is never asked about the code.
        assertFalse(String.valueOf(TestMaps.lastScript(activity)).contains("countryCodeExists"));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void aCodeAlreadyUsedShowsAnErrorOnTheCodeField() {
        AlertDialog dialog = editDialog("BBB", "Alpha");
        TestMaps.answer(activity, "true");
        // The answer true sends no new script, so the last one is still the code check.
        assertEquals("mapApp.countryCodeExists('BBB')", TestMaps.lastScript(activity));
        assertNotNull(((TextView) dialog.findViewById(R.id.d_c_code)).getError());
        assertTrue(dialog.isShowing());

        // The country's own code is not a clash.
        ((TextView) dialog.findViewById(R.id.d_c_code)).setText("ARG");
        // ARG is the selected country's own code, so even the answer true lets the rename go
        // through.
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        TestMaps.answer(activity, "true");
        assertEquals("mapApp.editCountryName(0,'ARG','Alpha')", TestMaps.lastScript(activity));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void colourOpensThePickerAndSendsAThemeIndexOrACustomColour() {
        choose("Colour");
        ColorPickerDialog picker = (ColorPickerDialog) activity.getSupportFragmentManager().findFragmentByTag("color-picker-dialog");
        assertTrue(picker.getDialog().isShowing());
        // The theme's colours are the picker's presets.
        assertEquals(Color.parseColor(activity.themeColors[2]), picker.getArguments().getIntArray("presets")[2]);
        activity.onColorSelected(0, Color.parseColor(activity.themeColors[2]));
        assertEquals("mapApp.editCountryColor(0,'2')", TestMaps.lastScript(activity));
        // A colour that is not a theme preset is sent as #RRGGBB with the alpha byte dropped:
        // 0xFF123456 becomes #123456.
        activity.onColorSelected(0, 0xFF123456);
        assertEquals("mapApp.editCountryColor(0,'#123456')", TestMaps.lastScript(activity));
    }

    @Test
    public void aBundledFlagFromTheGridBecomesTheMapsFlag() {
        AlertDialog grid = choose("Flag");
        // Child 0 is ARG, the selected country's bundled flag.
        row(grid, R.id.r_flags, 0).findViewById(R.id.item_flag).performClick();
        TestMaps.idle();
        assertEquals("mapApp.reloadFlagIcon('ARG')", TestMaps.lastScript(activity));
        // Choosing a bundled flag also writes it into the map's own flag folder.
        assertTrue(FileUtils.exists("map_saved/7/flag/ARG.png"));
        assertFalse(grid.isShowing());
    }

    @Test
    public void aGalleryFlagIsSavedAndRestoreDefaultRemovesIt() throws Exception {
        // The positive button opens the gallery, and pickImage answers it.
        click(choose("Flag"), DialogInterface.BUTTON_POSITIVE);
        pickImage();
        assertEquals("mapApp.reloadFlagIcon('ARG')", TestMaps.lastScript(activity));
        // Saved scaled to the flag width.
        assertEquals(100, BitmapFactory.decodeFile(FileUtils.getFile("map_saved/7/flag/ARG.png").getPath()).getWidth());

        // The neutral button restores the default: the saved file is removed and the page reloads
        // the icon again.
        click(choose("Flag"), DialogInterface.BUTTON_NEUTRAL);
        assertFalse(FileUtils.exists("map_saved/7/flag/ARG.png"));
        assertEquals("mapApp.reloadFlagIcon('ARG')", TestMaps.lastScript(activity));
    }

    @Test
    public void aBundledFlagBecomesTheBackgroundWithTheSwitchBits() {
        AlertDialog dialog = choose("Background");
        ((CompoundButton) dialog.findViewById(R.id.r_switch_flag)).setChecked(false);
        row(dialog, R.id.r_flags, 0).findViewById(R.id.item_flag).performClick();
        TestMaps.idle();
        // Bundled flags are referenced as SVG assets, not copied into the map folder.
        assertEquals("mapApp.editCountryBackground(0,'file:///android_asset/flag/svg/ARG.svg',1)",
                TestMaps.lastScript(activity));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aGalleryBackgroundIsSavedAndRemoveClearsIt() throws Exception {
        click(choose("Background"), DialogInterface.BUTTON_POSITIVE);
        pickImage();
        assertTrue(FileUtils.exists("map_saved/7/background/ARG.png"));
        // The saved PNG is referenced by file URL followed by a numeric query, so the regex
        // accepts any number there.
        assertTrue(TestMaps.lastScript(activity).matches(
                "mapApp.editCountryBackground\\(0,'file:///.*/map_saved/7/background/ARG.png\\?\\d+',3\\)"));

        click(choose("Background"), DialogInterface.BUTTON_NEUTRAL);
        assertFalse(FileUtils.exists("map_saved/7/background/ARG.png"));
        // Removing the background sends the call with the country id alone.
        assertEquals("mapApp.editCountryBackground(0)", TestMaps.lastScript(activity));
    }

    @Test
    public void regionsAreListedLargestFirstAndTheirIconsAct() {
        // Row tap zooms, thumbnail renames the label, check icon splits, flag icon makes a new country.
        AlertDialog list = choose("Regions");
        // Opening the list asks the page for regions; the rows appear only after the answer.
        assertEquals("mapApp.getCountryRegions(0)", TestMaps.lastScript(activity));
        TestMaps.answer(activity, REGIONS);
        View first = row(list, R.id.r_list, 0);
        // South, area 900, is listed before North, area 500.
        assertEquals("South", ((TextView) first.findViewById(R.id.region_lip_value)).getText().toString());

        first.performClick();
        // The row tap zooms to region id 1 although it is row 0, so actions use the region id, not
        // the row position.
        assertEquals("mapApp.flyToRegion(1,8)", TestMaps.lastScript(activity));

        first.findViewById(R.id.region_thumbnail).performClick();
        AlertDialog rename = (AlertDialog) TestMaps.latestDialog();
        ((TextView) rename.findViewById(R.id.d_r_name)).setText("Upper");
        click(rename, DialogInterface.BUTTON_POSITIVE);
        assertEquals("mapApp.editRegionName(1,'Upper')", TestMaps.lastScript(activity));
        // The row label changes as soon as the rename is sent, without waiting for a page answer.
        assertEquals("Upper", ((TextView) first.findViewById(R.id.region_lip_value)).getText().toString());

        first.findViewById(R.id.region_check).performClick();
        assertEquals("mapApp.getRegion(1)", TestMaps.lastScript(activity));
        first.findViewById(R.id.region_flag).performClick();
        // The flag icon closes the list and opens the add-country dialog.
        assertFalse(list.isShowing());
        assertNotNull(find((AlertDialog) TestMaps.latestDialog(), activity.getString(R.string.add_country)));
    }

    @Test
    public void joinNeedsTwoRegionsThenSendsTheirIds() {
        AlertDialog dialog = choose("Join regions");
        TestMaps.answer(activity, REGIONS);
        ((CompoundButton) row(dialog, R.id.r_list, 1).findViewById(R.id.item_checkBox)).setChecked(true);
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        // A single checked region is refused with a message, and the dialog stays open.
        assertTrue(messageShown(activity.getString(R.string.two_regions_required)));
        assertTrue(dialog.isShowing());

        ((CompoundButton) row(dialog, R.id.r_list, 0).findViewById(R.id.item_checkBox)).setChecked(true);
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("mapApp.joinRegions('[0,1]')", TestMaps.lastScript(activity));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void moveLabelShowsTheBarWhoseButtonRelocatesTheLabel() {
        choose("Move label");
        // Move label opens no dialog. It shows this bar and disables the country button until the
        // bar's button is used.
        View bar = activity.findViewById(R.id.cancel_split_action);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertFalse(activity.findViewById(R.id.b_rename).isEnabled());

        activity.findViewById(R.id.cancel_split_button).performClick();
        TestMaps.idle();
        // The bar's button sends the relocation, hides the bar, enables the menu button again and
        // shows a tip.
        assertEquals("mapApp.relocateCountryLabel(0.0)", TestMaps.lastScript(activity));
        assertEquals(View.GONE, bar.getVisibility());
        assertTrue(activity.findViewById(R.id.b_rename).isEnabled());
        assertNotNull(find((AlertDialog) TestMaps.latestDialog(), activity.getString(R.string.tip_auto_relocate)));
    }
}
