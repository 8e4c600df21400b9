// Stand-in for AdMob's InterstitialAdLoadCallback.
package adclient;

public abstract class InterstitialLoadCallback {
    public void onAdLoaded(InterstitialAd ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
