// Plain stand-in for library internals (dead code kept from the first commit).
package com.bumptech.glide;

public class b_2 {
}
