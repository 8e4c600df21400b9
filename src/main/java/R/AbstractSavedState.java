/*
 * Base for saved UI state that carries a parent state, using the shared EMPTY_STATE marker in
 * place of a missing parent. Reading from a parcel turns a null parent into EMPTY_STATE. The
 * Parcelable constructor rejects null and turns EMPTY_STATE back into null.
 */
package R;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.SwitchingCreator;

public abstract class AbstractSavedState implements Parcelable {
    public final Parcelable superState;
    public static final EmptySavedState EMPTY_STATE = new EmptySavedState();

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.superState, flags);
    }
    
    public AbstractSavedState() {
        this.superState = null;
    }
    
    public AbstractSavedState(Parcel source, ClassLoader loader) {
        Parcelable superState = source.readParcelable(loader);
        this.superState = superState != null ? superState : EMPTY_STATE;
    }
    
    public AbstractSavedState(Parcelable superState) {
        if (superState == null) {
            throw new IllegalArgumentException("superState must not be null");
        }
        // Passing EMPTY_STATE gives a null superState, so a subclass built from the marker has no
        // parent state.
        this.superState = superState != EMPTY_STATE ? superState : null;
    }
    public static final Parcelable.Creator<AbstractSavedState> CREATOR = new SwitchingCreator(2);
}
