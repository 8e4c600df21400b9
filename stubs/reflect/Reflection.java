// Plain stand-in for library internals (dead code kept from the first commit).
package reflect;

public class Reflection {
    public static Object factory = new Object();
}
