// Stand-in for AdMob internals: the full-screen callback wrapper.
package z1;

public class t_2 {
    public t_2(Y1.b_2 callback) {
    }
}
