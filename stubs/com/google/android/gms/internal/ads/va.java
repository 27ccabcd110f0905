package com.google.android.gms.internal.ads;

/**
 * Stand-in for the ad SDK's network request base: n parses a response, w delivers the result,
 * errors go to the error listener.
 */
public abstract class va {

    protected final int method;
    protected final String url;
    protected final za errorListener;

    public va(int method, String url, za errorListener) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
    }

    protected abstract bb n(ra response);

    protected abstract void w(Object result);
}
