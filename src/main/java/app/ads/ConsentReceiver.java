/*
 * Handles a broadcast by calling qf0.i() and then AdInitializer.refresh with the receiving
 * context. The constructor arguments are not stored.
 */
package app.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.internal.ads.qf0;

final class ConsentReceiver
  extends BroadcastReceiver
{
  ConsentReceiver(ReceiverRegistry registry, ReceiverState state) {}
  
  public final void onReceive(Context context, Intent intent)
  {
    qf0.i();
    AdInitializer.refresh(context);
  }
}
