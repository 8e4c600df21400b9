// Plain stand-in for library internals (dead code kept from the first commit).
package viewcompat;

import android.view.View;

public class WindowInsetsHelper {
    public static WindowInsetsControllerCompat getWindowInsetsController(View view) {
        return null;
    }
}
