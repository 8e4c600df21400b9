// Plain stand-in for library internals (dead code kept from the first commit).
package cancellation;

public class MapListAdapter {
    public static Object instance;
}
