// Plain stand-in for library internals (dead code kept from the first commit).
package j;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class y_2 {
    public y_2 a;

    public static y_2 a() {
        return null;
    }

    public Drawable f(Context context, int resId, boolean failIfNotKnown) {
        return null;
    }
}
