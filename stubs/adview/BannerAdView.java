// Plain stand-in for library internals (dead code kept from the first commit).
package adview;

import android.content.Context;
import android.net.Uri;

import adclient.AdEventListener;
import com.google.android.gms.internal.ads.s5;

public class BannerAdView {
    public AdEventListener listener;
    public Context context;
    public ClickHandler clickHandler;

    public String getBaseUrl() {
        return "";
    }

    public void setAdHeight(int height) {
    }

    public interface ClickHandler {
        Uri process(Uri uri, Context context, Object view, Object activity) throws s5;
    }
}
