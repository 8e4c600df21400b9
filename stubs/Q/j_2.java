// Plain stand-in for library internals (dead code kept from the first commit).
package Q;

import android.content.ClipDescription;
import android.net.Uri;

public interface j_2 {
    Object b();

    Uri c();

    ClipDescription getDescription();

    Uri j();

    void g();
}
