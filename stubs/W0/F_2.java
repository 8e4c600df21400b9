// Plain stand-in for library internals (dead code kept from the first commit).
package W0;

public interface F_2 {
    Object get();
}
