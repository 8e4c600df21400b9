// Plain stand-in for library internals (dead code kept from the first commit).
package f2;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.InputStream;
import java.util.List;

public class z_2 {
    public static ImageType m(ArrayPool arrayPool, InputStream stream, List parsers) {
        return ImageType.UNKNOWN;
    }
}
