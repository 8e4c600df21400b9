// Plain stand-in for library internals (dead code kept from the first commit).
package d1;

import android.graphics.Bitmap;

public class d_2 {
    public static W0.F_2 b(Bitmap bitmap, X0.d_2 bitmapPool) {
        return null;
    }
}
