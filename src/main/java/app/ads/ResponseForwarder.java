/*
 * Adapts a za error callback by passing each eb error unchanged to the wrapped listener's f
 * method.
 */
package app.ads;

import com.google.android.gms.internal.ads.eb;
import com.google.android.gms.internal.ads.lg0;
import com.google.android.gms.internal.ads.za;

final class ResponseForwarder
  implements za
{
  final lg0 delegate;
  
  ResponseForwarder(lg0 delegate)
  {
    this.delegate = delegate;
  }
  
  public final void a(eb error)
  {
    this.delegate.f(error);
  }
}
