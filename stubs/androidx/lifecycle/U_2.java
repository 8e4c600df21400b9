// Plain stand-in for library internals (dead code kept from the first commit).
package androidx.lifecycle;

import java.util.HashMap;

public class U_2 {
    public HashMap<Object, Object> a = new HashMap<>();
}
