// Plain stand-in for library internals (dead code kept from the first commit).
package D0;

public class o_2 {
    public int r;
}
