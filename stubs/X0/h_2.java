// Plain stand-in for library internals (dead code kept from the first commit).
package X0;

public class h_2 {
}
