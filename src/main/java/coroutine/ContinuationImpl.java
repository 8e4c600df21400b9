/*
 * A continuation base class that holds a coroutine context, taken from the completion continuation
 * unless one is passed in. It also tracks the continuation it was intercepted with.
 * releaseIntercepted waits until that dispatched continuation is no longer claimed. It then
 * disposes the parent handle of any cancellable continuation the dispatched continuation holds.
 * Finally it replaces the intercepted reference with a shared marker instance.
 */
package coroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.CoroutineContext.Element;

import com.google.android.gms.internal.ads.RN;

import cancellation.CancellableContinuationImpl;
import dispatch.DispatchedContinuation;
import dispatch.Symbol;

import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.NonDisposableHandle;

public abstract class ContinuationImpl extends BaseContinuation {
    public final CoroutineContext context;
    public transient Continuation intercepted;

    @Override
    public final CoroutineContext getContext() {
        CoroutineContext coroutineContext = this.context;
        RN.c(coroutineContext);
        return coroutineContext;
    }

    public ContinuationImpl(Continuation continuation) {
        // A null completion gives a null context.
        this(continuation, continuation != null ? continuation.getContext() : null);
    }

    public ContinuationImpl(Continuation continuation, CoroutineContext coroutineContext) {
        super(continuation);
        this.context = coroutineContext;
    }

    @Override
    public final void releaseIntercepted() {
        Continuation continuation = this.intercepted;
        // Nothing is released when no interception happened or the continuation intercepted
        // itself, but the marker is still assigned at the end.
        if (continuation != null && continuation != this) {
            CoroutineContext coroutineContext = this.context;
            RN.c(coroutineContext);
            Element element = coroutineContext.get(ContinuationInterceptor.Key);
            RN.c(element);
            // This cast requires every intercepted continuation other than this one to be a
            // DispatchedContinuation.
            DispatchedContinuation dispatchedContinuation = (DispatchedContinuation) continuation;
            // Spin while the continuation still holds the claimed marker
            while (DispatchedContinuation.updater.get(dispatchedContinuation) == Symbol.claimed) {
            }
            // The field is read again after the wait, so this sees whatever value replaced the
            // claimed marker.
            Object obj = DispatchedContinuation.updater.get(dispatchedContinuation);
            CancellableContinuationImpl cancellableContinuation = obj instanceof CancellableContinuationImpl ? (CancellableContinuationImpl) obj : null;
            if (cancellableContinuation != null) {
                DisposableHandle parentHandle = (DisposableHandle) CancellableContinuationImpl.handleUpdater.get(cancellableContinuation);
                if (parentHandle != null) {
                    parentHandle.dispose();
                    // Putting NonDisposableHandle in place means a repeated release finds a handle
                    // whose dispose does nothing.
                    CancellableContinuationImpl.handleUpdater.set(cancellableContinuation, NonDisposableHandle.INSTANCE);
                }
            }
        }
        this.intercepted = ActionClickListener.instance;
    }
}
