// Plain stand-in for library internals (dead code kept from the first commit).
package androidx.lifecycle;

public class v_2 {
    public v_2(t_2 provider) {
    }
}
