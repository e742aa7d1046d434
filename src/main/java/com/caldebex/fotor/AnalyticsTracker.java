/*
 * Sends analytics events to the SensorsData SDK and forwards activity resume and pause to Umeng's
 * MobclickAgent. The event methods turn their arguments into a JSONObject of properties, log a
 * readable copy and call track. Every SDK call sits inside try/catch, so a tracking failure is
 * never thrown to the caller.
 */
package com.caldebex.fotor;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.LogUtils;
import com.caldebex.fotor.log.LoggerFactory;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.umeng.analytics.MobclickAgent;

import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class AnalyticsTracker {
    private static final LoggerFactory.Logger logger = LoggerFactory.create("FO_ANALYTICS_LOG", LoggerFactory.LoggerType.CONSOLE);

    public static void trackPropertyStub(@NonNull String property, @NonNull String key, @Nullable String value) {
    }

    public static void trackPushEvent(Context context,
                                      @NonNull String eventId,
                                      @NonNull Map<String, String> props) {
    }


    /**
     * Sends the event with an empty property object rather than none; the debug log is written
     * first, and any exception is swallowed with no output.
     */
    public static void trackEvent(Context context, @NonNull String eventId) {
        try {
            logEventDetails(eventId, null);
            SensorsDataAPI.sharedInstance().track(eventId, new JSONObject());
        } catch (Exception e) {

        }
    }

    public static void trackEventWithParams(Context context,
                                            @NonNull String eventId,
                                            @Nullable Map<String, Object> map) {
        try {
            logEventDetails(eventId, map);

            // A null map yields an empty property object. JSONObject.put throws on a null key or a
            // non-finite double, which skips the whole event and prints the stack trace.
            JSONObject paramsJson = new JSONObject();
            if (map != null) {
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    paramsJson.put(entry.getKey(), entry.getValue());
                }
            }

            SensorsDataAPI.sharedInstance().track(eventId, paramsJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other event methods, this one tracks first and logs afterwards through LogUtils,
     * so the log line appears only if track did not throw; a failure logs just the exception
     * message.
     */
    public static void trackSingleProperty(String event, String key, String value) {
        try {
            JSONObject param = new JSONObject();
            param.put(key, value);
            SensorsDataAPI.sharedInstance().track(event, param);
            LogUtils.d("埋点：event：--" + event + "---key:---" + key + "----value:---" + value);
        } catch (Exception e) {
            LogUtils.e("埋点异常---" + e.getMessage());
        }
    }

    public static void resumeAnalytics(Activity activity) {
        try {
            MobclickAgent.onResume(activity);
        } catch (Exception e) {

        }
    }

    public static void pauseAnalytics(Activity activity) {
        try {
            MobclickAgent.onPause(activity);
        } catch (Exception e) {

        }
    }

    /**
     * Builds one debug message: the event id, then one line per parameter with the name
     * left-justified to 18 characters. For example, key "src" with value 3 becomes "Name --->
     * src", 15 padding spaces, a space and "Value ---> 3". A null or empty map logs only the id
     * line.
     */
    private static void logEventDetails(@NonNull String eventId, @Nullable Map<String, Object> map) {
        StringBuilder builder = new StringBuilder();
        builder.append("埋点：EventId: ").append(eventId);
        if (map != null && map.size() > 0) {
            builder.append("\nParameters: ");
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                // A fixed Locale.ENGLISH keeps the formatting the same whatever the device locale
                // is.
                builder.append(String.format(Locale.ENGLISH, "\nName ---> %1$-18s Value ---> %2$s", entry.getKey(), entry.getValue()));
            }
        }

        logger.debug(builder.toString());
    }
}
