// Plain stand-in for library internals (dead code kept from the first commit).
package n0;

import android.content.Context;

import java.io.File;

public class o_2 implements r0.d_2 {
    public o_2(Context context, String copyFromAssetPath, File copyFromFile, int version, r0.d_2 delegate) {
    }
}
