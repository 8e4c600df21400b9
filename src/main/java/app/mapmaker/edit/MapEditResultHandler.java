/*
 * Routes two kinds of events into MapEditActivity state and mapApp calls, with one mode fixed at
 * construction choosing the branch. As a result callback, modes 0 to 3 do the following: forward a
 * regions extra to mapApp.splitRegion, save a returned URI as the selected country's flag, save a
 * returned URI as its background, or reload settings. Any other mode opens an output stream for
 * mapApp.exportMap. As an item listener, mode 6 dispatches country actions, mode 7 starts a map
 * mode, and any other mode serves the main menu. All branches share the activity's
 * selectedCountry, sessionId, flagEnabled and mapApp.
 */
package app.mapmaker.edit;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrolix.mapmaker.MapApp;
import com.pelrolix.mapmaker.MapEditActivity;
import com.pelrolix.mapmaker.MapSettingsActivity;
import com.pelrolix.mapmaker.R;
import app.dialog.Dialogs;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ads.ItemSelectListener;
import app.ads.JsCallBuilder;
import androidx.appcompat.app.AlertDialog;
import assets.AssetReader;
import files.FileUtils;

/**
 * Handles activity results through onActivityResult and list selections through onItemSelected.
 * mode picks the branch, and a mode with no case of its own falls into the default branch of each
 * method.
 */
public final class MapEditResultHandler implements ActivityResultCallback<ActivityResult>, ItemSelectListener {

    public final MapEditActivity activity;

    /**
     * Fixed per instance and read by both methods, so one instance serves only the branch its mode
     * selects in each.
     */
    public final int mode;

