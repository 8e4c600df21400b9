// Plain stand-in for library internals (dead code kept from the first commit).
package b0;

public class b_2 {
}
