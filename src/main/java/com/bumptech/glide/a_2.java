/*
 * A cloneable holder whose equality and hash depend only on its field r: two instances are equal
 * when both fields are null or equal, and a null field hashes to 0.
 */
package com.bumptech.glide;

import com.bumptech.glide.util.Util;

public final class a_2 implements Cloneable {

    public D0.o_2 r;

    @Override
    public final a_2 clone() {
        a_2 wrapper;
        try {
            wrapper = (a_2) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
        return wrapper;
    }

    public final boolean b(Object o) {
        if (o instanceof a_2) {
            a_2 w = (a_2) o;
            return Util.bothNullOrEqual(this.r, w.r);
        }
        return false;
    }

    public final int c() {
        return this.r != null ? this.r.hashCode() : 0;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof a_2) {
            return b(o);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return c();
    }

}
