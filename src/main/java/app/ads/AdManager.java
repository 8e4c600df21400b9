/*
 * Manages one interstitial ad and one banner for an activity; every operation does nothing until
 * the shared initialized flag is true. loadInterstitial starts an asynchronous load, and
 * InterstitialLoadListener later fills interstitialAd and clears interstitialLoading.
 * showInterstitial uses up that ad, starts a five-minute cooldown in the static nextShowTime, and
 * registers InterstitialCloseListener so that dismissing the ad starts the next load. loadBanner
 * builds an adaptive BannerView sized from the window width and screen height, puts it in the
 * given container and requests an ad. It asks for a collapsible banner when the static
 * refreshCounter is a multiple of five.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowMetrics;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import adclient.AdRequest;
import adclient.AdRequestBuilder;
import adclient.FullScreenCallbackWrapper;
import adclient.InterstitialAd;
import adclient.LoadedInterstitialAd;
import adclient.RemoteInterstitialAd;
import adview.AdSize;
import adutil.AdLog;
import app.banner.BannerView;

public final class AdManager {

    public static final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Shared by all instances. interstitialShown reports whether the latest showInterstitial call
     * actually showed an ad.
     */
    public static boolean interstitialShown = false;
    /**
     * Epoch milliseconds before which showInterstitial will not show an ad; it is static, so the
     * cooldown covers all instances.
     */
    public static long nextShowTime = 0;
    public String bannerAdUnitId;
    public Activity activity;

    //region Interstitial
    public BannerView bannerView;
    /**
     * Counts banner creations across all instances; loadBanner uses it to decide which requests
     * ask for a collapsible banner.
     */
    public static int refreshCounter;
    public InterstitialAd interstitialAd;
    public String interstitialAdUnitId;
    /**
     * True from the moment loadInterstitial starts a load until InterstitialLoadListener reports
     * success or failure; while true, further loads are blocked.
     */
    public boolean interstitialLoading;

    public final void showInterstitial() {
        interstitialShown = false;

        if(!initialized.get()) {
            Log.i("A4J-AdMob", "INTERSTITIAL_AD showInterstitial(): init not called");
            return;
        }
        if(this.interstitialAdUnitId == null || this.interstitialAdUnitId.isEmpty()) {
            Log.i("A4J-AdMob", "INTERSTITIAL_AD showInterstitial(): ad ID not set");
            return;
        }
        if (this.interstitialAd == null) {
            Log.i("A4J-AdMob", "INTERSTITIAL_AD showInterstitial(): ad not loaded");
            // When no ad is held, a load is started instead, so a later call can show it;
            // interstitialShown stays false.
            loadInterstitial();
            return;
        }

        if(this.interstitialLoading) {
            Log.i("A4J-AdMob", "INTERSTITIAL_AD showInterstitial(): ad is loading");
            return;
        }

        if(System.currentTimeMillis() < nextShowTime) {
            Log.i("A4J-AdMob", "INTERSTITIAL_AD showInterstitial(): time to show pending=" + (nextShowTime - System.currentTimeMillis()) / 1000L + "sec");
            return;
        }

        // Register the close listener as the ad's full-screen content callback.
        InterstitialCloseListener closeListener = new InterstitialCloseListener(this);
        LoadedInterstitialAd loadedAd = (LoadedInterstitialAd) this.interstitialAd;
        try {
            RemoteInterstitialAd callbackTarget = loadedAd.remoteAd;
            if (callbackTarget != null) {
                callbackTarget.setFullScreenContentCallback(new FullScreenCallbackWrapper(closeListener));
            }
        } catch (RemoteException e) {
            // A failed remote call is only logged, and the ad is still shown.
            AdLog.warn("#007 Could not call remote method.", e);
        }
        this.interstitialAd.show(this.activity);
        // Clearing the reference means each loaded ad is shown at most once; the next
        // showInterstitial call starts a new load if none is held.
        this.interstitialAd = null;
        // 5 * 60 * 1000 = 300000 ms, so no other interstitial is shown for five minutes after this
        // one.
        nextShowTime = System.currentTimeMillis()+(5 * 60 * 1000);
        interstitialShown = true;
    }

    public final void loadInterstitial() {
        if(!initialized.get()) {
            return;
        }
        // Returns without loading while an ad is held or a load is pending, so at most one load
        // runs at a time.
        if(this.interstitialAdUnitId == null || this.interstitialAdUnitId.isEmpty() || this.interstitialAd != null || this.interstitialLoading) {
            return;
        }
        this.interstitialLoading = true;

        AdRequest adRequest = new AdRequest(new AdRequestBuilder(4));
        InterstitialAd.load(this.activity, this.interstitialAdUnitId, adRequest, new InterstitialLoadListener(this));

        Log.i("A4J-AdMob","INTERSTITIAL_AD loadInterstitial(): iAd load is called - " + this.interstitialAdUnitId);

    }
    //endregion

    //region Banner

    public final void loadBanner(final ViewGroup container, int position /*1:top, 2:bottom*/) {
        if(!initialized.get()) {
            return;
        }
        if(this.bannerAdUnitId == null || this.bannerAdUnitId.isEmpty()) {
            return;
        }

        // While bannerView is set, later calls return immediately without requesting another ad.
        if(this.bannerView != null) {
            return;
        }

        Activity localActivity = this.activity;

        // Determine the screen width (less decorations) to use for the ad width.
        DisplayMetrics displayMetrics = localActivity.getResources().getDisplayMetrics();
        int windowWidth = displayMetrics.widthPixels;
        // On API 30 and later, the width comes from the current window bounds instead of the
        // display metrics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // R.0 (11) or higher
            WindowMetrics windowMetrics = localActivity.getWindowManager().getCurrentWindowMetrics();
            Rect bounds = windowMetrics.getBounds();
            windowWidth = bounds.width();
        }
        // Converts pixels to dp, truncating; for example, 1080 px at density 2.625 gives 411 dp.
        int adWidth = (int) (windowWidth / displayMetrics.density);


        //region Calculate ad height based on screen height
        AdSize adSize = AdSize.BANNER;
        // Uses the activity itself when it has no application context.
        Context context = localActivity.getApplicationContext() != null ? localActivity.getApplicationContext() : localActivity;
        Resources resources = context.getResources();
        DisplayMetrics appMetrics;
        // A value of -1 means the screen height could not be read, which selects AdSize.FALLBACK.
        int screenHeight = -1;
        if (resources != null && (appMetrics = resources.getDisplayMetrics()) != null && resources
                .getConfiguration() != null) {
            screenHeight = Math.round(appMetrics.heightPixels / appMetrics.density);
        }
        if (screenHeight == -1) {
            adSize = AdSize.FALLBACK;
        } else {
            // Caps the height at 15% of screen height and never above 90 dp: a 731 dp screen gives
            // round(109.65) = 110, capped to 90; a 400 dp screen gives 60.
            int maxBannerHeight = Math.min(90, Math.round(0.15f * screenHeight));
            int multipliedHeight;
            // Width bands scale standard banner heights: above 655 dp scales 728x90; 633 to 655 is
            // fixed at 81; 527 to 632 scales 468x60; 433 to 526 is fixed at 68; anything smaller
            // scales 320x50. For example, 411 dp gives round(411 / 320 * 50) = round(64.22) = 64.
            if (adWidth > 655) {
                float multiplier = adWidth / 728.0f;
                multipliedHeight = Math.round(multiplier * 90.0f);
            } else if (adWidth > 632) {
                multipliedHeight = 81;
            } else if (adWidth > 526) {
                float multiplier = adWidth / 468.0f;
                multipliedHeight = Math.round(multiplier * 60.0f);
            } else if (adWidth > 432) {
                multipliedHeight = 68;
            } else {
                float multiplier = adWidth / 320.0f;
                multipliedHeight = Math.round(multiplier * 50.0f);
            }
            // Takes the smaller of the band height and the cap, then enforces at least 50 dp; a
            // 411 dp width on a 731 dp screen gives min(64, 90) = 64, kept at 64.
            int calculatedHeight = Math.min(multipliedHeight, maxBannerHeight);
            int adSizeHeight = Math.max(calculatedHeight, 50);
            adSize = new AdSize(adWidth, adSizeHeight);
        }
        //endregion

        adSize.adaptive = true;

        // Create an ad.
        this.bannerView = new BannerView(localActivity);
        this.bannerView.setAdUnitId(this.bannerAdUnitId);
        this.bannerView.setAdSize(adSize);

        // Ensure the container minimum height == bannerView height.
        DisplayMetrics metric = localActivity.getResources().getDisplayMetrics();
        float dpi = metric.densityDpi;
        float adHeight = adSize.height;
        float adHeightPx = (dpi / DisplayMetrics.DENSITY_DEFAULT) * adHeight; // 160-density, dpi may be 240, 320...
        // Example: a 64 dp banner at 420 dpi needs 420 / 160 * 64 = 168 px of minimum container
        // height.
        container.setMinimumHeight(Math.round(adHeightPx));

        // Add the banner to the container.
        container.removeAllViews();
        container.addView(this.bannerView);

        // Set the adListener.
        this.bannerView.setAdListener(new AdaptiveBannerListener(this));

        // Create an ad request
        AdRequest bannerAdRequest;
        // Collapsible extras are sent only when position is positive and refreshCounter is a
        // multiple of five, such as 0, 5 or 10. Position 1 collapses at the top, any other
        // positive value at the bottom, and each such request gets a new random id.
        if (refreshCounter % 5 == 0 && position > 0) {
            Bundle extras = new Bundle();
            extras.putString("collapsible", (position == 1) ? "top" : "bottom");
            extras.putString("collapsible_request_id", UUID.randomUUID().toString());
            bannerAdRequest = new AdRequest(new AdRequestBuilder(4).addNetworkExtras(extras));
        } else {
            bannerAdRequest = new AdRequest(new AdRequestBuilder(4));
        }

        // Start loading the ad.
        this.bannerView.loadAd(bannerAdRequest);
        // Incremented after every banner creation, whether or not that request was collapsible.
        refreshCounter += 1;
    }
    //endregion
}
