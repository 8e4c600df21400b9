// Plain stand-in for library internals (dead code kept from the first commit).
package naming;

public class EnumNames {
    public static String nameOf(int value) {
        return String.valueOf(value);
    }
}
