// Plain stand-in for library internals (dead code kept from the first commit).
package enums;

public class EnumOrdinals {
    public static int ordinal(int value) {
        return value;
    }
}
