/*
 * Builds the launcher screen in onCreate and reloads the map list on every onResume. Drawer rows,
 * map rows and dialog buttons pass their clicks to listener objects built with this activity and
 * an index or mode. If the terms were accepted on an earlier launch, ads start straight away;
 * otherwise the terms dialog is shown and its buttons go to MapListDialogListener.
 */
package com.pelrolix.mapmaker;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.ads.AdRequestBridge;
import app.ads.ImageLoadClickListener;
import app.dialog.ConsentHolder;
import app.maplist.MapClickHandler;
import app.mapmaker.edit.ActionClickListener;
import app.mapmaker.edit.ActionClickListener2;
import app.mapmaker.edit.BaseActivity;
import app.mapmaker.edit.FlagSelectionCallback;
import app.mapmaker.edit.MapAdapter;
import app.mapmaker.edit.MapItemMenuListener;
import app.mapmaker.edit.MapListDialogListener;
import app.mapmaker.edit.MapListLoader;
import app.mapmaker.edit.MapListMenuListener;
import assets.AssetReader;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher: the saved maps, newest first, with the drawer's links and the "new map" button.
 */
public class MapListActivity extends BaseActivity implements MapClickHandler {

    public static final int DEFAULT_VALUE = 0;

    public DrawerLayout drawerLayout;
    public RecyclerView mapList;
    public MaterialTextView emptyText;
    /**
     * The field is final, so the adapter and every loader share this one list for the activity's
     * whole life.
     */
    public final ArrayList maps = new ArrayList();
    public MapAdapter mapAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_list);

        drawerLayout = findViewById(R.id.drawer_layout);
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> drawerLayout.openDrawer(GravityCompat.START));

        // Each MapListMenuListener gets its row's position in this array, so reordering the array
        // changes which action each row runs.
        int[] rows = {R.id.drawer_about, R.id.drawer_community, R.id.drawer_forum, R.id.drawer_rate, R.id.drawer_share};
        for (int i = 0; i < rows.length; i++) {
            findViewById(rows[i]).setOnClickListener(new MapListMenuListener(this, i));
        }
        findViewById(R.id.drawer_language).setOnClickListener(v -> showLanguageDialog());

        mapList = findViewById(R.id.map_list);
        mapList.setLayoutManager(new LinearLayoutManager(this));
        mapAdapter = new MapAdapter(this, maps, this, 0);
        mapList.setAdapter(mapAdapter);
        emptyText = findViewById(R.id.empty_text);

        // The setup screen gets every bundled country code as the "countries" list, read again
        // from the asset on each tap.
        findViewById(R.id.btn_new_map).setOnClickListener(v -> startActivity(
                new Intent(this, NewMapSetupActivity.class).putStringArrayListExtra("countries", allCountries())));

        ConstraintLayout promoLayout = findViewById(R.id.promo_layout);
        findViewById(R.id.promo_button).setOnClickListener(new ActionClickListener(this, 4, promoLayout));

        // Ads are not started here until the terms are accepted. Because the dialog is not
        // cancelable, it can only be closed through one of its two buttons.
        if (!preferences.getBoolean("tou_accepted", false)) {
            AlertDialog.Builder b = new AlertDialog.Builder(this);
            b.setTitle(R.string.terms_title);
            b.setMessage(getString(R.string.terms_message));
            b.setPositiveButton(R.string.accept, new MapListDialogListener(this, 0));
            b.setNegativeButton(R.string.decline, new MapListDialogListener(this, 1));
            b.setCancelable(false);
            b.create().show();
        } else {
            initAds(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up maps that were created, edited or deleted on other
        // screens.
        reloadMaps();
    }

    public void reloadMaps() {
        // MapListLoader only hides the empty text, so it is shown again before each reload.
        emptyText.setVisibility(View.VISIBLE);
        // Posting to mapList runs the loader later on the main thread's queue, after the empty
        // text has been made visible again.
        mapList.post(new MapListLoader(this, maps, mapAdapter, emptyText, 1));
    }

    /** Every country code of the bundled continent list. */
    public ArrayList<String> allCountries() {
        ArrayList<String> all = new ArrayList<>();
        // readAsset returns "" on failure, which makes the parse fail here. The message is shown
        // and the codes gathered so far are still returned.
        try {
            JSONArray continents = new JSONObject(AssetReader.readAsset(this, "map/continent.json"))
                    .getJSONArray("continents");
            for (int i = 0; i < continents.length(); i++) {
                JSONArray countries = continents.getJSONObject(i).getJSONArray("countries");
                for (int j = 0; j < countries.length(); j++) {
                    all.add(countries.getString(j));
                }
            }
        } catch (JSONException e) {
            app.dialog.Dialogs.showMessage(this, getString(R.string.internalFailure) + "8002");
        }
        return all;
    }

    @Override
    public void onMapClick(View view, String folderName, boolean fromMoreButton) {
        // A tap on the row opens the editor with the folder name as its session id. Only the more
        // button shows the item menu.
        if (!fromMoreButton) {
            startActivity(new Intent(this, MapEditActivity.class).putExtra("sessionId", folderName));
            return;
        }
        PopupMenu popup = new PopupMenu(this, view);
        popup.inflate(R.menu.menu_map_item);
        popup.setOnMenuItemClickListener(new MapItemMenuListener(this, folderName));
        popup.show();
    }

    public void showReviewPrompt(boolean force) {
        // force skips the already-reviewed check, so the prompt can be opened on request even
        // after a review.
        if (!force && preferences.getBoolean("already_reviewed", false)) return;
        View view = getLayoutInflater().inflate(R.layout.dialog_review, null);
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setView(view);
        // The dialog is created before the listeners are set, so both buttons can be handed the
        // same dialog.
        AlertDialog dialog = b.create();
        view.findViewById(R.id.btn_rate).setOnClickListener(new ActionClickListener(this, 5, dialog));
        view.findViewById(R.id.btn_later).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    public void showAboutDialog() {
        // The version stays empty when the package lookup fails, and the message then shows no
        // version.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) { /* no version shown */ }
        // urls and labels are parallel arrays. Button i shows labels[i], and its listener gets the
        // whole urls array and i.
        String[] urls = {"https://social.example/groups/community", "https://forum.example/r/community"};
        int[] labels = {R.string.community, R.string.forum};
        LinearLayout links = new LinearLayout(this);
        links.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < urls.length; i++) {
            MaterialButton link = new MaterialButton(this, null, com.google.android.material.R.attr.borderlessButtonStyle);
            link.setText(labels[i]);
            link.setOnClickListener(new ImageLoadClickListener(this, urls, i));
            links.addView(link);
        }
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setTitle(getString(R.string.app_name));
        b.setMessage(getString(R.string.about_message, version));
        b.setView(links);
        b.setPositiveButton(R.string.close, null);
        b.create().show();
    }

    public void showLanguageDialog() {
        // The drawer closes first so the dialog does not open on top of it.
        drawerLayout.closeDrawers();
        String[] names = {"English", "Español", "Português (Brasil)"};
        // names and codes are parallel arrays. Each button hands its code, the dialog and mode 3
        // to ActionClickListener2.
        String[] codes = {"en", "es", "ptBR"};
        LinearLayout rows = new LinearLayout(this);
        rows.setOrientation(LinearLayout.VERTICAL);
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setTitle(R.string.language);
        b.setView(rows);
        // The dialog is built before its buttons so each button's listener can hold it.
        AlertDialog dialog = b.create();
        for (int i = 0; i < codes.length; i++) {
            MaterialButton row = new MaterialButton(this, null, com.google.android.material.R.attr.borderlessButtonStyle);
            row.setText(names[i]);
            row.setOnClickListener(new ActionClickListener2(this, dialog, codes[i], 3));
            rows.addView(row);
        }
        dialog.show();
    }

    /** Gathers consent (answered at once by the stand-in) and hands the answer on. */
    public void initAds(int attempt) {
        ConsentHolder holder = new ConsentHolder(this);
        // attempt is passed on to FlagSelectionCallback together with the new consent holder.
        new AdRequestBridge(new FlagSelectionCallback(this, holder, attempt)).forward(null);
    }

    public void initAdMob() {
        // The shared initialized flag is set before the banner starts loading.
        AdManager.initialized.set(true);
        adManager.bannerAdUnitId = "ca-app-pub-0000000000000000/0000000000";
        adManager.loadBanner(findViewById(R.id.ad_container), 2);
    }
}
