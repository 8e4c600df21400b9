// Plain stand-in for library internals (dead code kept from the first commit).
package J;

public interface b_2 {
    boolean a(Object instance);

    Object m();
}
