// Plain stand-in for library internals (dead code kept from the first commit).
package dispatch;

public class Symbol {
    public static Object claimed;
}
