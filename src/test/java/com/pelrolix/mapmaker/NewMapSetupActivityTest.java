/*
 * Starts NewMapSetupActivity with six country codes in its countries extra and drives the
 * continent tabs of its ViewPager2. Each tab is a CountryPickerFragment kept in
 * TabsAdapter.fragments. All tabs share TabsAdapter.selectedCountries, which maps each code to a
 * Boolean, so a box on one tab never touches another tab's codes. The second test presses Next and
 * waits for the background write. It then reads the files under map_saved/<sessionId> to check
 * which countries and regions were kept and how they were numbered.
 */
package com.pelrolix.mapmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.mapmaker.edit.CountryPickerFragment;
import app.mapmaker.edit.TabsAdapter;
import files.FileUtils;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Choosing countries on the continent tabs writes a new map and opens it. */
@RunWith(RobolectricTestRunner.class)
public class NewMapSetupActivityTest {
    private NewMapSetupActivity activity;
    private ViewPager2 pager;
    private TabsAdapter tabs;

    @Before
    public void setUp() {
        TestMaps.reset();
        // The tests show the first three codes on tab 0 and the last three on tab 1, each tab
        // keeping this order: row 1 is IND on tab 0 and DEU on tab 1.
        ArrayList<String> all = new ArrayList<>(Arrays.asList("CHN", "IND", "JPN", "FRA", "DEU", "ESP"));
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), NewMapSetupActivity.class)
                .putStringArrayListExtra("countries", all);
        activity = Robolectric.buildActivity(NewMapSetupActivity.class, intent).setup().get();
        TestMaps.idle();
        pager = activity.findViewById(R.id.viewpager);
        tabs = (TabsAdapter) pager.getAdapter();
    }

    private View page(int index) {
        // Switching pages without smooth scrolling, then idling, gets the fragment at that index
        // created with its view attached. fragments.get(index) is read only after that.
        pager.setCurrentItem(index, false);
        TestMaps.idle();
        return ((CountryPickerFragment) tabs.fragments.get(index)).getView();
    }

    private static View row(View page, int position) {
        RecyclerView list = page.findViewById(R.id.country_recyclerview);
        // Width is measured EXACTLY at 1000, and height is left unspecified.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void selectAllAndASingleBoxUpdateTheSharedSelection() {
        View asia = page(0);
        // Every country starts selected, so the first select-all click clears CHN and JPN. The
        // second click sets them all again.
        asia.findViewById(R.id.all_checkBox).performClick();
        assertEquals(Boolean.FALSE, tabs.selectedCountries.get("CHN"));
        assertEquals(Boolean.FALSE, tabs.selectedCountries.get("JPN"));
        asia.findViewById(R.id.all_checkBox).performClick();
        assertEquals(Boolean.TRUE, tabs.selectedCountries.get("IND"));
        // Unticking row 1 only clears IND. FRA on the other tab keeps its true value.
        row(asia, 1).findViewById(R.id.country_checkBox).performClick();
        assertEquals(Boolean.FALSE, tabs.selectedCountries.get("IND"));
        assertEquals(Boolean.TRUE, tabs.selectedCountries.get("FRA"));
    }

    @Test
    public void nextWritesTheChosenCountriesAndOpensTheEditor() throws Exception {
        View asia = page(0);
        // Asia goes all off and then CHN back on. Europe starts all on, and DEU is then unticked,
        // leaving CHN, FRA and ESP.
        asia.findViewById(R.id.all_checkBox).performClick();
        row(asia, 0).findViewById(R.id.country_checkBox).performClick();
        View europe = page(1);
        row(europe, 1).findViewById(R.id.country_checkBox).performClick();
        TestMaps.findByText(activity.getWindow().getDecorView(), activity.getString(R.string.next)).performClick();

        Intent editor = null;
        // The map is written off the main thread, so this polls up to 250 times at 20 ms, about
        // five seconds. Each pass idles so the posted startActivity can run.
        for (int i = 0; i < 250 && editor == null; i++) {
            Thread.sleep(20);
            TestMaps.idle();
            editor = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(editor);
        assertEquals(MapEditActivity.class.getName(), editor.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        String dir = "map_saved/" + editor.getStringExtra("sessionId");

        // Kept countries are renumbered 0, 1, 2 in tab order and named from their countryXXX
        // string.
        JSONArray countries = new JSONObject(FileUtils.readText(dir + "/country_simple.json")).getJSONArray("features");
        assertEquals(3, countries.length());
        ArrayList<String> cids = new ArrayList<>();
        for (int i = 0; i < countries.length(); i++) {
            JSONObject country = countries.getJSONObject(i);
            assertEquals(i, country.getInt("id"));
            cids.add(country.getJSONObject("properties").getString("cid"));
        }
        assertEquals(Arrays.asList("CHN", "FRA", "ESP"), cids);
        assertEquals(activity.getString(R.string.countryCHN), countries.getJSONObject(0).getJSONObject("properties").getString("name"));
        // Region ids are also consecutive from 0, and no region of the dropped DEU survives.
        JSONArray regions = new JSONObject(FileUtils.readText(dir + "/region_simple.json")).getJSONArray("features");
        for (int i = 0; i < regions.length(); i++) {
            assertEquals(i, regions.getJSONObject(i).getInt("id"));
            assertFalse("DEU".equals(regions.getJSONObject(i).getJSONObject("properties").getString("cid")));
        }
        // The counts in map_info.json match the features that were written.
        JSONObject info = new JSONObject(FileUtils.readText(dir + "/map_info.json"));
        assertEquals(3, info.getInt("countries"));
        assertEquals(regions.length(), info.getInt("regions"));
        assertTrue(FileUtils.exists(dir + "/water.json"));
    }
}
