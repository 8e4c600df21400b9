// Stand-in for AdMob's InterstitialAdLoadCallback.
package E1;

public abstract class b_2 {
    /** onAdLoaded */
    public void p(Object ad) {
    }

    /** onAdFailedToLoad */
    public void o(adclient.LoadAdError error) {
    }
}
