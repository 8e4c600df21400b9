// Plain stand-in for library internals (dead code kept from the first commit).
package d1;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public class d_2 {
    public static W0.F_2 b(Bitmap bitmap, BitmapPool bitmapPool) {
        return null;
    }
}
