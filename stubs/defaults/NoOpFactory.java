// Plain stand-in for library internals (dead code kept from the first commit).
package defaults;

public class NoOpFactory {
    public static final D0.o_2 INSTANCE = new D0.o_2();
}
