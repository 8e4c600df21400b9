// Plain stand-in for library internals (dead code kept from the first commit).
package M0;

public class e_2 {
    public e_2(String workSpecId, int systemId) {
    }
}
