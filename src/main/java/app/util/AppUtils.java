/*
 * Stateless static helpers. applyLanguage and applyTheme change app-wide settings at once, and the
 * tip methods store a per-key flag as whether a file exists. openUrl hands a link to whatever app
 * can open it.
 */
package app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;

import androidx.appcompat.app.AppCompatDelegate;

import files.FileUtils;

import java.io.IOException;
import java.util.Locale;

/**
 * App helpers: language, night mode, links, and the "don't show again" marks of the tips.
 */
public final class AppUtils {

    /**
     * Tip marks are empty files under this folder of the app's files directory, so they
     * survive a restart.
     */
    private static final String TIPS_DIR = "tips/";

    /**
     * Applies the language to the context and the application; an empty country gives a
     * language-only locale. The caller recreates its activity if needed.
     */
    public static void applyLanguage(Context ctx, String lang, String country) {
        // For example, ("es", "") gives Locale("es"), while ("pt", "BR") gives Locale("pt", "BR").
        Locale locale = country.isEmpty() ? new Locale(lang) : new Locale(lang, country);
        // The JVM default locale is set too, so code that formats with the default locale follows
        // the user's choice.
        Locale.setDefault(locale);
        setLocale(ctx.getResources(), locale);
        Context app = ctx.getApplicationContext();
        // The application context is updated only when it differs from ctx, so the same resources
        // are never updated twice. Strings read through the application context then match.
        if (app != null && app != ctx) {
            setLocale(app.getResources(), locale);
        }
    }

    private static void setLocale(Resources res, Locale locale) {
        // A copy of the current configuration is changed and then written back, together with the
        // current display metrics.
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    /**
     * "dark" and "light" force the night mode; any other value follows the system.
     */
    public static void applyTheme(String theme) {
        // Putting the literal first means a null theme doesn't throw and falls through to
        // following the system.
        if ("dark".equals(theme)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else if ("light".equals(theme)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
    }

    /**
     * Returns true when the tip was marked "don't show again".
     */
    public static boolean isTipDismissed(String key) throws IOException {
        // The file's existence alone is the mark; its contents are never read here.
        return FileUtils.exists(TIPS_DIR + key);
    }

    /**
     * Marks the tip (true) or clears its mark (false).
     */
    public static void setTipDismissed(String key, boolean dismissed) throws IOException {
        if (dismissed) {
            // An empty file is enough to mark the tip.
            FileUtils.writeText(TIPS_DIR + key, "");
        } else {
            FileUtils.delete(TIPS_DIR + key);
        }
    }

    /**
     * Opens the URL in a browser; without one nothing happens.
     */
    public static void openUrl(Context ctx, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            // If no app can handle the intent, the exception is swallowed, so the call does
            // nothing.
            ctx.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    /**
     * Returns obj, or throws NullPointerException with msg when it is null.
     */
    public static <T> T h(T obj, String msg) {
        if (obj == null) {
            throw new NullPointerException(msg);
        }
        return obj;
    }
}
