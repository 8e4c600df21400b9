// Plain stand-in for library internals (dead code kept from the first commit).
package factories;

public class IndexedFactory {
    public IndexedFactory(int mode, Object owner) {
    }
}
