// Plain stand-in for library internals (dead code kept from the first commit).
package dispatch;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class DispatchedContinuation {
    public static AtomicReferenceFieldUpdater updater;
}
