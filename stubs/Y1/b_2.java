// Stand-in for AdMob's FullScreenContentCallback (and a dead Glide registry call).
package Y1;

import java.util.List;

public abstract class b_2 {
    public void E() {
    }

    /** onAdDismissedFullScreenContent */
    public void F() {
    }

    public void G() {
    }

    public static Object p(com.bumptech.glide.b_2 glide, List modules) {
        return null;
    }
}
