// Plain stand-in for library internals (dead code kept from the first commit).
package coroutine;

import coroutines.Continuation;
import coroutines.CoroutineContext;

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
