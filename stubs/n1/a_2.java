// Plain stand-in for library internals (dead code kept from the first commit).
package n1;

public interface a_2 {
    Object j();
}
