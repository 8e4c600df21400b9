// Plain stand-in for library internals (dead code kept from the first commit).
package androidx.lifecycle;

public interface h_2 {
    b0.b_2 c();
}
