/*
 * Saved view state for a button. It adds one checked flag after the base class's data, written as
 * int 1 or 0 and read back in the same order.
 */
package material.button;

import app.dispatch.SavedStateCreator;

import app.savedstate.SavedStateBase;

import android.os.Parcel;
import android.os.Parcelable;

public final class ButtonSavedState extends SavedStateBase {
    public static final Parcelable.Creator<ButtonSavedState> CREATOR = new SavedStateCreator(2);
    public boolean checked;

    public ButtonSavedState(Parcel in, ClassLoader loader) {
        super(in, loader);
        if (loader == null) {
            ButtonSavedState.class.getClassLoader();
        }
        // Only the exact value 1 reads as checked; any other int gives false.
        this.checked = in.readInt() == 1;
    }

    public ButtonSavedState(Parcelable source) {
        super(source);
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        // Must stay after the base write so the reading constructor sees fields in the same order.
        out.writeInt(this.checked ? 1 : 0);
    }
}
