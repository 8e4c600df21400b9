// Plain stand-in for library internals (dead code kept from the first commit).
package S0;

import java.io.File;
import java.io.IOException;

public class d_2 {
    public int x;
    public File r;

    public static void b(d_2 cache, app.ads.JsCallBuilder editor, boolean success) throws IOException {
    }
}
