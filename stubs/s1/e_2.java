// Stand-in for AdMob's AdRequest.Builder.
package s1;

import android.os.Bundle;

public class e_2 {
    public e_2(int flags) {
    }

    /** addNetworkExtrasBundle: the extras are dropped. */
    public Object a(Bundle extras) {
        return this;
    }
}
