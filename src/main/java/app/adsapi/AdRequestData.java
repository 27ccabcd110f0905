/*
 * getInternalRequest always returns the same Bundle, so extras put into it stay on the request.
 */
package app.adsapi;

import android.os.Bundle;

/**
 * An ad request; the loaders take its internal form, a bundle of request extras.
 */
public class AdRequestData {
    private final Bundle internalRequest = new Bundle();

    public Bundle getInternalRequest() {
        return internalRequest;
    }
}
