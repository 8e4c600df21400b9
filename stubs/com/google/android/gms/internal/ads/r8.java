// Plain stand-in for library internals (dead code kept from the first commit).
package com.google.android.gms.internal.ads;

public class r8 extends Exception {
    public r8(String message, Throwable cause) {
        super(message, cause);
    }

    public static r8 a(String message, Throwable cause) {
        return new r8(message, cause);
    }
}
