// Stand-in for AdMob's AdRequest.
package s1;

public class f_2 {
    public f_2(e_2 builder) {
    }
}
