package app.ads;

import adclient.FullScreenContentCallback;

public final class InterstitialCloseListener extends FullScreenContentCallback {

    public final AdManager manager;

    public InterstitialCloseListener(AdManager manager) {
        this.manager = manager;
    }

    /**
     * Runs when the shown ad is closed. It preloads the next interstitial; the other two callbacks
     * do nothing.
     */
    @Override
    public final void onAdDismissedFullScreenContent() {
        manager.loadInterstitial();// Reload an ad so that it is available next time...
    }

    @Override
    public final void G() {
    }

    @Override
    public final void E() {
    }
}
