/*
 * Carries an ad error's message and numeric code across a Parcel. fromThrowable derives both from
 * a Throwable, toAdError rebuilds an AdError, and writeToParcel writes the two fields as entries 1
 * and 2 inside a ParcelWriter header.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.s53;
import com.google.android.gms.internal.ads.sq2;

import client.ErrorInfo;
import parcel.ParcelWriter;
import parcel.ParcelableBase;

/**
 * Parcelable representation of {@link AdError} class.
 */
public final class AdErrorParcel extends ParcelableBase {

  public static final Parcelable.Creator<AdErrorParcel> CREATOR = new AdErrorParcelCreator();

  public final String message;
  public final int code;

  AdErrorParcel(String message, int code) {
    // A null message is stored as an empty string, so neither the field nor the parcel entry is
    // ever null.
    this.message = message != null ? message : "";
    this.code = code;
  }

  public static AdErrorParcel fromThrowable(Throwable throwable) {
    ErrorInfo errorInfo = sq2.a(throwable);
    // The code always comes from the ErrorInfo built by sq2.a; the message comes from it only when
    // s53.d returns true for the throwable's own message.
    String msg = s53.d(throwable.getMessage()) ? errorInfo.message : throwable.getMessage();
    return new AdErrorParcel(msg, errorInfo.code);
  }

  /** Converts this Parcelable to an {@link AdError}. */
  public final AdError toAdError() {
    return new AdError(message, code);
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    int beginPos = ParcelWriter.beginHeader(dest);
    ParcelWriter.writeString(dest, 1, message, false);
    ParcelWriter.writeInt(dest, 2, code);
    ParcelWriter.finishHeader(dest, beginPos);
  }
}
