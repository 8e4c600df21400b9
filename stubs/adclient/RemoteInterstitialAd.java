// Stand-in for AdMob internals: the interstitial's remote callback target.
package adclient;

public interface RemoteInterstitialAd {
    void setFullScreenContentCallback(FullScreenCallbackWrapper callback);
}
