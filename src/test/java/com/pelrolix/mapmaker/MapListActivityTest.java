/*
 * Drives MapListActivity under Robolectric against maps that TestMaps writes to storage. It covers
 * the list and its sorting, the row popup with its confirm dialogs, the terms prompt, the drawer
 * actions, the language choice and the store and promo links. Most tests call acceptTerms before
 * start, so the terms dialog does not sit on top of the dialogs they look for. Dialogs are reached
 * through TestMaps.latestDialog. Started intents come from the shadow's getNextStartedActivity,
 * which hands back each started intent once, oldest first.
 */
package com.pelrolix.mapmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import files.FileUtils;

import com.google.android.material.textview.MaterialTextView;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

/** The saved-maps list, opening, deleting and duplicating maps, and the list's extras. */
@RunWith(RobolectricTestRunner.class)
public class MapListActivityTest {

    @Before
    public void setUp() {
        // MapApp.instance is static, so it is pointed at the application Robolectric builds for
        // this test before anything reads it.
        TestMaps.reset();
    }

    private MapListActivity start() {
        // setup() runs create through resume. The idle that follows runs work posted to the paused
        // main looper, so the adapter is filled before callers inspect it.
        MapListActivity activity = Robolectric.buildActivity(MapListActivity.class).setup().get();
        TestMaps.idle();
        return activity;
    }

