/*
 * Implements ab by handing each response object to the inherited lg0.c method. The owner argument
 * is not kept.
 */
package app.ads;

import com.google.android.gms.internal.ads.ab;
import com.google.android.gms.internal.ads.lg0;

final class ResponseListener
  extends lg0
  implements ab
{
  ResponseListener(CallbackOwner owner) {}
  
  public final void a(Object response)
  {
    super.c(response);
  }
}
