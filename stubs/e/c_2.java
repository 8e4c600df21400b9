// Plain stand-in for library internals (dead code kept from the first commit).
package e;

import android.content.Context;
import android.graphics.drawable.Drawable;

public interface c_2 {
    void h(Drawable drawable, int resId);

    void q(int resId);

    Drawable n();

    Context u();

    boolean i();
}
