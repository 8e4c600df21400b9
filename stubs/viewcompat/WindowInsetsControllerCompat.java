// Plain stand-in for library internals (dead code kept from the first commit).
package viewcompat;

import android.view.View;
import android.view.Window;

public class WindowInsetsControllerCompat {
    public Impl mImpl;

    public WindowInsetsControllerCompat(Window window, View view) {}

    public static class Impl {
        public void M() {}
    }
}
