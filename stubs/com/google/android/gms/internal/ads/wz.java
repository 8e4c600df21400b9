// Stand-in for AdMob internals: a type only.
package com.google.android.gms.internal.ads;

public class wz {
}