    private static String rowTitle(MapListActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.map_list);
        // A RecyclerView has no view holders until it is measured and laid out. Here both measure
        // specs are 0 (unspecified), and the layout box is 1000 by 2000. A position that was not
        // laid out gives a null holder and this line would throw.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((MaterialTextView) row.findViewById(R.id.map_item_title)).getText().toString();
    }

    @Test
    public void listsSavedMapsNewestFirstAndRemovesBrokenFolders() throws Exception {
        // Consent is stored first so start does not stop at the terms dialog.
        TestMaps.acceptTerms();
        TestMaps.writeMap("1", "Older", 1000L);
        TestMaps.writeMap("2", "Newer", 2000L);
        // Folder 3 holds only country_simple.json, not the four files writeMap writes. The test
        // expects it to be left out of the list and deleted from storage.
        FileUtils.writeText("map_saved/3/country_simple.json", "{}");
        MapListActivity activity = start();
        assertEquals(2, activity.mapAdapter.getItemCount());
        // Rows are ordered by the modified value: 2000 ("Newer") comes before 1000 ("Older").
        assertEquals("Newer", rowTitle(activity, 0));
        assertEquals("Older", rowTitle(activity, 1));
        assertEquals(View.GONE, activity.emptyText.getVisibility());
        assertFalse(FileUtils.exists("map_saved/3"));
        // Starting the list also initialises AdManager, which is read back through its initialized
        // flag.
        assertTrue(AdManager.initialized.get());
    }

    @Test
    public void showsTheEmptyMessageWithoutMaps() {
        TestMaps.acceptTerms();
        MapListActivity activity = start();
        assertEquals(View.VISIBLE, activity.emptyText.getVisibility());
        assertEquals(activity.getString(R.string.nothingToShowHere), activity.emptyText.getText().toString());
    }

    @Test
    public void tappingARowOpensTheEditorWithItsSessionId() throws Exception {
        TestMaps.acceptTerms();
        TestMaps.writeMap("42", "Mine", 1L);
        MapListActivity activity = start();
        // A null view with false as the last argument takes the plain tap path; chooseFromPopup
        // passes true instead.
        activity.onMapClick(null, "42", false);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapEditActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("42", next.getStringExtra("sessionId"));
    }

    private static void chooseFromPopup(MapListActivity activity, String id, int itemId) {
        // True as the last argument opens the row's PopupMenu anchored on the list. The shadow's
        // latest popup is then driven by item id, as a tap on that item would be.
        activity.onMapClick(activity.findViewById(R.id.map_list), id, true);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        popup.getMenu().performIdentifierAction(itemId, 0);
    }

    @Test
    public void deleteAndDuplicateGoThroughThePopupAndTheConfirmDialog() throws Exception {
        TestMaps.acceptTerms();
        TestMaps.writeMap("5", "Keep", 5L);
        MapListActivity activity = start();

        // Duplicating needs a positive confirm, and the copy takes the count from 1 to 2.
        chooseFromPopup(activity, "5", R.id.menu_map_duplicate);
        ((AlertDialog) TestMaps.latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestMaps.idle();
        assertEquals(2, activity.mapAdapter.getItemCount());

        // The negative button on the delete confirm leaves folder 5 untouched.
        chooseFromPopup(activity, "5", R.id.menu_map_delete);
        ((AlertDialog) TestMaps.latestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestMaps.idle();
        assertTrue(FileUtils.exists("map_saved/5"));

        // A positive delete removes folder 5 and leaves only the duplicate, so one row remains.
        chooseFromPopup(activity, "5", R.id.menu_map_delete);
        ((AlertDialog) TestMaps.latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestMaps.idle();
        assertFalse(FileUtils.exists("map_saved/5"));
        assertEquals(1, activity.mapAdapter.getItemCount());
    }

    @Test
    public void termsAcceptStoresConsentAndDeclineCloses() {
        // Without acceptTerms the terms dialog is the latest dialog at start. Its positive button
        // stores tou_accepted in the activity's preferences.
        MapListActivity activity = start();
        ((AlertDialog) TestMaps.latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestMaps.idle();
        assertTrue(activity.preferences.getBoolean("tou_accepted", false));

        // Clearing every preference brings the prompt back for the second start. Declining there
        // finishes that activity.
        activity.preferences.edit().clear().commit();
        MapListActivity second = start();
        ((AlertDialog) TestMaps.latestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestMaps.idle();
        assertTrue(second.isFinishing());
    }

    @Test
    public void drawerRowsOpenAboutLinksAndShare() {
        TestMaps.acceptTerms();
        MapListActivity activity = start();
        activity.findViewById(R.id.drawer_about).performClick();
        AlertDialog about = (AlertDialog) TestMaps.latestDialog();
        // findByText needs an exact match, so the about text is compared as about_message
        // formatted with "1.0".
        assertNotNull(TestMaps.findByText(about.getWindow().getDecorView(), activity.getString(R.string.about_message, "1.0")));
        TestMaps.findByText(about.getWindow().getDecorView(), activity.getString(R.string.forum)).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());

        activity.findViewById(R.id.drawer_community).performClick();
        // The community row starts an intent whose data is an https address.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("https://"));
        activity.findViewById(R.id.drawer_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent is wrapped in a chooser. The inner intent is read from EXTRA_INTENT,
        // and its text ends with the package name.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(activity.getPackageName()));
    }

    @Test
    public void languageChoiceIsStoredAndApplied() {
        TestMaps.acceptTerms();
        MapListActivity activity = start();
        activity.findViewById(R.id.drawer_language).performClick();
        AlertDialog dialog = (AlertDialog) TestMaps.latestDialog();
        TestMaps.findByText(dialog.getWindow().getDecorView(), "Português (Brasil)").performClick();
        TestMaps.idle();
        // The language choice lands in the app-wide a_plus_map_maker file as two keys, language
        // and country.
        SharedPreferences prefs = activity.getSharedPreferences("a_plus_map_maker", 0);
        assertEquals("pt", prefs.getString("locale_lang", ""));
        assertEquals("BR", prefs.getString("locale_country", ""));
        assertEquals(new Locale("pt", "BR"), Locale.getDefault());
        // Picking a language changes the JVM default locale. It is put back here so later tests in
        // the same process do not run in Portuguese.
        Locale.setDefault(Locale.US);
    }

    @Test
    public void reviewAndPromoOpenTheirStorePages() {
        TestMaps.acceptTerms();
        MapListActivity activity = start();
        activity.findViewById(R.id.drawer_rate).performClick();
        AlertDialog review = (AlertDialog) TestMaps.latestDialog();
        // The rate button in the dialog opens the com.android.vending package, with data ending in
        // the app's package name. It also sets the already_reviewed flag.
        review.findViewById(R.id.btn_rate).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.vending", store.getPackage());
        assertTrue(store.getDataString().endsWith(activity.getPackageName()));
        assertTrue(activity.preferences.getBoolean("already_reviewed", false));

        // The promo button starts an intent that carries data, and hides promo_layout.
        activity.findViewById(R.id.promo_button).performClick();
        assertNotNull(shadowOf(activity).getNextStartedActivity().getData());
        assertEquals(View.GONE, activity.findViewById(R.id.promo_layout).getVisibility());
    }
}
