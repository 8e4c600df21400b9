/*
 * Banner ad listener that only logs each lifecycle event under the A4J-AdMob tag and changes no
 * state. onAdLoaded reads the ad unit id back from the manager's bannerView, which loadBanner
 * assigns before attaching this listener.
 */
package app.ads;

import android.util.Log;

import adclient.AdListener;
import adclient.LoadAdError;

public final class AdaptiveBannerListener extends AdListener {

    public final AdManager manager;

    public AdaptiveBannerListener(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onAdLoaded() {
        Log.i("A4J-AdMob", "ADAPTIVE_AD onAdLoaded() ID: " + manager.bannerView.getAdUnitId());
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.i("A4J-AdMob", "ADAPTIVE_AD onAdFailedToLoad() code=" + loadAdError.message);
    }

    @Override
    public final void onAdOpened() {
        Log.i("A4J-AdMob", "ADAPTIVE_AD onAdOpened()");
    }

    @Override
    public final void onAdClicked() {
        Log.i("A4J-AdMob", "ADAPTIVE_AD onAdClicked()");
    }

    @Override
    public final void onAdClosed() {
        Log.i("A4J-AdMob", "ADAPTIVE_AD onAdClosed()");
    }

    @Override
    public final void onAdImpression() {
        Log.i("A4J-AdMob", "ADAPTIVE_AD onAdImpression()");
    }
}
