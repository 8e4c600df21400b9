// Stand-in for AdMob internals: the interstitial's remote callback target.
package z1;

public interface L_2 {
    void z0(t_2 callback);
}
