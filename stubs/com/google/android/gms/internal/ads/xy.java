// Plain stand-in for library internals (dead code kept from the first commit).
package com.google.android.gms.internal.ads;

import android.webkit.WebView;

public class xy {
    public Object b;

    public WebView a() {
        return null;
    }
}
