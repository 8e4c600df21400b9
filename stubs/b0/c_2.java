// Plain stand-in for library internals (dead code kept from the first commit).
package b0;

public interface c_2 extends androidx.lifecycle.T_2 {
}
