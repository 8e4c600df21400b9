// Plain stand-in for library internals (dead code kept from the first commit).
package cancellation;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class CancellableContinuationImpl {
    public static AtomicReferenceFieldUpdater handleUpdater;
}
