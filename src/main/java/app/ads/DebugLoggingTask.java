/*
 * Background task that asks AdIdClient whether the advertising ID is fake for debug logging,
 * passes the answer to qf0.j and logs it.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.qf0;
import com.google.android.gms.internal.ads.rf0;

import java.io.IOException;

import common.ServicesUnavailableException;
import identifier.AdIdClient;

final class DebugLoggingTask extends BackgroundTask {

  private final Context context;

  DebugLoggingTask(Context context) {
    this.context = context;
  }

  @Override
  public final void run() {
    boolean isAdIdFake;
    try {
      isAdIdFake = AdIdClient.isAdIdFakeForDebugLogging(context);
    } catch (IOException | IllegalStateException | ServicesUnavailableException e) {
      rf0.e("Fail to get isAdIdFakeForDebugLogging", e);
      isAdIdFake = false;
    }
    qf0.j(isAdIdFake);
    rf0.g("Update ad debug logging enablement as " + isAdIdFake);
  }
}
