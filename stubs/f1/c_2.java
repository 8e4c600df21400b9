// Plain stand-in for library internals (dead code kept from the first commit).
package f1;

import android.graphics.drawable.Drawable;

public abstract class c_2 extends Drawable {
}
