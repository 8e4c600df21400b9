// Plain stand-in for library internals (dead code kept from the first commit).
package consent;

import java.util.concurrent.atomic.AtomicReference;

public class ConsentForm {
    public Loader loader = new Loader();

    public void handleUrl(String url) {
    }

    public static class Loader {
        public final AtomicReference pendingCallback = new AtomicReference();
    }
}
