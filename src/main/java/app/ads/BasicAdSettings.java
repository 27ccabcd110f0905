/*
 * Implements AdSettings with plain fields and a HashMap guarded by this object's monitor: every
 * getter and setter of a mutable value is synchronized, while the getters of the three final
 * config objects and the two methods that touch no state are not. The constructor calls reset,
 * which holds the only list of defaults. toJson snapshots everything, including status and
 * lastAdUnit, which have setters but no getters. Nothing is persisted, so initialize and
 * runOnReady do no loading and every new instance starts fresh.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.te0;
import com.google.android.gms.internal.ads.xk;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The plainest working {@link AdSettings}: every value is kept in memory, so the settings are
 * ready at once and start from their defaults in each process.
 */
public final class BasicAdSettings implements AdSettings {
    /**
     * These three objects are created once and always returned as the same instances; reset leaves
     * them untouched.
     */
    private final te0 remoteConfig = new te0();
    private final te0 config = new te0();
    private final xk mediationInfo = new xk();
    /**
     * Free-form strings: putString replaces any earlier value for a key, and readString of an
     * absent key gives null.
     */
    private final Map<String, String> strings = new HashMap<>();
    private boolean testMode;
    private boolean firstRun;
    private boolean adsEnabled;
    private boolean consentRequired;
    private int version;
    private int count;
    private int level;
    /**
     * Written only by setStatus and read only by toJson.
     */
    private int status;
    private long installTime;
    private long lastRequestTime;
    private long sessionStart;
    /**
     * Like status, written only by its setter and read only by toJson.
     */
    private String lastAdUnit;
    private String userId;
    private String sessionId;
    private String appId;
    private String deviceId;
    private String cutoutBounds;

    /**
     * Calling reset here keeps the starting values in one place, so a new instance and a reset one
     * match.
     */
    public BasicAdSettings() {
        reset();
    }

    @Override public synchronized boolean isTestMode() { return testMode; }
    @Override public synchronized boolean isFirstRun() { return firstRun; }
    @Override public synchronized boolean isAdsEnabled() { return adsEnabled; }
    @Override public synchronized boolean isConsentRequired() { return consentRequired; }
    @Override public synchronized int getVersion() { return version; }
    @Override public synchronized int getCount() { return count; }
    @Override public synchronized int getLevel() { return level; }
    @Override public synchronized String readString(String key) { return strings.get(key); }
    @Override public synchronized long getInstallTime() { return installTime; }
    @Override public synchronized void setLastAdUnit(String unitId) { lastAdUnit = unitId; }
    @Override public synchronized long getLastRequestTime() { return lastRequestTime; }
    @Override public synchronized void setTestMode(boolean enabled) { testMode = enabled; }
    /** The start time of the current session. */
    @Override public synchronized long getTimestamp() { return sessionStart; }
    @Override public synchronized void setInstallTime(long time) { installTime = time; }
    /**
     * Unsynchronized because the field is final: every caller gets the same object without taking
     * the lock.
     */
    @Override public te0 getRemoteConfig() { return remoteConfig; }
    @Override public synchronized void setVersion(int version) { this.version = version; }
    @Override public te0 getConfig() { return config; }
    /** Memory-held settings are always ready, so the callback runs at once. */
    @Override public void runOnReady(Runnable callback) { callback.run(); }
    @Override public xk getMediationInfo() { return mediationInfo; }
    @Override public synchronized void setCount(int count) { this.count = count; }
    @Override public synchronized String getUserId() { return userId; }
    @Override public synchronized void setFirstRun(boolean firstRun) { this.firstRun = firstRun; }
    @Override public synchronized String getSessionId() { return sessionId; }
    @Override public synchronized void setLevel(int level) { this.level = level; }
    @Override public synchronized String getAppId() { return appId; }
    @Override public synchronized void setLastRequestTime(long requestTime) { lastRequestTime = requestTime; }
    @Override public synchronized void setAdsEnabled(boolean enabled) { adsEnabled = enabled; }
    @Override public synchronized String getCutoutBounds() { return cutoutBounds; }
    @Override public synchronized void setCutoutBounds(String bounds) { cutoutBounds = bounds; }
    @Override public synchronized void setUserId(String userId) { this.userId = userId; }
    @Override public synchronized String getDeviceId() { return deviceId; }
    /**
     * The only writer of the value getTimestamp returns.
     */
    @Override public synchronized void setSessionStart(long time) { sessionStart = time; }
    @Override public synchronized void setSessionId(String sessionId) { this.sessionId = sessionId; }
    @Override public synchronized void setStatus(int status) { this.status = status; }
    /** Nothing is stored outside memory, so there is nothing to load. */
    @Override public void initialize(Context context) { }
    @Override public synchronized void setAppId(String appId) { this.appId = appId; }
    @Override public synchronized void putString(String key, String value) { strings.put(key, value); }
    /** The flag has no meaning for memory-held strings. */
    @Override public void putStringFlagged(String key, String value, boolean flag) { putString(key, value); }
    @Override public synchronized void setConsentRequired(boolean enabled) { consentRequired = enabled; }
    @Override public synchronized void setDeviceId(String deviceId) { this.deviceId = deviceId; }

    /**
     * Restores the constructor's state: firstRun and adsEnabled become true, and everything else
     * becomes false, zero or null. The map keeps its identity and only loses its entries.
     */
    @Override
    public synchronized void reset() {
        strings.clear();
        testMode = false;
        firstRun = true;
        adsEnabled = true;
        consentRequired = false;
        version = count = level = status = 0;
        installTime = lastRequestTime = sessionStart = 0;
        lastAdUnit = userId = sessionId = appId = deviceId = cutoutBounds = null;
    }

    @Override
    public synchronized JSONObject toJson() {
        // The string entries go in first, so a fixed field put afterwards wins over a stored
        // string under the same key; after putString("count", "7") the JSON still shows the count
        // field.
        Map<String, Object> values = new HashMap<>(strings);
        values.put("testMode", testMode);
        values.put("firstRun", firstRun);
        values.put("adsEnabled", adsEnabled);
        values.put("consentRequired", consentRequired);
        values.put("version", version);
        values.put("count", count);
        values.put("level", level);
        values.put("status", status);
        values.put("installTime", installTime);
        values.put("lastRequestTime", lastRequestTime);
        values.put("sessionStart", sessionStart);
        values.put("lastAdUnit", lastAdUnit);
        values.put("userId", userId);
        values.put("sessionId", sessionId);
        values.put("appId", appId);
        values.put("deviceId", deviceId);
        values.put("cutoutBounds", cutoutBounds);
        // The map is filled under the lock, so the JSON reflects one moment even if a setter runs
        // right after.
        return new JSONObject(values);
    }
}
