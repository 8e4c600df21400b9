// Plain stand-in for library internals (dead code kept from the first commit).
package M0;

public class h_2 {
    public h_2(Object owner, n0.m_2 db, int mode) {
    }
}
