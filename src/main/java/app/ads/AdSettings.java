/*
 * Declares the store for global ad state: flags, counters, timestamps, identifiers, cutout bounds
 * and two te0 configs. Most values come as getter and setter pairs. It also offers keyed strings,
 * a JSON export, a reset, context initialization and a ready callback.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.te0;
import com.google.android.gms.internal.ads.xk;

import org.json.JSONObject;

/**
 * Interface responsible for changing and updating the global ad-related settings.
 */
public interface AdSettings {
    boolean isTestMode();

    boolean isFirstRun();

    boolean isAdsEnabled();

    boolean isConsentRequired();

    int getVersion();

    int getCount();

    int getLevel();

    String readString(String key);

    long getInstallTime();

    void setLastAdUnit(String unitId);

    long getLastRequestTime();

    void setTestMode(boolean enabled);

    long getTimestamp();

    void setInstallTime(long time);

    te0 getRemoteConfig();

    void setVersion(int version);

    te0 getConfig();

    void runOnReady(Runnable callback);

    xk getMediationInfo();

    void setCount(int count);

    String getUserId();

    void setFirstRun(boolean firstRun);

    String getSessionId();

    void setLevel(int level);

    String getAppId();

    void setLastRequestTime(long requestTime);

    void setAdsEnabled(boolean enabled);

    /**
     * CutoutAwareWindowHelper treats null as not yet recorded and an empty string as no cutout.
     * Otherwise the value holds rectangles written as "left,top,right,bottom" and joined by "|".
     */
    String getCutoutBounds();

    void setCutoutBounds(String bounds);

    JSONObject toJson();

    void setUserId(String userId);

    String getDeviceId();

    void setSessionStart(long time);

    void setSessionId(String sessionId);

    void reset();

    void setStatus(int status);

    void initialize(Context context);

    void setAppId(String appId);

    void putString(String key, String value);

    /**
     * putStringFlagged takes the same key and value as putString, plus a boolean flag.
     */
    void putStringFlagged(String key, String value, boolean flag);

    void setConsentRequired(boolean enabled);

    void setDeviceId(String deviceId);
}
