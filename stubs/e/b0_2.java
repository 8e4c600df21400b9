// Plain stand-in for library internals (dead code kept from the first commit).
package e;

public class b0_2 {
}
