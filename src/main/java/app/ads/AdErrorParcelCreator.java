/*
 * Decodes an AdErrorParcel from a parcel laid out as a total length followed by fields that each
 * carry an id and a size.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads back what {@link AdErrorParcel#writeToParcel} writes: the header with its length, then
 * the fields by id (1 message, 2 code). Unknown ids are skipped.
 */
public final class AdErrorParcelCreator implements Parcelable.Creator<AdErrorParcel> {

    @Override
    public AdErrorParcel createFromParcel(Parcel in) {
        // The length counts from the position after it was read: a length of 20 read at position 0
        // leaves position 4, so end is 24.
        int end = in.readInt() + in.dataPosition();
        String message = null;
        int code = 0;
        while (in.dataPosition() < end) {
            int id = in.readInt();
            // Computing next before the value is read lets setDataPosition skip unknown ids and
            // any bytes a reader left behind; fields never seen keep null and 0.
            int next = in.readInt() + in.dataPosition();
            if (id == 1) {
                message = in.readString();
            } else if (id == 2) {
                code = in.readInt();
            }
            in.setDataPosition(next);
        }
        return new AdErrorParcel(message, code);
    }

    @Override
    public AdErrorParcel[] newArray(int size) {
        return new AdErrorParcel[size];
    }
}
