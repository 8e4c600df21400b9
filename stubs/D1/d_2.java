// Stand-in for AdMob internals: a static value AdManager reads and does not use.
package D1;

import com.google.android.gms.internal.ads.wz;

public class d_2 {
    public static wz b;
}
