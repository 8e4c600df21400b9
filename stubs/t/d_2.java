// Plain stand-in for library internals (dead code kept from the first commit).
package t;

public class d_2 {
    public int[] p0 = new int[2];
    public float W;
    public int[] t_3 = new int[2];
    public boolean E;

    public int r() {
        return 0;
    }

    public int l() {
        return 0;
    }

    public void P(int width) {
    }

    public void M(int height) {
    }

    public void J(int baseline) {
    }
}
