// Stand-in for AdMob's InterstitialAd: every load reports "no fill".
package E1;

import android.app.Activity;
import android.content.Context;

public abstract class a_2 {
    /** load: answers at once with a "no fill" error. */
    public static void a(Context context, String adUnitId, adclient.AdRequest request, b_2 callback) {
        callback.o(new adclient.LoadAdError("no fill"));
    }

    /** show */
    public abstract void b(Activity activity);
}
