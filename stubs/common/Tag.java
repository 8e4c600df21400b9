// Plain stand-in for library internals (dead code kept from the first commit).
package common;

public class Tag {
    public Tag(Object first, Object second, Object third) {
    }
}
