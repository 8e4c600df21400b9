// Plain stand-in for library internals (dead code kept from the first commit).
package I2;

public interface e_2 extends androidx.lifecycle.T_2 {
}
