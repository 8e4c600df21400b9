// Plain stand-in for library internals (dead code kept from the first commit).
package m1;

public class o_2 {
    public static boolean b(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
