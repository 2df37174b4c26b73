package app.savedstate;

import app.dispatch.ParcelableCreators;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base class for saved view state that carries the state of the superclass.
 */
public abstract class SavedStateBase implements Parcelable {
    public final Parcelable superState;

    /**
     * Reads the superclass state from the parcel; a missing state is kept as {@link #EMPTY_STATE}.
     *
     * @param in the Parcel to read the state from.
     * @param loader the ClassLoader to use when reading Parcelables.
     */
    public SavedStateBase(Parcel in, ClassLoader loader) {
        Parcelable superState = in.readParcelable(loader);
        // Because writeToParcel writes a null superState as is, a round trip turns null into
        // EMPTY_STATE.
        this.superState = superState != null ? superState : EMPTY_STATE;
    }

    public SavedStateBase() {
        // Leaves superState null instead of a stored state.
        this.superState = null;
    }

    public static final EmptySavedState EMPTY_STATE = new EmptySavedState();

    /**
     * Wraps the given superclass state; {@link #EMPTY_STATE} is stored as null.
     *
     * @param superState The state of the superclass of this view.
     */
    public SavedStateBase(Parcelable superState) {
        if (superState == null) {
            // Callers with no superclass state must pass EMPTY_STATE, not null.
            throw new IllegalArgumentException("superState must not be null");
        }
        this.superState = superState != EMPTY_STATE ? superState : null;
    }

    @Override
    public final int describeContents() {
        // No file descriptors are written, so no content flags apply.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(superState, flags);
    }

    /**
     * The platform finds the creator through this field's CREATOR name, so it must stay public and
     * static.
     */
    public static final Parcelable.Creator<SavedStateBase> CREATOR = new ParcelableCreators(8);
}
