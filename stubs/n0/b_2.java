// Plain stand-in for library internals (dead code kept from the first commit).
package n0;

public class b_2 {
    public void e(Object entity) {
    }
}
