/*
 * Writes length-prefixed fields into a Parcel: beginHeader reserves a four-byte slot, and
 * finishHeader later patches it with the byte count written since, so writeString can prefix a
 * value of unknown size.
 */
package parcel;

import android.os.Parcel;

/**
 * Writes a header holding the length of what follows, then each field as its id, its length and
 * its value, so a reader can skip ids it does not know.
 */
public final class ParcelWriter {

    /** Writes a length placeholder and returns the position after it. */
    public static int beginHeader(Parcel dest) {
        dest.writeInt(0);
        return dest.dataPosition();
    }

    /** Fills in the length of everything written since beginPos. */
    public static void finishHeader(Parcel dest, int beginPos) {
        int end = dest.dataPosition();
        // Steps back over the four-byte placeholder; for example, beginPos 8 and end 20 write 12
        // at position 4, then restore the position to 20.
        dest.setDataPosition(beginPos - 4);
        dest.writeInt(end - beginPos);
        dest.setDataPosition(end);
    }

    /** A null value is left out, or written as a null string when writeNull is set. */
    public static void writeString(Parcel dest, int id, String value, boolean writeNull) {
        if (value == null && !writeNull) {
            return;
        }
        dest.writeInt(id);
        int beginPos = beginHeader(dest);
        dest.writeString(value);
        finishHeader(dest, beginPos);
    }

    public static void writeInt(Parcel dest, int id, int value) {
        dest.writeInt(id);
        // An int always takes four bytes, so its length is written directly without a placeholder.
        dest.writeInt(4);
        dest.writeInt(value);
    }
}
