package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedState extends ParcelableState {
    public static final Parcelable.Creator CREATOR = new StateCreator(2);
    public Parcelable shapeAppearance;

    public SavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // Falls back to this class's loader when none is given.
        classLoader = classLoader == null ? SavedStateOwner.class.getClassLoader() : classLoader;
        this.shapeAppearance = parcel.readParcelable(classLoader);
    }

    @Override // unnamed.ParcelableState, android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        // Must stay after the superclass write, matching the read order in the parcel constructor.
        parcel.writeParcelable(this.shapeAppearance, 0);
    }

    public SavedState(Parcelable parcelable) {
        super(parcelable);
    }
}
