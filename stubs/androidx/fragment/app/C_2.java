// Plain stand-in for library internals (dead code kept from the first commit).
package androidx.fragment.app;

public class C_2 {
    public C_2 a;

    public boolean o() {
        return false;
    }
}
