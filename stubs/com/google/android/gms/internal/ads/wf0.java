package com.google.android.gms.internal.ads;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/** Stand-in for the ad SDK's URL pinger: o sends a GET with the user agent and logs failures. */
public final class wf0 {

    private final String userAgent;

    public wf0(String userAgent) {
        this.userAgent = userAgent;
    }

    public void o(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                connection.setRequestProperty("User-Agent", userAgent);
                rf0.g("Pinged " + url + ": " + connection.getResponseCode());
            } finally {
                connection.disconnect();
            }
        } catch (IOException | RuntimeException e) {
            rf0.e("Error while pinging URL: " + url, e);
        }
    }
}
