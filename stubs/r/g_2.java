// Plain stand-in for library internals (dead code kept from the first commit).
package r;

public class g_2 {
}
