// Plain stand-in for library internals (dead code kept from the first commit).
package u;

public class n_2 {
    public void b(t.d_2 widget, b_2 measure) {
    }
}
