/*
 * Looks up a string resource by a name built at run time, falling back to a code.
 */
package app.util;

import android.content.Context;

/**
 * String resources looked up by name.
 */
public final class StringResources {

    /**
     * Returns the string resource called name, e.g. "countryFRA"; without one, the name less its
     * "country" prefix (the country code).
     */
    public static String getByName(Context ctx, String name) {
        int id = ctx.getResources().getIdentifier(name, "string", ctx.getPackageName());
        // getIdentifier returns 0 when there is no resource by that name.
        if (id != 0) {
            return ctx.getString(id);
        }
        // "countryABC" falls back to "ABC", and a name without the prefix comes back unchanged.
        return name.startsWith("country") ? name.substring("country".length()) : name;
    }
}
