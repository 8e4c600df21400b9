/*
 * Holds a mutable static Tag slot and a fixed Tag built from nulls.
 */
package coroutine;

import common.Tag;

public abstract class ConstantsHolder {
    public static Tag cachedValue;
    public static final Tag emptyValue = new Tag(null, null, null);
}
