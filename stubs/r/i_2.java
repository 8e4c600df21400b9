// Plain stand-in for library internals (dead code kept from the first commit).
package r;

public class i_2 {
    public float[] y = new float[9];
}
