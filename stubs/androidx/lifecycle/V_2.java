// Plain stand-in for library internals (dead code kept from the first commit).
package androidx.lifecycle;

public interface V_2 {
    U_2 d();
}
