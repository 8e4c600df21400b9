// Plain stand-in for library internals (dead code kept from the first commit).
package n0;

public class p_2 {
    public Statement a() {
        return new Statement();
    }

    public void c(Statement statement) {
    }

    public static class Statement {
        public void n(int index) {
        }

        public void v(String value, int index) {
        }

        public void y() {
        }
    }
}
