// Plain stand-in for library internals (dead code kept from the first commit).
package r0;

public interface c_2 {
    d_2 e(b_2 configuration);
}
