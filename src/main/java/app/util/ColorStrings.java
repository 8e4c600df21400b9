/*
 * Converts colour ints to the text form the map page takes, and wraps a Cursor column-index
 * lookup.
 */
package app.util;

import android.database.Cursor;
import android.graphics.Color;

import java.util.Locale;

/**
 * Colour strings for the map page; j is kept for the dead system-id lookup in TaggedHolder.
 */
public final class ColorStrings {

    /**
     * Colour int to the page's "rgba(r,g,b,a)" form, alpha from 0 to 1; e.g. argb(204, 128, 128,
     * 128) gives "rgba(128,128,128,0.800)".
     */
    public static String toRgba(int color) {
        // Locale.US keeps the decimal point a dot whatever the device language. An alpha of 255
        // gives 1.000 and an alpha of 0 gives 0.000.
        return String.format(Locale.US, "rgba(%d,%d,%d,%.3f)", Color.red(color), Color.green(color), Color.blue(color), Color.alpha(color) / 255f);
    }

    public static int j(Cursor cursor, String column) {
        return cursor.getColumnIndexOrThrow(column);
    }
}
