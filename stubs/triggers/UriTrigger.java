// Plain stand-in for library internals (dead code kept from the first commit).
package triggers;

import android.net.Uri;

public class UriTrigger {
    public UriTrigger(boolean triggerForDescendants, Uri uri) {
    }
}
