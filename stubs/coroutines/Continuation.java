// Plain stand-in for library internals (dead code kept from the first commit).
package coroutines;

public interface Continuation {
    CoroutineContext getContext();
}
