// Plain stand-in for library internals (dead code kept from the first commit).
package com.google.android.gms.internal.ads;

public class zy extends xy {
}
