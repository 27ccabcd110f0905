/*
 * The failure hook is empty, so a subclass that does not override it ignores failures.
 */
package app.ads2;

import app.ads.AdError;

/**
 * Told how an ad load ended; callers override what they need.
 */
public abstract class AdLoadCallback {

    public void onAdFailedToLoad(AdError error) {
    }
}
