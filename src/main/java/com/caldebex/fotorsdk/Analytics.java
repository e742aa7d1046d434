/*
 * Routes SDK events to one host shared by the whole process, set or replaced by initAnalytics.
 * While no host is set, each call only writes a debug line to logcat. Most overloads funnel into
 * trackWithProperties, which passes a params map to the host's trackEventWithParams. track with
 * only an id calls trackEvent, while logEvent with a key and value, and onEvent, call the host's
 * logEvent instead.
 */
package com.caldebex.fotorsdk;

import android.util.Log;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Event tracking of the SDK. Events go to the host set by initAnalytics; before that they are
 * only written to logcat.
 */
public class Analytics {
    private static final String TAG = "Analytics";
    /**
     * Stays null until initAnalytics; passing null there sends events back to logcat only.
     */
    private static FilterContext host;

    /**
     * Implemented by the host application, which sends the events on to its trackers.
     */
    public interface FilterContext {
        void trackEvent(String eventId);

        void logEvent(String eventId, Map<String, String> props);

        void trackEventWithParams(String eventId, Map<String, Object> params);
    }

    public static void initAnalytics(FilterContext context) {
        host = context;
    }

    public static void track(String eventId) {
        if (host == null) {
            Log.d(TAG, "no host for " + eventId);
        } else {
            host.trackEvent(eventId);
        }
    }

    /**
     * The detail is sent under the "content" property.
     */
    public static void track(String eventId, String detail) {
        trackWithProperty(eventId, "content", detail);
    }

    public static void track(String eventId, String key, String value) {
        trackWithProperty(eventId, key, value);
    }

    public static void trackEvent(String eventId, String key, String value) {
        trackWithProperty(eventId, key, value);
    }

    public static void trackEventWithParam(String eventId, String key, String value) {
        trackWithProperty(eventId, key, value);
    }

    public static void trackWithProperty(String eventId, String key, String value) {
        // Builds a one-entry map, so track(id, "x") sends {content=x}.
        Map<String, Object> params = new HashMap<>();
        params.put(key, value);
        trackWithProperties(eventId, params);
    }

    public static void trackWithProperties(String eventId, Map<String, Object> params) {
        if (host == null) {
            Log.d(TAG, "no host for " + eventId + " " + params);
        } else {
            host.trackEventWithParams(eventId, params);
        }
    }

    public static void logEvent(String eventId, HashMap<String, Object> params) {
        trackWithProperties(eventId, params);
    }

    public static void logEvent(String eventId, String key, String value) {
        if (host == null) {
            Log.d(TAG, "no host for " + eventId + " " + key + "=" + value);
        } else {
            // Passes an immutable one-entry map of strings, unlike the mutable Object map the
            // other paths build.
            host.logEvent(eventId, Collections.singletonMap(key, value));
        }
    }

    public static void onEvent(String eventId, String key, String value) {
        logEvent(eventId, key, value);
    }
}
