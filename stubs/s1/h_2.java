// Stand-in for AdMob's AdView: a banner that loads nothing.
package s1;

import android.content.Context;
import android.widget.FrameLayout;

public class h_2 extends FrameLayout {
    private String adUnitId;

    public h_2(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSize(g_2 adSize) {
    }

    public void setAdListener(b_2 adListener) {
    }

    /** loadAd: nothing is loaded. */
    public void b(f_2 request) {
    }

    public void destroy() {
    }

    public void pause() {
    }

    public void resume() {
    }
}
