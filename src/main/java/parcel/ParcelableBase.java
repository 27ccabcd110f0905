/*
 * Makes describeContents final at zero, so subclasses only supply their own parceling code.
 */
package parcel;

import android.os.Parcelable;

/**
 * Base of the parcelables written with {@link ParcelWriter}: they hold no file descriptors.
 */
public abstract class ParcelableBase implements Parcelable {

    @Override
    public final int describeContents() {
        return 0;
    }
}
