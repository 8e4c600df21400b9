// Plain stand-in for library internals (dead code kept from the first commit).
package com.bumptech.glide.load.data;

import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

public class n_2 {
    public Object f;
    private ParcelFileDescriptor descriptor;

    public n_2(m1.l_2 stream, ArrayPool arrayPool) {
    }

    public n_2(ParcelFileDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    public ParcelFileDescriptor c() {
        return descriptor;
    }
}
