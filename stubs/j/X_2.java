// Plain stand-in for library internals (dead code kept from the first commit).
package j;

public class X_2 {
}
