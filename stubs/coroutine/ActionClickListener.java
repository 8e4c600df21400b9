// Plain stand-in for library internals (dead code kept from the first commit).
package coroutine;

import kotlin.coroutines.Continuation;

public class ActionClickListener {
    public static Continuation instance;
}
