/*
 * Lets the user pick, across seven continent tabs, which of the countries passed in the
 * "countries" extra go into a new map, and writes a map's shape data to storage. onCreate groups
 * the incoming ids by continent and marks each one selected in a single map shared by the adapter
 * and every picker fragment. It then wires the tabs, a next button whose listener gets the
 * adapter, and a banner ad. exportMapData filters the bundled region and country shape assets down
 * to the given ids, renumbers the kept features, and writes them with the water shapes into a new
 * directory named by the current time, returning that name.
 */
package com.pelrolix.mapmaker;

import files.FileUtils;

import tabs.TabTitleStrategy;

import app.mapmaker.edit.ActionClickListener;
import app.mapmaker.edit.BaseActivity;
import app.mapmaker.edit.ContinentCodes;
import app.mapmaker.edit.CountryPickerFragment;
import app.mapmaker.edit.MapStorage;
import app.mapmaker.edit.TabsAdapter;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import app.util.StringResources;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import assets.AssetReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewMapSetupActivity extends BaseActivity {

    public static final int DEFAULT_INDEX = 0;
    public String mapName;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Both loops below read indexes 0 to 6 of this array, so it must hold at least seven
        // continent codes, and the grouped map must hold a String[] for each of them, even an
        // empty one.
        String[] codes = ContinentCodes.CONTINENT_CODES;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newmap_setup);

        ArrayList<String> lstCid = getIntent().getStringArrayListExtra("countries");
        ViewPager2 viewPager = findViewById(R.id.viewpager);
        TabsAdapter tabsAdapter = new TabsAdapter(this);
        try {
            tabsAdapter.continentCountries = MapStorage.groupCountriesByContinent(lstCid);
            tabsAdapter.selectedCountries = new HashMap<>();
            // every country passed in starts out selected
            for (int index = 0; index < 7; index++) {
                String[] countries = (String[]) tabsAdapter.continentCountries.get(codes[index]);
                for (int c = 0; c < countries.length; c++) {
                    // Keys are country ids, so an id listed twice collapses into one entry.
                    tabsAdapter.selectedCountries.put(countries[c], Boolean.TRUE);
                }
            }
        } catch (JSONException e) {
        }
        // Fragments are keyed by tab position 0 to 6, in the same order as the continent codes, so
        // tab index i always shows continent codes[i].
        tabsAdapter.fragments = new SparseArray<>();
        for (int index = 0; index < 7; index++) {
            String[] countries = (String[]) tabsAdapter.continentCountries.get(codes[index]);
            CountryPickerFragment fragment = new CountryPickerFragment();
            Bundle args = new Bundle();
            args.putStringArray("countries", countries);
            args.putBoolean("multiSelect", true);
            fragment.setArguments(args);
            fragment.selectionListener = null;
            // Every fragment gets the same map instance, so a change made through one fragment's
            // field is visible to the adapter and to every other tab.
            fragment.selectedCountries = tabsAdapter.selectedCountries;
            tabsAdapter.fragments.put(index, fragment);
        }
        viewPager.setAdapter(tabsAdapter);

        TabLayout tabLayout = findViewById(R.id.tabs);
        // attach the tab layout to the pager and keep both in sync
        new TabLayoutMediator(tabLayout, viewPager, new TabTitleStrategy(this)).attach();

        MaterialButton btnNext = findViewById(R.id.btn_next);
        // The listener receives the adapter, and through it the selection map that every tab
        // edits.
        btnNext.setOnClickListener(new ActionClickListener(this, 6, tabsAdapter));

        adManager.bannerAdUnitId = "ca-app-pub-0000000000000000/0000000000";
        ViewGroup adLayout = findViewById(R.id.ad_container);
        adManager.loadBanner(adLayout, 2);
    }

    /**
     * Throws IOException from reading assets or writing files, and JSONException if a feature
     * lacks a properties object or a cid string.
     */
    public static String exportMapData(NewMapSetupActivity activity, String[] listCode) throws IOException, JSONException {
        // The current time in milliseconds becomes both the returned map id and the name of the
        // directory that all three files go into.
        String exportMapId = String.valueOf(System.currentTimeMillis());

        // export region map data
        List<String> listCid = Arrays.asList(listCode);
        String regionJson = AssetReader.readAsset(activity, MapStorage.REGION_SHAPES_PATH);
        JSONObject jRegion = new JSONObject(regionJson);
        JSONArray rRegions = jRegion.getJSONArray("features");
        // The index advances only when a feature is kept, because after a removal the next feature
        // slides into the same slot. For cids A, B, C and a list holding A and C: A keeps id 0, B
        // is removed, and C moves to index 1 and gets id 1, so the ids stay contiguous from 0.
        for (int index = 0; index < rRegions.length(); ) {
            JSONObject jsonObject = rRegions.getJSONObject(index);
            JSONObject properties = jsonObject.getJSONObject("properties");
            String cid = properties.getString("cid");
            if (!listCid.contains(cid)) {
                rRegions.remove(index);
                continue;
            }
            // The new id equals the feature's position in the filtered array.
            jsonObject.put("id", index++);
        }
        String newJson = jRegion.toString();
        String regionPath = MapStorage.getMapDir(exportMapId) + "/region_simple.json";
        FileUtils.writeText(regionPath, newJson);

        // export country map data
        String countryJson = AssetReader.readAsset(activity, MapStorage.COUNTRY_SHAPES_PATH);
        JSONObject jCountry = new JSONObject(countryJson);
        JSONArray rCountries = jCountry.getJSONArray("features");
        for (int index = 0; index < rCountries.length(); ) {
            JSONObject jsonObject = rCountries.getJSONObject(index);
            JSONObject properties = jsonObject.getJSONObject("properties");
            String cid = properties.getString("cid");
            if (!listCid.contains(cid)) {
                rCountries.remove(index);
                continue;
            }
            // The display name comes from the string resource named "country" plus the cid, so cid
            // FR reads resource countryFR; it overwrites any name already in properties.
            String name = StringResources.getByName(activity, "country" + cid);
            properties.put("name", name);
            jsonObject.put("id", index++);
        }
        newJson = jCountry.toString();
        String countryPath = MapStorage.getMapDir(exportMapId) + "/country_simple.json";
        FileUtils.writeText(countryPath, newJson);

        // export water map data
        String waterJson = AssetReader.readAsset(activity, MapStorage.WATER_SHAPES_PATH);
        String dstWaterPath = MapStorage.getMapDir(exportMapId) + "/water.json";
        FileUtils.writeText(dstWaterPath, waterJson);

        return exportMapId;
    }


}
