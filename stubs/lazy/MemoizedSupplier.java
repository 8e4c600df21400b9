// Plain stand-in for library internals (dead code kept from the first commit).
package lazy;

public class MemoizedSupplier {
    public MemoizedSupplier(Object supplier) {
    }

    public Object get() {
        return null;
    }
}
