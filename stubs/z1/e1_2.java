// Plain stand-in for library internals (dead code kept from the first commit).
package z1;

import com.google.android.gms.internal.ads.Fn;

public class e1_2 {
    public e1_2(Fn callbacks) {
    }
}
