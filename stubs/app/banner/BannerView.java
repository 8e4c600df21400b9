// Stand-in for AdMob's AdView: a banner that loads nothing.
package app.banner;

import android.content.Context;
import android.widget.FrameLayout;

import adclient.AdListener;
import adclient.AdRequest;
import adview.AdSize;

public class BannerView extends FrameLayout {
    private String adUnitId;

    public BannerView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSize(AdSize adSize) {
    }

    /**
     * Dropped, so no event ever fires; AdMob's AdView reports loads to it.
     */
    public void setAdListener(AdListener adListener) {
    }

    /** Nothing is loaded. */
    public void loadAd(AdRequest request) {
    }

    public void destroy() {
    }

    public void pause() {
    }

    public void resume() {
    }
}
