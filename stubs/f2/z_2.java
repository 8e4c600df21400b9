// Plain stand-in for library internals (dead code kept from the first commit).
package f2;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public class z_2 {
    public static Drawable j(Context context, int resId) {
        return null;
    }

    public static ImageType n(List parsers, ByteBuffer buffer) {
        return ImageType.UNKNOWN;
    }

    public static ImageType m(X0.h_2 arrayPool, InputStream stream, List parsers) {
        return ImageType.UNKNOWN;
    }
}
