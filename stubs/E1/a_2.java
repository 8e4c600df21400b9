// Stand-in for AdMob's InterstitialAd: every load reports "no fill".
package E1;

import android.app.Activity;
import android.content.Context;

public abstract class a_2 {
    /** load: answers at once with a "no fill" error. */
    public static void a(Context context, String adUnitId, s1.f_2 request, b_2 callback) {
        callback.o(new s1.k_2("no fill"));
    }

    /** show */
    public abstract void b(Activity activity);
}
