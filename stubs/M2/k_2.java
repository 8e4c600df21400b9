// Plain stand-in for library internals (dead code kept from the first commit).
package M2;

public class k_2 {
    public void u() {}
}
