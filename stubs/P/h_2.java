// Plain stand-in for library internals (dead code kept from the first commit).
package P;

public interface h_2 {
}
