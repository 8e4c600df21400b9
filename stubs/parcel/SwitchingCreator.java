// Plain stand-in for library internals (dead code kept from the first commit).
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import R.AbstractSavedState;

public final class SwitchingCreator implements Parcelable.ClassLoaderCreator<AbstractSavedState> {
    public SwitchingCreator(int mode) {
    }

    @Override
    public AbstractSavedState createFromParcel(Parcel source) {
        return AbstractSavedState.EMPTY_STATE;
    }

    @Override
    public AbstractSavedState createFromParcel(Parcel source, ClassLoader loader) {
        // Reads nothing from the parcel, unlike androidx's AbstractSavedState creator.
        return AbstractSavedState.EMPTY_STATE;
    }

    @Override
    public AbstractSavedState[] newArray(int size) {
        return new AbstractSavedState[size];
    }
}
