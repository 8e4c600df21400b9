// Plain stand-in for library internals (dead code kept from the first commit).
package androidx.lifecycle;

public class P_2 implements Runnable {
    public P_2(LifecycleRegistry registry, Lifecycle.Event event) {
    }

    @Override
    public void run() {
    }
}
