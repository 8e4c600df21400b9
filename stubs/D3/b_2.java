// Plain stand-in for library internals (dead code kept from the first commit).
package D3;

import android.content.Context;
import android.content.res.ColorStateList;

public class b_2 {
    public static ColorStateList e(Context context, int resId) {
        return null;
    }
}
