// Plain stand-in for library internals (dead code kept from the first commit).
package b0;

import java.util.HashMap;
import java.util.Map;

public class e_2 extends b_2 {
    public Map<Object, Object> a = new HashMap<>();

    public e_2(b_2 initial) {
    }
}
