/*
 * Receives the result of the asynchronous interstitial load started by AdManager.loadInterstitial
 * and writes it back into that manager. Both outcomes clear interstitialLoading. Success stores
 * the ad for showInterstitial, while failure leaves interstitialAd null so the next
 * loadInterstitial or showInterstitial call can try again.
 */
package app.ads;

import android.util.Log;

import adclient.InterstitialAd;
import adclient.InterstitialLoadCallback;
import adclient.LoadAdError;
import adclient.LoadedInterstitialAd;

public final class InterstitialLoadListener extends InterstitialLoadCallback {

    public final AdManager manager;

    public InterstitialLoadListener(AdManager manager) {
        this.manager = manager;
    }


    /**
     * Stores the ad and clears the loading flag, so showInterstitial can use the ad and later
     * loads are not blocked.
     */
    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        this.manager.interstitialAd = interstitialAd;
        this.manager.interstitialLoading = false;
        // The log line casts to LoadedInterstitialAd only to read its adUnitId.
        Log.i("A4J-AdMob","INTERSTITIAL_AD loadInterstitial(): iAd onAdLoaded - " + ((LoadedInterstitialAd) interstitialAd).adUnitId);
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        this.manager.interstitialAd = null;
        this.manager.interstitialLoading = false;
        Log.i("A4J-AdMob","INTERSTITIAL_AD loadInterstitial(): iAd onAdFailedToLoad - " + loadAdError.message);
    }
}
