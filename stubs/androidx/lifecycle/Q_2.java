// Plain stand-in for library internals (dead code kept from the first commit).
package androidx.lifecycle;

public class Q_2 {
    public void a() {
    }
}
