// Plain stand-in for library internals (dead code kept from the first commit).
package R;

public final class EmptySavedState extends AbstractSavedState {
    EmptySavedState() {
        super();
    }
}
