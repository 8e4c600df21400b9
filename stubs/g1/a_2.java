// Plain stand-in for library internals (dead code kept from the first commit).
package g1;

import com.bumptech.glide.load.Options;

public interface a_2 {
    W0.F_2 k(W0.F_2 resource, Options options);
}
