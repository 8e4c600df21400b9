// Plain stand-in for library internals (dead code kept from the first commit).
package P0;

public interface a_2 {
}
