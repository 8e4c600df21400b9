// Plain stand-in for library internals (dead code kept from the first commit).
package b0;

public class a_2 extends b_2 {
    public static b_2 b = new a_2();
}
