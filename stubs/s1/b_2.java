// Stand-in for AdMob's AdListener.
package s1;

public abstract class b_2 {
    /** onAdClosed */
    public void a() {
    }

    /** onAdFailedToLoad */
    public void b(k_2 error) {
    }

    /** onAdImpression */
    public void c() {
    }

    /** onAdLoaded */
    public void e() {
    }

    /** onAdOpened */
    public void f() {
    }

    /** onAdClicked */
    public void C() {
    }
}
