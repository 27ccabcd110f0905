package com.google.android.gms.internal.ads;

import java.util.Map;

/** Stand-in for the ad SDK's cache entry, parsed from a response's body and headers. */
public final class tb {

    public final byte[] data;
    public final String etag;
    public final Map<String, String> headers;

    private tb(byte[] data, String etag, Map<String, String> headers) {
        this.data = data;
        this.etag = etag;
        this.headers = headers;
    }

    public static tb b(ra response) {
        String etag = response.c == null ? null : response.c.get("ETag");
        return new tb(response.b, etag, response.c);
    }
}
