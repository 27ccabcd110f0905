/*
 * Builds a request for a URL whose errors go to a ResponseForwarder and whose parsed results go to
 * the listener. Request and response details are passed to a qf0 helper along the way.
 */
package app.ads;

import com.google.android.gms.internal.ads.bb;
import com.google.android.gms.internal.ads.lg0;
import com.google.android.gms.internal.ads.qf0;
import com.google.android.gms.internal.ads.ra;
import com.google.android.gms.internal.ads.tb;
import com.google.android.gms.internal.ads.va;

import java.util.Map;

public final class CacheRequest
  extends va
{
  private final qf0 helper;
  private final lg0 listener;
  
  public CacheRequest(String url, Map headers, lg0 listener)
  {
    super(0, url, new ResponseForwarder(listener));
    this.listener = listener;
    this.helper = new qf0(null);
    this.helper.d(url, "GET", null, null);
  }
  
  protected final bb n(ra response)
  {
    return bb.b(response, tb.b(response));
  }
  
  protected final void w(Object result)
  {
    result = (ra)result;
    // Record the response before handing it to the listener.
    this.helper.f(((ra)result).c, ((ra)result).a);
    qf0 localHelper = this.helper;
    byte[] body = ((ra)result).b;
    // The body goes to the helper only when qf0.k() is true and the body is non-null. The listener
    // is called in both cases.
    if ((qf0.k()) && (body != null)) {
      localHelper.h(body);
    }
    this.listener.c(result);
  }
}
