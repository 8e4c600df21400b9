// Plain stand-in for library internals (dead code kept from the first commit).
package com.bumptech.glide.manager;

public interface p_2 {
    Object get();
}
