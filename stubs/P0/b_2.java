// Plain stand-in for library internals (dead code kept from the first commit).
package P0;

public class b_2 {
    public b_2(int mode, Object target) {
    }
}
