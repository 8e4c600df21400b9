package app.ads;

import android.util.Log;

/**
 * Banner ad callbacks. Every event is only logged under "A4J-AdMob"; none of them changes
 * AdManager state.
 */
public final class AdaptiveBannerListener extends s1.b_2 {

    public final AdManager manager;

    public AdaptiveBannerListener(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public final void e() {
        // The banner view exists here because loadBanner creates it before attaching this
        // listener.
        Log.i("A4J-AdMob", "ADAPTIVE_AD onAdLoaded() ID: " + manager.bannerView.getAdUnitId());
    }

    @Override
    public final void b(s1.k_2 loadAdError) {
        Log.i("A4J-AdMob", "ADAPTIVE_AD onAdFailedToLoad() code=" + (String) loadAdError.c);
    }

    @Override
    public final void f() {
        Log.i("A4J-AdMob", "ADAPTIVE_AD onAdOpened()");
    }

    @Override
    public final void C() {
        Log.i("A4J-AdMob", "ADAPTIVE_AD onAdClicked()");
    }

    @Override
    public final void a() {
        Log.i("A4J-AdMob", "ADAPTIVE_AD onAdClosed()");
    }

    @Override
    public final void c() {
        Log.i("A4J-AdMob", "ADAPTIVE_AD onAdImpression()");
    }
}
