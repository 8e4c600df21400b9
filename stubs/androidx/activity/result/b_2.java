// Stand-in for AndroidX ActivityResult under its shrunk name (the real class is final): result code and data.
package androidx.activity.result;

import android.content.Intent;

public class b_2 {
    public int r;
    public Intent s;
}
