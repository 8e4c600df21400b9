// Plain stand-in for library internals (dead code kept from the first commit).
package com.google.android.gms.internal.ads;

public class Cp {
    public void j(int position) {
    }

    public int o() {
        return 0;
    }

    public int r() {
        return 0;
    }

    public int w() {
        return 0;
    }

    public void f(byte[] buffer, int offset, int length) {
    }
}
