// Stand-in for AdMob's LoadAdError.
package s1;

public class k_2 {
    /** The error message. */
    public Object c;

    public k_2(String message) {
        this.c = message;
    }
}
