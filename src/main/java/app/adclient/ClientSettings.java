/*
 * A single eagerly created instance answers every flag lookup by returning whatever flag.e() gives
 * for that flag object.
 */
package app.adclient;

import com.google.android.gms.internal.ads.mt;

/**
 * The client's flag store: reads the current value of a flag.
 */
public final class ClientSettings {
    private static final ClientSettings INSTANCE = new ClientSettings();

    public static ClientSettings getInstance() {
        return INSTANCE;
    }

    public Object getValue(mt flag) {
        return flag.e();
    }
}
