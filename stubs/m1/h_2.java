// Plain stand-in for library internals (dead code kept from the first commit).
package m1;

public interface h_2 {
    Object get();
}
