/*
 * Registers the running application as a static instance so other code can get the application
 * context and localized strings. On creation it turns on dynamic colors and restores the saved
 * theme and locale from private preferences. getAppContext throws until onCreate has stored the
 * instance.
 */
package com.pelrolix.mapmaker;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import app.util.AppUtils;

import com.google.android.material.color.DynamicColors;

public class MapApp extends Application {
    public static MapApp instance;

    public static Context getAppContext() {
        // Any call made before onCreate fails here instead of returning a null context.
        if (instance == null) {
            throw new IllegalStateException("Application not created yet!");
        }
        return instance.getApplicationContext();
    }

    public static String getLocalizedString(int resId) {
        return getAppContext().getString(resId);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Only the first instance is kept, so a later onCreate on another object leaves the static
        // field as it is.
        synchronized (MapApp.class) {
            if (instance == null) {
                instance = this;
            }
        }

        DynamicColors.applyToActivitiesIfAvailable(this);

        SharedPreferences prefs = getSharedPreferences("a_plus_map_maker", MODE_PRIVATE);

        // With nothing saved, this uses the light theme and English with an empty country.
        AppUtils.applyTheme(prefs.getString("app_theme", "light"));

        AppUtils.applyLanguage(instance,
                prefs.getString("locale_lang", "en"),
                prefs.getString("locale_country", "")
        );
    }
}
