// Plain stand-in for library internals (dead code kept from the first commit): a Glide registry call.
package Y1;

import java.util.List;

public abstract class b_2 {
    public static Object p(com.bumptech.glide.b_2 glide, List modules) {
        return null;
    }
}
