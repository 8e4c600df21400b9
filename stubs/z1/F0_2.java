// Plain stand-in for library internals (dead code kept from the first commit).
package z1;

public class F0_2 {
    public void u1(e1_2 callbacks) {
    }
}
