// Plain stand-in for library internals (dead code kept from the first commit).
package r0;

import android.content.Context;

public class b_2 {
    public Context a;
    public Callback c;

    public static class Callback {
        public int a;
    }
}
