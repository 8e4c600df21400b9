// Stand-in for AdMob's InterstitialAd: every load reports "no fill".
package adclient;

import android.app.Activity;
import android.content.Context;

public abstract class InterstitialAd {
    /** Answers at once with a "no fill" error. */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialLoadCallback callback) {
        // Called inside load; AdMob calls back later.
        callback.onAdFailedToLoad(new LoadAdError("no fill"));
    }

    public abstract void show(Activity activity);
}
