// Plain stand-in for library internals (dead code kept from the first commit).
package consent;

public interface FormLoadCallback {
    void onFailure(Object error);
}
