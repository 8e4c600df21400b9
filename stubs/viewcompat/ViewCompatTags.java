// Plain stand-in for library internals (dead code kept from the first commit).
package viewcompat;

import java.util.WeakHashMap;

public class ViewCompatTags {
    public static WeakHashMap tags;
}
