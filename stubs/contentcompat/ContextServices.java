// Plain stand-in for library internals (dead code kept from the first commit).
package contentcompat;

import android.content.Context;

public class ContextServices {
    public static Object getService(Context context, Class service) {
        return null;
    }
}