    public MapEditResultHandler(MapEditActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    /**
     * Every branch acts only on Activity.RESULT_OK. A NullPointerException, such as from a missing
     * result intent, is swallowed silently.
     */
    @Override
    public final void onActivityResult(ActivityResult result) {
        switch (mode) {
            case 0:
                try {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent intent = result.getData();
                        // A missing extra gives null, which is passed on unchanged.
                        String regions = intent.getStringExtra("regions");
                        JsCallBuilder js = activity.mapApp;
                        js.beginCall("mapApp.splitRegion");
                        js.appendString(regions);
                        js.evaluate(null);
                    }
                    return;
                } catch (NullPointerException e) {
                    return;
                }
            case 1:
                try {
                    // selectedCountry must be set, because the flag is stored under its cid;
                    // without it the result is dropped.
                    if (result.getResultCode() == Activity.RESULT_OK && activity.selectedCountry != null) {
                        Intent intent = result.getData();
                        Uri uri = intent.getData();
                        try {
                            String cid = activity.selectedCountry.getString("cid");
                            // If cid is missing or saving throws IOException, reloadFlagIcon is
                            // skipped and importFileIssue is shown.
                            MapStorage.saveFlag(uri, activity.sessionId, cid, activity.flagEnabled);
                            JsCallBuilder js = activity.mapApp;
                            js.beginCall("mapApp.reloadFlagIcon");
                            js.appendString(cid);
                            js.evaluate(null);
                        } catch (IOException | JSONException e) {
                            Dialogs.showMessage(activity, R.string.importFileIssue);
                        }
                        return;
                    }
                    return;
                } catch (NullPointerException e) {
                    return;
                }
            case 2:
                try {
                    if (result.getResultCode() == Activity.RESULT_OK && activity.selectedCountry != null) {
                        Intent intent = result.getData();
                        Uri uri = intent.getData();
                        try {
                            // Both id and cid are read before saving, so a country lacking either
                            // key saves nothing.
                            int countryId = activity.selectedCountry.getInt("id");
                            String cid = activity.selectedCountry.getString("cid");
                            MapStorage.saveBackground(uri, activity.sessionId, cid);
                            Uri backgroundUri = MapStorage.findBackgroundUri(activity.sessionId, cid);
                            JsCallBuilder js = activity.mapApp;
                            js.beginCall("mapApp.editCountryBackground");
                            js.appendInt(countryId);
                            // The current time in milliseconds is appended after "?", so the
                            // string differs on every pick even when the stored path stays the
                            // same.
                            js.appendString(backgroundUri.toString() + "?" + System.currentTimeMillis());
                            js.appendInt(activity.switchFlags);
                            js.evaluate(null);
                            // Reached only after the save and the call have both succeeded.
                            Dialogs.showTip(activity, "no_world_wrap", activity.getString(R.string.title_no_flag), activity.getString(R.string.message_no_flag));
                        } catch (IOException | JSONException e) {
                            Dialogs.showMessage(activity, R.string.importFileIssue);
                        }
                        return;
                    }
                    return;
                } catch (NullPointerException e) {
                    return;
                }
            case 3:
                try {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        // Settings are rebuilt from the activity's preferences; this branch reads
                        // nothing from the result intent.
                        JSONObject settingsJson = activity.settings.buildPreferencesJson();
                        try {
                            boolean countryBalls = settingsJson.getBoolean("country_balls");
                            JsCallBuilder js = activity.mapApp;
                            js.beginCall("mapApp.reloadSettings");
                            js.appendString(activity.settings.buildPreferencesJson().toString());
                            // This is computed before flagEnabled is updated two lines down, so it
                            // is true exactly when country_balls changed. For example, flagEnabled
                            // false and country_balls true sends true, then sets flagEnabled to
                            // true. Swapping the two steps would always send false.
                            js.appendBoolean(countryBalls != activity.flagEnabled);
                            js.evaluate(null);
                            activity.flagEnabled = countryBalls;
                        } catch (JSONException e) {
                            // A missing country_balls key lands here and leaves flagEnabled
                            // unchanged.
                            Dialogs.showMessage(activity, R.string.error_settings);
                        }
                    }
                    return;
                } catch (NullPointerException e) {
                    return;
                }
            default:
                try {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent intent = result.getData();
                        // Unlike the other branches, this one checks the intent, URI and
                        // ContentResolver for null and returns quietly.
                        if (intent != null) {
                            Uri uri = intent.getData();
                            if (uri != null) {
                                ContentResolver contentResolver = activity.getContentResolver();
                                if (contentResolver == null) {
                                    return;
                                }
                                try {
                                    // The opened stream is not closed here; it goes to
                                    // ExportMapCallback mode 0, which receives it together with
                                    // the exportMap result. A FileNotFoundException from opening
                                    // counts as the IOException below, so no export call is made.
                                    OutputStream out = contentResolver.openOutputStream(uri);
                                    JsCallBuilder js = activity.mapApp;
                                    js.beginCall("mapApp.exportMap");
                                    js.evaluate(new ExportMapCallback(activity, out, 0));
                                } catch (IOException e) {
                                    Dialogs.showMessage(activity, R.string.importFileIssue);
                                }
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                } catch (NullPointerException e) {
                    return;
                }
        }
    }

    /**
     * Dispatches a list choice by mode and itemIndex. An index that has no branch in its mode does
     * nothing.
     */
    @Override
    public final void onItemSelected(int itemIndex) {
        switch (mode) {
            case 6:
                try {
                    // Indices 0 to 5 each call one activity method. Index 6 disables buttons and
                    // shows the cancel bar. Any JSONException from these calls is reported with
                    // error code 9011.
                    if (itemIndex == 0) {
                        activity.showEditCountryDialog();
                    } else if (itemIndex == 1) {
                        activity.showFlagSwitchesDialog();
                    } else if (itemIndex == 2) {
                        activity.showColorPickerDialog();
                    } else if (itemIndex == 3) {
                        activity.showFlagPicker();
                    } else if (itemIndex == 4) {
                        activity.showCountryRegionsDialog();
                    } else if (itemIndex == 5) {
                        activity.showRegionEditDialog();
                    } else if (itemIndex == 6) {
                        // Buttons are disabled before the bar appears, and ActionClickListener
                        // mode 3 on the cancel button receives the bar view itself.
                        activity.setButtonsEnabled(false);
                        ConstraintLayout cancelSplitAction = activity.findViewById(R.id.cancel_split_action);
                        cancelSplitAction.setVisibility(View.VISIBLE);
                        MaterialButton cancelButton = activity.findViewById(R.id.cancel_split_button);
                        cancelButton.setOnClickListener(new ActionClickListener(activity, 3, cancelSplitAction));
                    }
                    return;
                } catch (JSONException e) {
                    Dialogs.showMessage(activity, activity.getString(R.string.err_app_issue) + "9011");
                    return;
                }
            case 7:
                ImageView imageView = activity.findViewById(R.id.pen_status_view);
                // The map mode sent is itemIndex + 1, and the blink period is 500 / (itemIndex + 1)
                // ms with integer division. For example, itemIndex = 0 gives 500 ms, itemIndex = 1
                // gives 250 ms and itemIndex = 2 gives 166 ms.
                int mapMode = itemIndex + 1;
                int blinkMillis = 500 / mapMode;
                imageView.setVisibility(View.VISIBLE);
                AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                alphaAnimation.setDuration(blinkMillis);
                // The icon keeps fading in and out.
                alphaAnimation.setRepeatMode(Animation.REVERSE);
                alphaAnimation.setRepeatCount(Animation.INFINITE);
                imageView.startAnimation(alphaAnimation);
                // The red tint is applied to the same view that keeps blinking.
                imageView.setColorFilter(Color.RED);
                JsCallBuilder js = activity.mapApp;
                js.beginCall("mapApp.setMapMode");
                js.appendInt(mapMode);
                js.evaluate(null);
                // Index 0 uses tip_pen_mode_1, and every other index uses tip_pen_mode_2.
                Dialogs.showTip(activity, "expand_mode", activity.getString(itemIndex == 0 ? R.string.tip_pen_mode_1 : R.string.tip_pen_mode_2), activity.getString(R.string.close));
                ConstraintLayout keyboardAction = activity.findViewById(R.id.keyboard_action);
                keyboardAction.setVisibility(View.VISIBLE);
                MaterialButton keyboardButton = activity.findViewById(R.id.show_keyboard_button);
                // Other buttons are disabled, and undo and redo start disabled. In
                // ProgressUpdateTask mode 0, each one is enabled when its count is above zero.
                activity.setButtonsEnabled(false);
                // ActionClickListener2 mode 2 receives both the keyboard bar and the blinking icon
                // view.
                keyboardButton.setOnClickListener(new ActionClickListener2(activity, keyboardAction, imageView, 2));
                MaterialButton undoButton = activity.findViewById(R.id.undo_button);
                undoButton.setEnabled(false);
                undoButton.setOnClickListener(new MapActionClickListener(activity, 5));
                MaterialButton redoButton = activity.findViewById(R.id.redo_button);
                redoButton.setEnabled(false);
                redoButton.setOnClickListener(new MapActionClickListener(activity, 6));
                return;
            default:
                // Indices are tested in the order 3, 2, 1, 4, 0; any other index falls through
                // with no action.
                if (itemIndex == 3) {
                    Intent intent = new Intent(activity, MapSettingsActivity.class);
                    // Only sessionId is passed to MapSettingsActivity.
                    intent.putExtra("sessionId", activity.sessionId);
                    activity.settingsLauncher.launch(intent);
                    return;
                }
                if (itemIndex == 2) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
                        intent.setType("image/*");
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        // The suggested name is "map-", then the local date and 24-hour time as
                        // yyyyMMdd-HHmmss, then ".png".
                        intent.putExtra(Intent.EXTRA_TITLE, "map-" + new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.getDefault()).format(new Date(System.currentTimeMillis())) + ".png");
                        activity.exportDocumentLauncher.launch(intent);
                        return;
                    } catch (ActivityNotFoundException e) {
                        return;
                    }
                }
                if (itemIndex == 1) {
                    try {
                        View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_themes, null);
                        RecyclerView recyclerView = dialogView.findViewById(R.id.country_list);
                        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                        ArrayList themes = new ArrayList();
                        // Each element of the asset's top array must itself be a JSON array; it
                        // becomes one ColorsHolder, kept in asset order.
                        JSONArray themeArray = new JSONArray(AssetReader.readAsset(MapApp.getAppContext(), MapStorage.THEME_PATH));
                        for (int i = 0; i < themeArray.length(); i++) {
                            JSONArray colors = themeArray.getJSONArray(i);
                            ColorsHolder theme = new ColorsHolder();
                            theme.colors = colors;
                            themes.add(theme);
                        }
                        recyclerView.setAdapter(new CountryListAdapter(themes, new MapEditResultHandler(activity, 10), 2));
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setView(dialogView);
                        builder.setTitle(R.string.color_themes);
                        builder.setNegativeButton(R.string.close, null);
                        // The positive button is handled by MapEditDialogClickListener mode 1.
                        builder.setPositiveButton(R.string.theme_custom_color, new MapEditDialogClickListener(1, activity));
                        AlertDialog dialog = builder.create();
                        Dialogs.placeAtBottom(dialog);
                        dialog.show();
                        return;
                    } catch (JSONException e) {
                        // A malformed theme asset reports error code 9008, and no dialog appears.
                        Dialogs.showMessage(activity, activity.getString(R.string.err_app_issue) + "9008");
                        return;
                    }
                }
                if (itemIndex != 0) {
                    if (itemIndex == 4) {
                        String title = "";
                        try {
                            // If the file can't be read, isn't JSON or lacks title, the field
                            // starts empty.
                            title = new JSONObject(FileUtils.readText(MapStorage.getMapDir(activity.sessionId) + "/map_info.json")).getString("title");
                        } catch (IOException | JSONException e) {
                        }
                        View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_save_map, null);
                        TextInputEditText editText = dialogView.findViewById(R.id.map_name_edit_text);
                        editText.setText(title);
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setView(dialogView);
                        builder.setTitle(R.string.save_map_title);
                        builder.setNegativeButton(R.string.cancel, null);
                        // DeleteOrSaveDialogListener mode 1 receives the edit text view itself,
                        // not its text at this moment.
                        builder.setPositiveButton(R.string.save, new DeleteOrSaveDialogListener(activity, editText, 1));
                        AlertDialog dialog = builder.create();
                        Dialogs.placeAtBottom(dialog);
                        dialog.show();
                        return;
                    }
                    return;
                }
                // Reached only for index 0.
                activity.showAllCountriesDialog();
                return;
        }
    }
}
