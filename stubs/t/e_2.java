// Plain stand-in for library internals (dead code kept from the first commit).
package t;

import java.util.ArrayList;

public class e_2 extends d_2 {
    public int b0;
    public int c0;
    public int t0;
    public ArrayList<Object> q0 = new ArrayList<>();
    public Flags s0 = new Flags();

    public void S() {
    }

    public static class Flags {
        public boolean a;
    }
}
