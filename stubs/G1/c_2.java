// Plain stand-in for library internals (dead code kept from the first commit).
package G1;

public interface c_2 {
}
