// Plain stand-in for library internals (dead code kept from the first commit).
package n0;

public class n_2 {
    public static n_2 b(String sql, int argCount) {
        return new n_2();
    }

    public void v(int index) {
    }

    public void y(String value, int index) {
    }

    public void z() {
    }
}
