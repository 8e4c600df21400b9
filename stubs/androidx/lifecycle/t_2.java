// Plain stand-in for library internals (dead code kept from the first commit).
package androidx.lifecycle;

public class t_2 {
}
