// Plain stand-in for library internals (dead code kept from the first commit).
package M0;

public class b_2 {
    public b_2(Object owner, n0.m_2 db, int mode) {
    }
}
