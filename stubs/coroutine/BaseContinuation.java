// Plain stand-in for library internals (dead code kept from the first commit).
package coroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public abstract class BaseContinuation {
    public final Continuation completion;

    public BaseContinuation(Continuation completion) {
        this.completion = completion;
    }

    public CoroutineContext getContext() {
        return null;
    }

    public void releaseIntercepted() {
    }
}
