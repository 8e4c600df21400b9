// Plain stand-in for library internals (dead code kept from the first commit).
package r0;

public interface d_2 {
}
