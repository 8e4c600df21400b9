/*
 * Runs a map editor whose drawing lives in a WebView script, while dialogs, files and theme
 * colours are handled on the Android side. The script calls the methods marked for JavaScript
 * access to fetch GeoJSON, settings, theme colours and flag URIs from the session's map directory,
 * and to report selections, undo/redo sizes and edited features. Those calls arrive off the UI
 * thread, so UI work is handed over through runOnUiThread. The show* methods build dialogs pinned
 * to the bottom of the screen, call back into the script through mapApp (beginCall, append
 * arguments, evaluate) and fill their lists from the result. sessionId, set in onCreate, keys
 * every file path and the preferences, and most dialogs read selectedCountry, so a country must
 * have been selected first.
 */
package com.pelrolix.mapmaker;

import files.FileUtils;

import compat.InsetsListener;

import app.mapmaker.edit.ActionClickListener2;
import app.mapmaker.edit.BaseActivity;
import app.mapmaker.edit.CountryCodeClickListener;
import app.mapmaker.edit.CountryBackgroundClearListener;
import app.mapmaker.edit.CountryCodeEditClickListener;
import app.mapmaker.edit.CountryListAdapter;
import app.mapmaker.edit.DeleteOrSaveDialogListener;
import app.mapmaker.edit.DismissClickListener;
import app.mapmaker.edit.FlagSelectionCallback;
import app.mapmaker.edit.MapActionClickListener;
import app.mapmaker.edit.MapAdapter;
import app.mapmaker.edit.MapEditDialogClickListener;
import app.mapmaker.edit.MapEditResultHandler;
import app.mapmaker.edit.MapEditSwitchListener;
import app.mapmaker.edit.MapListLoader;
import app.mapmaker.edit.MapStorage;
import app.mapmaker.edit.ProgressUpdateTask;
import app.mapmaker.edit.RegionDialogRunnable;
import app.mapmaker.edit.RegionInfoTask;
import app.mapmaker.edit.RegionListAdapter;
import app.mapmaker.edit.RenameRegionListener;
import app.mapmaker.edit.ScriptResultCallback;

import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;
import com.jaredrummler.android.colorpicker.ColorShape;

import app.ads.JsCallBuilder;

import callbacks.ItemSelectCallback;

import tasks.ActivityRunnable;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.view.ViewCompat;
import app.mapmaker.edit.BackgroundFlagListLoader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import androidx.appcompat.app.AlertDialog;
import app.dialog.TaggedHolder;

import assets.AssetReader;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ColorPickerDialogListener so that onColorSelected receives picks; the dialog id tells
 * a per-country colour (0) from a whole-theme colour (1).
 */
public class MapEditActivity extends BaseActivity implements ColorPickerDialogListener {

    public static final int DEFAULT_SORT = 0;

