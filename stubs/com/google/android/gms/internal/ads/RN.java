// Plain stand-in for library internals (dead code kept from the first commit).
package com.google.android.gms.internal.ads;

public class RN {
    public static void c(Object value) {
    }

    public static void e(Object value, String name) {
    }

    public static void f(Object value, String name) {
    }

    public static Object a0(int code, Object message, Object domain) {
        return null;
    }
}
