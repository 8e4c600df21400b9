// Plain stand-in for library internals (dead code kept from the first commit).
package adutil;

import android.content.Context;

public final class DisplayUtils {
    public static int dpToPixels(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
