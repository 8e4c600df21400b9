// Plain stand-in for library internals (dead code kept from the first commit): a Glide registry call.
package Y1;

import com.bumptech.glide.Glide;

import java.util.List;

public abstract class b_2 {
    public static Object p(Glide glide, List modules) {
        return null;
    }
}
