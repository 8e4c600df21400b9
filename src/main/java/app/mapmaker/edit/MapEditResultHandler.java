package app.mapmaker.edit;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.AlphaAnimation;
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

    public final int mode;

    public MapEditResultHandler(MapEditActivity activity, int i) {
        mode = i;
        this.activity = activity;
    }

    /**
     * Every branch acts only on result code -1 (Activity.RESULT_OK). A NullPointerException, such
     * as from a missing result intent, is swallowed silently.
     */
    @Override
    public final void onActivityResult(ActivityResult result) {
        switch (mode) {
            case 0:
                MapEditActivity mapEditActivity = activity;
                int i3 = MapEditActivity.DEFAULT_SORT;
                mapEditActivity.getClass();
                try {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent intent = result.getData();
                        // A null intent throws the NullPointerException that is caught below.
                        String stringExtra = intent.getStringExtra("regions");
                        JsCallBuilder jsCallBuilder = mapEditActivity.mapApp;
                        jsCallBuilder.beginCall("mapApp.splitRegion");
                        jsCallBuilder.appendString(stringExtra);
                        jsCallBuilder.evaluate(null);
                    }
                    return;
                } catch (NullPointerException unused) {
                    return;
                }
            case 1:
                MapEditActivity mapEditActivity2 = activity;
                int i4 = MapEditActivity.DEFAULT_SORT;
                mapEditActivity2.getClass();
                try {
                    // With no selected country the picked image is dropped.
                    if (result.getResultCode() == Activity.RESULT_OK && mapEditActivity2.selectedCountry != null) {
                        Intent intent2 = result.getData();
                        Uri uri = intent2.getData();
                        try {
                            String string = mapEditActivity2.selectedCountry.getString("cid");
                            // The flag is saved before reloadFlagIcon is sent, and a failed save
                            // skips the reload.
                            MapStorage.saveFlag(uri, mapEditActivity2.sessionId, string, mapEditActivity2.flagEnabled);
                            JsCallBuilder jsCallBuilder2 = mapEditActivity2.mapApp;
                            jsCallBuilder2.beginCall("mapApp.reloadFlagIcon");
                            jsCallBuilder2.appendString(string);
                            jsCallBuilder2.evaluate(null);
                        } catch (IOException | JSONException unused3) {
                            Dialogs.showMessage(mapEditActivity2, R.string.importFileIssue);
                        }
                        return;
                    }
                    return;
                } catch (NullPointerException unused4) {
                    return;
                }
            case 2:
                MapEditActivity mapEditActivity3 = activity;
                int i5 = MapEditActivity.DEFAULT_SORT;
                mapEditActivity3.getClass();
                try {
                    if (result.getResultCode() == Activity.RESULT_OK && mapEditActivity3.selectedCountry != null) {
                        Intent intent3 = result.getData();
                        Uri uri2 = intent3.getData();
                        try {
                            int i6 = mapEditActivity3.selectedCountry.getInt("id");
                            String string2 = mapEditActivity3.selectedCountry.getString("cid");
                            MapStorage.saveBackground(uri2, mapEditActivity3.sessionId, string2);
                            // A null URI here throws NullPointerException, which the outer handler
                            // catches, so the JavaScript call and the tip are skipped.
                            Uri uri3 = MapStorage.findBackgroundUri(mapEditActivity3.sessionId, string2);
                            JsCallBuilder jsCallBuilder3 = mapEditActivity3.mapApp;
                            jsCallBuilder3.beginCall("mapApp.editCountryBackground");
                            jsCallBuilder3.appendInt(i6);
                            // The millisecond timestamp makes each save produce a different string
                            // for the same file, for example "...?123456".
                            jsCallBuilder3.appendString(uri3.toString() + "?" + System.currentTimeMillis());
                            jsCallBuilder3.appendInt(mapEditActivity3.switchFlags);
                            jsCallBuilder3.evaluate(null);
                            Dialogs.showTip(mapEditActivity3, "no_world_wrap", mapEditActivity3.getString(R.string.title_no_flag), mapEditActivity3.getString(R.string.message_no_flag));
                        } catch (IOException | JSONException unused5) {
                            Dialogs.showMessage(mapEditActivity3, R.string.importFileIssue);
                        }
                        return;
                    }
                    return;
                } catch (NullPointerException unused6) {
                    return;
                }
            case 3:
                MapEditActivity mapEditActivity4 = activity;
                int i8 = MapEditActivity.DEFAULT_SORT;
                mapEditActivity4.getClass();
                try {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        JSONObject settingsJson = mapEditActivity4.settings.buildPreferencesJson();
                        try {
                            // A missing "country_balls" key throws JSONException, which is
                            // reported with its own message.
                            boolean z = settingsJson.getBoolean("country_balls");
                            JsCallBuilder jsCallBuilder5 = mapEditActivity4.mapApp;
                            jsCallBuilder5.beginCall("mapApp.reloadSettings");
                            jsCallBuilder5.appendString(mapEditActivity4.settings.buildPreferencesJson().toString());
                            // The boolean tells the map whether the flag setting changed.
                            // flagEnabled is updated only after the call, so this comparison uses
                            // the old value.
                            jsCallBuilder5.appendBoolean(z != mapEditActivity4.flagEnabled);
                            jsCallBuilder5.evaluate(null);
                            mapEditActivity4.flagEnabled = z;
                        } catch (JSONException unused7) {
                            Dialogs.showMessage(mapEditActivity4, R.string.error_settings);
                        }
                    }
                    return;
                } catch (NullPointerException unused8) {
                    return;
                }
            default:
                MapEditActivity mapEditActivity5 = activity;
                int i9 = MapEditActivity.DEFAULT_SORT;
                mapEditActivity5.getClass();
                try {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent intent4 = result.getData();
                        // This branch checks the intent and URI for null itself instead of relying
                        // on the NullPointerException catch.
                        if (intent4 != null) {
                            Uri uri4 = intent4.getData();
                            if (uri4 != null) {
                                ContentResolver contentResolver = mapEditActivity5.getContentResolver();
                                if (contentResolver == null) {
                                    return;
                                }
                                try {
                                    // The open stream goes to ExportMapCallback, which receives
                                    // the exportMap result. On IOException no JavaScript call is
                                    // made.
                                    OutputStream openOutputStream = contentResolver.openOutputStream(uri4);
                                    JsCallBuilder jsCallBuilder4 = mapEditActivity5.mapApp;
                                    jsCallBuilder4.beginCall("mapApp.exportMap");
                                    jsCallBuilder4.evaluate(new ExportMapCallback(mapEditActivity5, openOutputStream, 0));
                                } catch (IOException unused9) {
                                    Dialogs.showMessage(mapEditActivity5, R.string.importFileIssue);
                                }
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                } catch (NullPointerException unused10) {
                    return;
                }
        }
    }

    @Override
    public final void onItemSelected(int i) {
        switch (mode) {
            case 6:
                MapEditActivity mapEditActivity = activity;
                int i2 = MapEditActivity.DEFAULT_SORT;
                mapEditActivity.getClass();
                try {
                    // Indices 0 to 6 each open one menu action, and any other index does nothing.
                    // A JSONException from these calls is reported with code "9011".
                    if (i == 0) {
                        mapEditActivity.showEditCountryDialog();
                    } else if (i == 1) {
                        mapEditActivity.showFlagSwitchesDialog();
                    } else if (i == 2) {
                        mapEditActivity.showColorPickerDialog();
                    } else if (i == 3) {
                        mapEditActivity.showFlagPicker();
                    } else if (i == 4) {
                        mapEditActivity.showCountryRegionsDialog();
                    } else if (i == 5) {
                        mapEditActivity.showRegionEditDialog();
                    } else if (i == 6) {
                        // Split mode disables the editing buttons and shows the cancel bar, whose
                        // button uses ActionClickListener mode 3.
                        mapEditActivity.setButtonsEnabled(false);
                        ConstraintLayout constraintLayout = mapEditActivity.findViewById(R.id.cancel_split_action);
                        constraintLayout.setVisibility(0);
                        MaterialButton materialButton = mapEditActivity.findViewById(R.id.cancel_split_button);
                        materialButton.setOnClickListener(new ActionClickListener(mapEditActivity, 3, constraintLayout));
                    }
                    return;
                } catch (JSONException unused) {
                    Dialogs.showMessage(mapEditActivity, mapEditActivity.getString(R.string.err_app_issue) + "9011");
                    return;
                }
            case 7:
                MapEditActivity mapEditActivity2 = activity;
                int i3 = MapEditActivity.DEFAULT_SORT;
                ImageView imageView = mapEditActivity2.findViewById(R.id.pen_status_view);
                // The map mode sent is i + 1, and the blink period is 500 / (i + 1) ms with
                // integer division. For example, i = 0 gives 500 ms, i = 1 gives 250 ms and i = 2
                // gives 166 ms.
                int i4 = i + 1;
                int i5 = 500 / i4;
                imageView.setVisibility(0);
                AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                alphaAnimation.setDuration(i5);
                // 2 is Animation.REVERSE and -1 is Animation.INFINITE, so the icon keeps fading in
                // and out.
                alphaAnimation.setRepeatMode(2);
                alphaAnimation.setRepeatCount(-1);
                imageView.startAnimation(alphaAnimation);
                // -65536 is 0xFFFF0000, opaque red.
                imageView.setColorFilter(-65536);
                JsCallBuilder jsCallBuilder = mapEditActivity2.mapApp;
                jsCallBuilder.beginCall("mapApp.setMapMode");
                jsCallBuilder.appendInt(i4);
                jsCallBuilder.evaluate(null);
                Dialogs.showTip(mapEditActivity2, "expand_mode", mapEditActivity2.getString(i == 0 ? R.string.tip_pen_mode_1 : R.string.tip_pen_mode_2), mapEditActivity2.getString(R.string.close));
                ConstraintLayout constraintLayout2 = mapEditActivity2.findViewById(R.id.keyboard_action);
                constraintLayout2.setVisibility(0);
                MaterialButton materialButton2 = mapEditActivity2.findViewById(R.id.show_keyboard_button);
                mapEditActivity2.setButtonsEnabled(false);
                materialButton2.setOnClickListener(new ActionClickListener2(mapEditActivity2, constraintLayout2, imageView, 2));
                MaterialButton materialButton3 = mapEditActivity2.findViewById(R.id.undo_button);
                // Undo and redo start disabled. ProgressUpdateTask mode 0 enables each of them
                // only when its count is positive.
                materialButton3.setEnabled(false);
                materialButton3.setOnClickListener(new MapActionClickListener(mapEditActivity2, 5));
                MaterialButton materialButton4 = mapEditActivity2.findViewById(R.id.redo_button);
                materialButton4.setEnabled(false);
                materialButton4.setOnClickListener(new MapActionClickListener(mapEditActivity2, 6));
                return;
            default:
                MapEditActivity activity = this.activity;
                int i7 = MapEditActivity.DEFAULT_SORT;
                activity.getClass();
                // In the default menu, 3 opens settings, 2 exports an image, 1 lists themes, 4
                // saves with a title and 0 shows all countries. Any other index is ignored.
                if (i == 3) {
                    Intent intent = new Intent(activity, MapSettingsActivity.class);
                    intent.putExtra("sessionId", activity.sessionId);
                    activity.themeLauncher.launch(intent);
                    return;
                }
                if (i == 2) {
                    try {
                        Intent intent2 = new Intent("android.intent.action.CREATE_DOCUMENT");
                        intent2.setType("image/*");
                        intent2.addCategory("android.intent.category.OPENABLE");
                        // The file name follows "map-yyyyMMdd-HHmmss.png" with the current time in
                        // the device's default locale.
                        intent2.putExtra("android.intent.extra.TITLE", "map-" + new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.getDefault()).format(new Date(System.currentTimeMillis())) + ".png");
                        activity.imageLauncher.launch(intent2);
                        return;
                    } catch (ActivityNotFoundException unused2) {
                        return;
                    }
                }
                if (i == 1) {
                    try {
                        View inflate = activity.getLayoutInflater().inflate(R.layout.dialog_themes, null);
                        RecyclerView recyclerView = inflate.findViewById(R.id.country_list);
                        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                        ArrayList arrayList = new ArrayList();
                        String str = MapStorage.COUNTRY_SHAPES_PATH;
                        // Every element of the theme asset must itself be an array. Any other
                        // element throws JSONException, which is reported as "9008".
                        JSONArray jSONArray = new JSONArray(AssetReader.readAsset(MapApp.getAppContext(), MapStorage.THEME_PATH));
                        for (int i8 = 0; i8 < jSONArray.length(); i8++) {
                            JSONArray jSONArray2 = jSONArray.getJSONArray(i8);
                            ColorsHolder metaRegion = new ColorsHolder();
                            metaRegion.colors = jSONArray2;
                            arrayList.add(metaRegion);
                        }
                        // Mode 10 has no case in either method, so the nested handler always takes
                        // the default branches.
                        recyclerView.setAdapter(new CountryListAdapter(arrayList, new MapEditResultHandler(activity, 10), 2));
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setView(inflate);
                        builder.setTitle(R.string.color_themes);
                        builder.setNegativeButton(R.string.close, null);
                        builder.setPositiveButton(R.string.theme_custom_color, new MapEditDialogClickListener(1, activity));
                        AlertDialog create = builder.create();
                        Dialogs.placeAtBottom(create);
                        create.show();
                        return;
                    } catch (JSONException unused3) {
                        Dialogs.showMessage(activity, activity.getString(R.string.err_app_issue) + "9008");
                        return;
                    }
                }
                if (i != 0) {
                    if (i == 4) {
                        // If map_info.json cannot be read or has no "title", the field starts
                        // empty.
                        String string = "";
                        try {
                            String sessionId = activity.sessionId;
                            String str2 = MapStorage.COUNTRY_SHAPES_PATH;
                            string = new JSONObject(FileUtils.readText(MapStorage.getMapDir(sessionId) + "/map_info.json")).getString("title");
                        } catch (IOException | JSONException unused4) {
                        }
                        View inflate2 = activity.getLayoutInflater().inflate(R.layout.dialog_save_map, null);
                        TextInputEditText editText = inflate2.findViewById(R.id.map_name_edit_text);
                        editText.setText(string);
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setView(inflate2);
                        builder.setTitle(R.string.save_map_title);
                        builder.setNegativeButton(R.string.cancel, null);
                        builder.setPositiveButton(R.string.save, new DeleteOrSaveDialogListener(activity, editText, 1));
                        AlertDialog create2 = builder.create();
                        Dialogs.placeAtBottom(create2);
                        create2.show();
                        return;
                    }
                    return;
                }
                activity.showAllCountriesDialog();
                return;
        }
    }
}
