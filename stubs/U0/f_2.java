// Plain stand-in for library internals (dead code kept from the first commit).
package U0;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;

import java.io.InputStream;

public interface f_2 {
    ImageType d(InputStream stream);
}
