// Plain stand-in for library internals (dead code kept from the first commit).
package C;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;

public class q_2 {
    public static Typeface b(Context context, int resId, TypedValue value, int style, j.X_2 callback, boolean isRequestFromLayoutInflator, boolean isCachedOnly) {
        return null;
    }
}
