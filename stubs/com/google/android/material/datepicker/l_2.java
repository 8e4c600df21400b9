// Plain stand-in for library internals (dead code kept from the first commit).
package com.google.android.material.datepicker;

public class l_2 {
    public void V() {}
}
