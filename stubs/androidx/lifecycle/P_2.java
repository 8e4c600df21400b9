// Plain stand-in for library internals (dead code kept from the first commit).
package androidx.lifecycle;

public class P_2 implements Runnable {
    public P_2(v_2 registry, l_2 event) {
    }

    @Override
    public void run() {
    }
}
