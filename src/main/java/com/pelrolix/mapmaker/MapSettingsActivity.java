/*
 * Shows the map's style settings screen, backed by a SharedPreferences file named by the
 * "sessionId" extra, so each map keeps its own settings. The activity passes that id to the
 * fragment through its arguments. The fragment picks the file from it, inflates map_settings,
 * keeps every slider's summary in step with its value and wires the reset row. The result is set
 * to OK before anything else, so back, up or any other finish returns OK to the caller.
 */
package com.pelrolix.mapmaker;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SeekBarPreference;

import app.dialog.TaggedHolder;
import app.mapmaker.edit.BaseActivity;
import app.mapmaker.edit.ResetPreferenceListener;

/**
 * The map's style settings, stored in the map's own preferences file. Every way out reports OK, so
 * the editor reloads the settings.
 */
public class MapSettingsActivity extends BaseActivity {

    /**
     * Each key must name a SeekBarPreference in map_settings, because onCreatePreferences casts
     * and uses the lookup with no null check.
     */
    public static final String[] SLIDER_KEYS = {
            "country_border_width", "country_label_offset", "country_label_size", "country_label_icon_size",
            "country_label_min_zoom", "country_sel_border_width", "region_border_width", "region_label_offset",
            "region_label_size", "region_label_icon_size", "region_label_min_zoom", "water_label_size",
            "water_label_min_zoom"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Set once at creation and never changed, so every way of leaving reports RESULT_OK.
        setResult(RESULT_OK);
        // Only on a first start, because after recreation the fragment manager restores the
        // fragment with its arguments, and adding another would stack a second copy.
        if (savedInstanceState == null) {
            SettingsFragment fragment = new SettingsFragment();
            Bundle args = new Bundle();
            // The fragment reads this argument to choose its preferences file, so it must be set
            // before the commit.
            args.putString("sessionId", getIntent().getStringExtra("sessionId"));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.settings, fragment).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow only finishes; the result is already OK.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static class SettingsFragment extends PreferenceFragmentCompat {

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // Must come before setPreferencesFromResource, so the inflated rows read and write the
            // map's own file rather than the default one.
            getPreferenceManager().setSharedPreferencesName(requireArguments().getString("sessionId"));
            setPreferencesFromResource(R.xml.map_settings, rootKey);

            for (String key : SLIDER_KEYS) {
                SeekBarPreference slider = findPreference(key);
                // The summary is built once from the stored value and again on each change,
                // because the listener receives the new value before it is stored.
                slider.setSummary(TaggedHolder.buildSliderSummary(slider, slider.getValue()));
                slider.setOnPreferenceChangeListener((p, v) -> {
                    p.setSummary(TaggedHolder.buildSliderSummary((SeekBarPreference) p, (Integer) v));
                    // Returning true lets the new value be saved.
                    return true;
                });
            }
            Preference reset = findPreference("reset_settings");
            reset.setOnPreferenceClickListener(new ResetPreferenceListener(this, getPreferenceManager().getSharedPreferences()));
        }
    }
}
