package app.ads;

import android.util.Log;

import com.google.android.gms.internal.ads.cb;

import adclient.LoadAdError;

public final class InterstitialLoadListener extends E1.b_2 {

    public final AdManager manager;

    public InterstitialLoadListener(AdManager manager) {
        this.manager = manager;
    }


    /**
     * Stores the ad and clears the loading flag, so showInterstitial2 can use the ad and later
     * loads are not blocked.
     */
    @Override
    public final void p(Object loadedAd) {
        E1.a_2 interstitialAd = (E1.a_2) loadedAd;
        this.manager.interstitialAd = interstitialAd;
        this.manager.interstitialLoading = false;
        Log.i("A4J-AdMob","INTERSTITIAL_AD loadInterstitial(): iAd onAdLoaded - " + ((cb) interstitialAd).d);
    }

    @Override
    public final void o(LoadAdError loadAdError) {
        // On failure both fields are reset, so the next show call starts a new load.
        this.manager.interstitialAd = null;
        this.manager.interstitialLoading = false;
        Log.i("A4J-AdMob","INTERSTITIAL_AD loadInterstitial(): iAd onAdFailedToLoad - " + loadAdError.message);
    }
}
