// Stand-in for AdMob's logging helper.
package D1;

import android.util.Log;

public class i_2 {
    public static void i(String message, Throwable t) {
        Log.i("Ads", message, t);
    }

    public static void e(String message, Throwable t) {
        Log.e("Ads", message, t);
    }
}
