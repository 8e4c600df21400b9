// Plain stand-in for library internals (dead code kept from the first commit).
package color;

import android.content.res.Resources;

public class ComplexColor {
    public ComplexColor(Object shader, Object colorStateList, int color) {
    }

    public static ComplexColor inflate(Resources resources, int resId, Resources.Theme theme) {
        return null;
    }
}
