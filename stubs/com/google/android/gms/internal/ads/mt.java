package com.google.android.gms.internal.ads;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the ad SDK's flag: a key with a default; e reads the value loaded by sr.a. */
public final class mt {

    static final List<mt> ALL = new CopyOnWriteArrayList<>();

    public static final mt i = new mt("load_interstitial_in_background", false);

    private final String key;
    private final Object defaultValue;
    private volatile Object value;

    mt(String key, Object defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
        this.value = defaultValue;
        ALL.add(this);
    }

    void load(Map<String, ?> stored) {
        value = stored.containsKey(key) ? stored.get(key) : defaultValue;
    }

    public Object e() {
        return value;
    }
}