    /**
     * Nine colour strings filled by syncThemeColors; entries stay null until it runs, so it must
     * come before jsGetThemeColor, showColorPickerDialog or onColorSelected look them up.
     */
    public final String[] themeColors = new String[9];
    /**
     * selectedCountry is rebuilt from the script's JSON by jsOnCountrySelected and read for "id",
     * "cid", "name" and "color"; featureCollection accumulates features across successive
     * jsSaveFeature calls.
     */
    public JSONObject selectedCountry, featureCollection;
    public TaggedHolder settings;
    /**
     * Bit 0x1 drives the background switch and bit 0x2 the flag switch in showFlagSwitchesDialog,
     * so the start value 0x3 shows both checked.
     */
    public int switchFlags = 0x3;
    public boolean flagEnabled;
    public String sessionId;
    public WebView webView;
    public JsCallBuilder mapApp;
    /**
     * The launchers are created as field initialisers because the result API requires registration
     * before the activity starts; each handler is given its own number (0 to 4).
     */
    public final ActivityResultLauncher regionSplitLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new MapEditResultHandler(this, 0)
    );
    public final ActivityResultLauncher flagImageLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new MapEditResultHandler(this, 1)
    );
    public final ActivityResultLauncher backgroundImageLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new MapEditResultHandler(this, 2)
    );
    public final ActivityResultLauncher settingsLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new MapEditResultHandler(this, 3)
    );
    public final ActivityResultLauncher exportDocumentLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new MapEditResultHandler(this, 4)
    );



    /**
     * The dialog is shown first with an empty list; the grid's adapter and the MapListLoader
     * posted to it share that list, so the loader fills it once the grid has been laid out.
     */
    public final void showFlagPicker() throws JSONException {
        View view = getLayoutInflater().inflate(R.layout.dialog_flags, null);
        RecyclerView flagGrid = view.findViewById(R.id.r_flags);
        flagGrid.setLayoutManager(new GridLayoutManager(this, 4));

        // Throws JSONException if the selected country has no "cid", and needs selectedCountry to
        // be non-null.
        String cid = selectedCountry.getString("cid");

        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setTitle(R.string.pick_flag);
        b.setView(view);
        b.setPositiveButton(R.string.delete, new MapEditDialogClickListener(0,this));
        b.setNegativeButton(R.string.cancel, null);

        String flagPath = MapStorage.getFlagPath(sessionId, cid);
        Context context = MapApp.getAppContext();
        String assetPath = "flag/standard/" + cid + ".png";
        Bitmap bm = null;

        // A country with no bundled flag asset throws IOException here, which is swallowed and
        // leaves bm null.
        try {
            InputStream assetStream = context.getAssets().open(assetPath);
            bm = BitmapFactory.decodeStream(assetStream);
            assetStream.close();
        } catch (IOException e) { /* Keep going */ }

        // The neutral button appears only when a saved flag file exists for this cid and a bundled
        // flag also decoded; if either is missing it is left out.
        if (FileUtils.exists(flagPath) && bm != null) {
            b.setNeutralButton(R.string.pick_this_one,new DeleteOrSaveDialogListener(this,cid,0));
        }

        AlertDialog dialog = b.create();
        app.dialog.Dialogs.placeAtBottom(dialog);
        dialog.show();

        ArrayList flags = new ArrayList<>();

        MapAdapter mapAdapter = new MapAdapter(
                this, flags, new ItemSelectCallback(this, cid, dialog), 1
        );

        flagGrid.setAdapter(mapAdapter);
        flagGrid.post(new MapListLoader(this, flags, mapAdapter, view, 0));
    }

    /**
     * Pre-fills the code and name from selectedCountry; the original cid and id are passed to the
     * click listener along with the inputs.
     */
    public final void showEditCountryDialog() throws JSONException {
        View view = getLayoutInflater().inflate(R.layout.dialog_country, null);

        TextInputEditText codeInput = view.findViewById(R.id.d_c_code);
        TextInputEditText nameInput = view.findViewById(R.id.d_c_name);

        int id = selectedCountry.getInt("id");
        String cid = selectedCountry.getString("cid");
        codeInput.setText(cid);
        nameInput.setText(selectedCountry.getString("name"));

        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setView(view);
        b.setPositiveButton(R.string.save, null);
        b.setNegativeButton(R.string.cancel, null);
        b.setTitle(R.string.edit_country);

        AlertDialog d = b.create();
        app.dialog.Dialogs.placeAtBottom(d);
        d.show();
        // getButton returns null until show() has run, so the listener is attached here; setting
        // it on the button itself bypasses AlertDialog's automatic dismissal, and the listener is
        // handed d so it can decide when to close.
        d.getButton(DialogInterface.BUTTON_POSITIVE)
                .setOnClickListener(new CountryCodeEditClickListener(this,codeInput,nameInput,cid,id,d));
    }

    /**
     * Pre-fills the input with the label's current text and hands the input, the label and
     * regionId to RenameRegionListener when Save is pressed.
     */
    public final void showEditLabelDialog(int regionId, MaterialTextView label) {
        View view = getLayoutInflater().inflate(R.layout.dialog_rename, null);
        TextInputEditText nameInput = view.findViewById(R.id.d_r_name);
        nameInput.setText(label.getText());

        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setView(view);
        b.setTitle(" ");
        b.setNegativeButton(R.string.cancel, null);
        b.setPositiveButton(R.string.save, new RenameRegionListener(this,nameInput,label,regionId));

        AlertDialog d = b.create();
        app.dialog.Dialogs.placeAtBottom(d);
        d.show();
    }

    /**
     * Lists the selected country's regions: after the dialog is shown, the script's
     * mapApp.getCountryRegions is called with the country id and ScriptResultCallback (mode 2)
     * fills rItems for rAdapter.
     */
    public final void showCountryRegionsDialog() throws JSONException {
        View view = getLayoutInflater().inflate(R.layout.dialog_list, null);
        RecyclerView regionList = view.findViewById(R.id.r_list);
        regionList.setLayoutManager(new LinearLayoutManager(this));
        MaterialTextView heading = view.findViewById(R.id.t_heading);

        // If the preferences can't be built an error message is shown, but the dialog still opens
        // with the default heading.
        try {
            JSONObject pref = settings.buildPreferencesJson();
            // The "area_unit" preference chooses the area heading: true gives "1K km²", false
            // gives "1K sq mi".
            heading.setText(pref.getBoolean("area_unit") ? "1K km²" : "1K sq mi");

        } catch (JSONException e) {
            app.dialog.Dialogs.showMessage(this,getString(R.string.error)+"9006");
        }

        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setView(view);
        b.setPositiveButton(R.string.close, new DismissClickListener(1));

        AlertDialog dialog = b.create();
        app.dialog.Dialogs.placeAtBottom(dialog);
        dialog.show();

        ArrayList rItems = new ArrayList<>();

        CountryListAdapter rAdapter = new CountryListAdapter(rItems,
                new ItemSelectCallback(this,dialog,rItems),0);

        regionList.setAdapter(rAdapter);

        int id = selectedCountry.getInt("id");
        mapApp.beginCall("mapApp.getCountryRegions");
        mapApp.appendInt(id);
        mapApp.evaluate(new ScriptResultCallback(this,rItems,view,rAdapter,2));
    }

    /**
     * Same region fetch as showCountryRegionsDialog, but in an editable list: the adapter reports
     * to MapEditResultHandler 9, the results use ScriptResultCallback mode 1, and the Add button
     * gets its own listener.
     */
    public final void showRegionEditDialog() throws JSONException {
        View view = getLayoutInflater().inflate(R.layout.dialog_list, null);
        RecyclerView regionList = view.findViewById(R.id.r_list);
        regionList.setLayoutManager(new LinearLayoutManager(this));
        MaterialTextView heading = view.findViewById(R.id.t_heading);

        try {
            JSONObject pref = settings.buildPreferencesJson();
            heading.setText(pref.getBoolean("area_unit") ? "1K km²" : "1K sq mi");

        } catch (JSONException e) {
            app.dialog.Dialogs.showMessage(this,getString(R.string.error)+"9004");
        }

        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setView(view);
        b.setPositiveButton(R.string.add, null);
        b.setNegativeButton(R.string.cancel, null);
        // Dialog can only be closed through its buttons
        b.setCancelable(false);

        AlertDialog dialog = b.create();
        app.dialog.Dialogs.placeAtBottom(dialog);
        dialog.show();

        ArrayList rItems = new ArrayList<>();

        CountryListAdapter rAdapter = new CountryListAdapter(rItems,
                new MapEditResultHandler(this,9), 1);

        regionList.setAdapter(rAdapter);

        // The button exists only after show(), and a listener set directly on it keeps a click
        // from dismissing the dialog on its own.
        Button addButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        addButton.setOnClickListener(new ActionClickListener2(this,rAdapter,dialog,1));

        int id = selectedCountry.getInt("id");
        mapApp.beginCall("mapApp.getCountryRegions");
        mapApp.appendInt(id);
        mapApp.evaluate(new ScriptResultCallback(this,rItems,view,rAdapter,1));
    }

    @Override
    public final void onColorSelected(int dialogId, int color) {
        try {
            if (dialogId == 0) {
                int id = selectedCountry.getInt("id");
                String cid = selectedCountry.getString("cid");
                // Index of the matching theme color, or -1 for a custom color
                int index = -1;

                // Matching compares full ARGB ints; parseColor of a "#RRGGBB" entry has alpha
                // 0xFF, so a pick made with lowered alpha never matches a theme colour.
                for (int i = 0; i < themeColors.length; i++) {
                    int themeColor = Color.parseColor(themeColors[i]);

                    if (color == themeColor) {
                        index = i;
                        break;
                    }
                }

                // The stored background and the script's background are cleared before the colour
                // is applied.
                MapStorage.deleteBackground(sessionId,cid);

                mapApp.beginCall("mapApp.editCountryBackground");
                mapApp.appendInt(id);
                mapApp.evaluate(null);

                // The mask keeps only the low 24 bits, dropping alpha; for example 0x80336699
                // becomes "#336699", padded to six upper-case hex digits.
                String rgbColor = String.format("#%06X", 0xFFFFFF & color);

                mapApp.beginCall("mapApp.editCountryColor");
                mapApp.appendInt(id);
                // A theme match is sent as its index, e.g. "2", so the country follows later theme
                // changes through jsGetThemeColor; otherwise the literal hex string is sent.
                mapApp.appendString(index >= 0 ?
                        String.valueOf(index)
                        :
                        rgbColor
                );
                mapApp.evaluate(null);

            } else if (dialogId == 1) {
                String rgbColor = String.format("#%06X", 0xFFFFFF & color);
                JSONArray hexColorArray = new JSONArray();

                // Every theme slot receives the same colour, so the whole map turns one colour;
                // syncThemeColors persists it before the script reloads the theme.
                for (int i = 0; i < themeColors.length; i++) hexColorArray.put(rgbColor);
                syncThemeColors(hexColorArray);

                mapApp.beginCall("mapApp.reloadTheme");
                mapApp.evaluate(null);
            }

        } catch (JSONException | IOException e) {
            app.dialog.Dialogs.showMessage(this,getString(R.string.error)+"9013");
        }
    }

    @Override
    public final void onDialogDismissed(int dialogId) {
    }

    /**
     * Falls back to "[]" when bg_info.json can't be read, so the script always receives a JSON
     * array.
     */
    @JavascriptInterface
    public String jsGetCountryBackground() {
        try {
            return FileUtils.readText(MapStorage.getMapDir(sessionId) + "/bg_info.json");

        } catch (IOException e) {
            return "[]";
        }
    }

    /**
     * The current time is added as a query string, so each call yields a distinct URI and the
     * WebView fetches the image again instead of reusing a cached one.
     */
    @JavascriptInterface
    public String jsGetCountryFlagUri(String cid) {
        return MapStorage.getFlagUri(sessionId,cid,flagEnabled).toString()
                +"?"+System.currentTimeMillis();
    }

    /**
     * Returns null when the file can't be read, leaving the script to handle a missing country
     * layer.
     */
    @JavascriptInterface
    public String jsGetCountryGeo() {
        try {
            return FileUtils.readText(MapStorage.getMapDir(sessionId) + "/country_simple.json");

        } catch (IOException e) {
            return null;
        }
    }

    @JavascriptInterface
    public String jsGetRegionGeo() {
        try {
            return FileUtils.readText(MapStorage.getMapDir(sessionId) + "/region_simple.json");

        } catch (IOException e) {
            return null;
        }
    }

    @JavascriptInterface
    public String jsGetSettings() {
        return settings.buildPreferencesJson().toString();
    }

    /**
     * A string starting with a digit is parsed whole as an index into themeColors ("3" gives
     * themeColors[3]); any other string, such as "#336699", is returned unchanged. An empty string
     * or an index of 9 or more throws.
     */
    @JavascriptInterface
    public String jsGetThemeColor(String index) {
        char firstC = index.charAt(0);

        if (firstC >= '0' && firstC <= '9') {
            int i = Integer.parseInt(index);
            index = themeColors[i];
        }

        return index;
    }

    @JavascriptInterface
    public String jsGetWaterGeo() {
        try {
            return FileUtils.readText(MapStorage.getMapDir(sessionId) + "/water.json");

        } catch (IOException e) {
            return null;
        }
    }

    @JavascriptInterface
    public void jsLog(String message, String tag) {
        Log.d(tag, message);
    }

    /**
     * Runs on the script's thread; selectedCountry is replaced before RegionInfoTask is queued, so
     * that task sees the new country.
     */
    @JavascriptInterface
    public void jsOnCountrySelected(String obj, boolean isMin) throws JSONException {
        selectedCountry = new JSONObject(obj);
        runOnUiThread(new RegionInfoTask(this, isMin, 0));
    }

    @JavascriptInterface
    public void jsOnMapLoaded() {
        runOnUiThread(new app.task.TaskRunnable(7,this));
    }

    @JavascriptInterface
    public void jsOnRegionSelected(int cId, String cInfo, int regionCount) {
        runOnUiThread(new RegionDialogRunnable(cId,regionCount,this,cInfo));
    }

    /**
     * Features arrive one call at a time as index i of lastIndex in total; i == 0 starts a new
     * collection, and JSONArray.put(i, …) places each at its index, padding any gap with nulls.
     */
    @JavascriptInterface
    public void jsSaveFeature(String type, String feature, int i, int lastIndex) {
        try {
            // Features arrive one by one; the first starts a new collection
            if (i == 0) {
                featureCollection = new JSONObject();
                featureCollection.put("type","FeatureCollection");

                JSONArray fArray = new JSONArray();
                featureCollection.put("features",fArray);
            }

            JSONArray geoArray = featureCollection.getJSONArray("features");
            JSONObject json = new JSONObject(feature);
            geoArray.put(i, json);

            // The last feature writes the whole collection to disk
            if (i == (lastIndex - 1)) {
                if ("region".equals(type)) {
                    FileUtils.writeText(
                            MapStorage.getMapDir(sessionId) + "/region_simple.json",
                            featureCollection.toString()
                    );

                } else {
                    FileUtils.writeText(
                            MapStorage.getMapDir(sessionId) + "/country_simple.json",
                            featureCollection.toString()
                    );
                }
            }

            // Progress is posted after every feature, but any JSON or I/O failure skips it
            // silently, because it sits inside the try block.
            runOnUiThread(new ProgressUpdateTask(type,i,lastIndex,1));

        } catch (JSONException | IOException e) { /* Do nothing */ }
    }

    /**
     * Writes a whole GeoJSON string at once; any type other than "region", "country" or "water" is
     * ignored.
     */
    @JavascriptInterface
    public void jsSaveGeoJson(String type, String json) {
        try {
            if ("region".equals(type)) {
                FileUtils.writeText(
                        MapStorage.getMapDir(sessionId) + "/region_simple.json",
                        json
                );

            } else if ("country".equals(type)) {
                    FileUtils.writeText(
                            MapStorage.getMapDir(sessionId) + "/country_simple.json",
                            json
                    );

            } else if ("water".equals(type)) {
                FileUtils.writeText(
                        MapStorage.getMapDir(sessionId) + "/water.json",
                        json
                );

                // Saving the water layer ends the editor; this goes through the overridden finish,
                // which shows the interstitial first.
                finish();
            }

        } catch (IOException e) { /* Do nothing */ }
    }

    @JavascriptInterface
    public void jsUndoRedoStack(int undoSize, int redoSize) {
        runOnUiThread(new ProgressUpdateTask(this,undoSize,redoSize,0));
    }

    /**
     * sessionId is read from the intent before TaggedHolder is built, since the settings holder
     * and every later storage path depend on it.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ViewCompat.setOnApplyWindowInsetsListener(
                findViewById(R.id.app_bar),
                new InsetsListener(7)
        );

        sessionId = getIntent().getStringExtra("sessionId");
        settings = new TaggedHolder(this, sessionId);

        // The interstitial is loaded here so that finish() has one ready to show.
        adManager.interstitialAdUnitId = "ca-app-pub-0000000000000000/0000000000";
        adManager.loadInterstitial();

        getOnBackPressedDispatcher().addCallback(this, new app.mapmaker.edit.MapEditBackCallback(this, true, 2));

        new TaggedHolder(new ActivityRunnable(23,this))
                .scheduleTask();
    }

    /**
     * Every exit through finish, including the one from jsSaveGeoJson, shows the interstitial
     * before the activity closes.
     */
    @Override
    public final void finish() {
        adManager.showInterstitial();
        super.finish();
    }

    /**
     * Toggles all the country-specific toolbar controls together, so they can be locked while no
     * country is usable.
     */
    public final void setButtonsEnabled(boolean enabled) {
        findViewById(R.id.b_rename).setEnabled(enabled);
        findViewById(R.id.b_flags).setEnabled(enabled);
        findViewById(R.id.t_undo).setEnabled(enabled);
        findViewById(R.id.t_redo).setEnabled(enabled);
        findViewById(R.id.t_edit_label).setEnabled(enabled);
    }

    /**
     * The only list dialog that does not need selectedCountry; the script's mapApp.getAllCountries
     * result fills cItems through ScriptResultCallback mode 0, and selections go to
     * MapEditResultHandler 5.
     */
    public final void showAllCountriesDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_countries, null);
        RecyclerView countryList = view.findViewById(R.id.r_countries);
        countryList.setLayoutManager(new LinearLayoutManager(this));
        MaterialTextView heading = view.findViewById(R.id.t_cc_heading);

        try {
            JSONObject pref = settings.buildPreferencesJson();
            heading.setText(pref.getBoolean("area_unit") ? "1K km²" : "1K sq mi");

        } catch (JSONException e) {
            app.dialog.Dialogs.showMessage(this,getString(R.string.error)+"9009");
        }

        ArrayList cItems = new ArrayList<>();

        MapEditResultHandler handler = new MapEditResultHandler(this,5);
        // RegionListAdapter is configured through its fields, and all four must be set before it
        // is attached to the list.
        RegionListAdapter cAdapter = new RegionListAdapter();
        cAdapter.context = this;
        cAdapter.mapId = sessionId;
        cAdapter.items = cItems;
        cAdapter.callback = handler;

        countryList.setAdapter(cAdapter);

        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setView(view);
        b.setPositiveButton(R.string.close, new DismissClickListener(0));

        AlertDialog dialog = b.create();
        app.dialog.Dialogs.placeAtBottom(dialog);
        dialog.show();

        mapApp.beginCall("mapApp.getAllCountries");
        mapApp.evaluate(new ScriptResultCallback(this,cItems,view,cAdapter,0));
    }

    /**
     * Shows the preview grid for the selected country, with switches mirroring switchFlags; both
     * switches share one listener that receives both of them.
     */
    public final void showFlagSwitchesDialog() throws JSONException {
        View view = getLayoutInflater().inflate(R.layout.dialog_switches, null);
        RecyclerView flagGrid = view.findViewById(R.id.r_flags);
        flagGrid.setLayoutManager(new GridLayoutManager(this, 4));

        MaterialSwitch backgroundSwitch = view.findViewById(R.id.r_switch_background);
        MaterialSwitch flagSwitch = view.findViewById(R.id.r_switch_flag);
        // For example, switchFlags 0x1 checks the background switch and leaves the flag switch
        // unchecked.
        backgroundSwitch.setChecked((switchFlags & 0x1) == 1);
        flagSwitch.setChecked((switchFlags & 0x2) == 2);

        MapEditSwitchListener switchListener = new MapEditSwitchListener(this,backgroundSwitch,flagSwitch);
        backgroundSwitch.setOnCheckedChangeListener(switchListener);
        flagSwitch.setOnCheckedChangeListener(switchListener);

        String cid = selectedCountry.getString("cid");
        int id = selectedCountry.getInt("id");

        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setTitle(R.string.pick_preview);
        b.setView(view);
        b.setPositiveButton(R.string.delete, new MapEditDialogClickListener(2,this));
        b.setNegativeButton(R.string.cancel, null);

        String prefix = MapStorage.getBackgroundDir(sessionId);
        String svgPath = prefix + cid + ".svg";
        String pngPath = prefix + cid + ".png";

        // The neutral button appears only if a saved SVG or PNG background exists for this cid.
        if (FileUtils.exists(svgPath) || FileUtils.exists(pngPath)) {
            b.setNeutralButton(R.string.pick, new CountryBackgroundClearListener(id,this,cid));
        }

        AlertDialog dialog = b.create();
        app.dialog.Dialogs.placeAtBottom(dialog);
        dialog.show();

        ArrayList flags = new ArrayList<>();

        MapAdapter mapAdapter = new MapAdapter(
                this, flags, new FlagSelectionCallback
                (this,cid,id,dialog), 1
        );

        flagGrid.setAdapter(mapAdapter);
        // The background grid is filled after layout by BackgroundFlagListLoader, which shares the
        // flags list with the adapter.
        flagGrid.post(new BackgroundFlagListLoader(flags,mapAdapter,view,1));
    }

    /**
     * The country's stored colour may be a theme index or a literal colour, so it is resolved
     * through jsGetThemeColor before parsing; the theme colours become the presets.
     */
    public final void showColorPickerDialog() throws JSONException {
        String color = jsGetThemeColor(selectedCountry.getString("color"));
        int colorInt = Color.parseColor(color);
        int[] intColors = new int[themeColors.length];

        for (int i = 0; i < intColors.length; i++) {
            intColors[i] = Color.parseColor(themeColors[i]);
        }

        ColorPickerDialog.Builder builder = ColorPickerDialog.newBuilder();
        builder.setAllowPresets(true);
        builder.setShowAlphaSlider(true);
        builder.setCustomButtonText(R.string.custom_color);
        builder.setDialogTitle(R.string.choose_map_theme);
        // Id 0 routes the pick into the per-country branch of onColorSelected.
        builder.setDialogId(0);
        builder.setShowColorShades(false);
        builder.setAllowCustom(false);
        builder.setColorShape(ColorShape.SQUARE);
        builder.setPresetsButtonText(R.string.presets);
        builder.setSelectedButtonText(R.string.select);
        builder.setPresets(intColors);
        builder.setColor(colorInt);
        builder.create()
                .show(getSupportFragmentManager(),"color-picker-dialog");
    }

    /**
     * With null, the theme is loaded from this session's preferences, defaulting to the first
     * theme in the bundled asset; with an array, it is saved there first. Either way the array is
     * copied into themeColors.
     */
    public final void syncThemeColors(JSONArray array) {
        try {
            SharedPreferences pref = getSharedPreferences(sessionId, Context.MODE_PRIVATE);

            if (array == null) {
                // Falls back to the first bundled theme
                String themes = AssetReader.readAsset(MapApp.getAppContext(), MapStorage.THEME_PATH);
                String json = pref.getString("map_theme",
                        new JSONArray(themes).getJSONArray(0).toString());
                array = new JSONArray(json);

            } else {
                SharedPreferences.Editor prefEdit = pref.edit();
                // apply() saves asynchronously, but themeColors is updated right below, so later
                // reads in this activity see the new theme at once.
                prefEdit.putString("map_theme", array.toString());
                prefEdit.apply();
            }

            // Copies array.length() entries; more than nine throws ArrayIndexOutOfBoundsException,
            // and fewer leave the remaining slots unchanged.
            for (int i = 0; i < array.length(); i++) {
                String color = array.getString(i);
                themeColors[i] = color;
            }

        } catch (JSONException e) {
            app.dialog.Dialogs.showMessage(this,getString(R.string.error)+"9001");
        }
    }

    public final void showAdjustMenu() {
        // Does nothing until a country has been selected, since the menu acts on selectedCountry.
        if (selectedCountry == null) return;
        new MapActionClickListener(this, 3).onClick(null);
    }

    /**
     * Reuses the country layout with empty inputs to name a new country built from regionId; the
     * confirm listener is attached after show() so the dialog stays open until
     * CountryCodeClickListener closes d.
     */
    public final void showCountryNameDialog(int regionId) {
        View view = getLayoutInflater().inflate(R.layout.dialog_country, null);
        TextInputEditText codeInput = view.findViewById(R.id.d_c_code);
        TextInputEditText nameInput = view.findViewById(R.id.d_c_name);
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setView(view);
        b.setTitle(R.string.add_country);
        b.setNegativeButton(R.string.cancel, null);
        b.setPositiveButton(R.string.add_country_confirm, null);
        AlertDialog d = b.create();
        app.dialog.Dialogs.placeAtBottom(d);
        d.show();
        d.getButton(DialogInterface.BUTTON_POSITIVE)
                .setOnClickListener(new CountryCodeClickListener(this,codeInput,nameInput,regionId,d));
    }

}
