// Stand-in for AdMob's loaded interstitial (never created: loads report "no fill").
package com.google.android.gms.internal.ads;

public abstract class cb extends E1.a_2 {
    public z1.L_2 c;
    public String d;
}
