/*
 * Remembers which push registration was last sent, as one joined string in the private PushPref
 * preferences. saveRegistration stores that string, and isRegistrationNeeded rebuilds it from the
 * current values and compares the two. clearRegistration removes it, so the next check asks for
 * registration again.
 */
package com.caldebex.fotorsdk.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * <h3>PushRegistrationStore</h3>
 * <p>
 * 用于记录远程推送通知注册的一些字段
 */

public class PushRegistrationStore {

    private static final String KEY_REGISTERED_FLAG = "registered_flag";

    private static SharedPreferences getRegistrationPrefs(Context context) {
        return context.getSharedPreferences("PushPref", Context.MODE_PRIVATE);
    }

    private static String buildRegistrationKey(@NonNull String registerId, @Nullable String uid, @Nullable String vendor, @Nullable String channel, @Nullable String serviceVersion) {
        // The fields are joined with underscores, and a null field is appended as the text null.
        // For example, id r1, uid null, vendor v, channel c and version 3 give r1_null_v_c_3.
        StringBuilder builder = new StringBuilder();
        builder.append(registerId).append("_");
        builder.append(uid).append("_");
        builder.append(vendor).append("_");
        builder.append(channel).append("_");
        builder.append(serviceVersion);
        return builder.toString();
    }

    public static void clearRegistration(Context context) {
        getRegistrationPrefs(context).edit().remove(KEY_REGISTERED_FLAG).apply();
    }

    /**
     * @param registerId     推送服务注册id
     * @param uid            userID
     * @param vendor         推送厂商
     * @param channel        渠道名字
     * @param serviceVersion 服务版本
     */
    public static void saveRegistration(Context context, @NonNull String registerId, @Nullable String uid, @Nullable String vendor, @Nullable String channel, @Nullable String serviceVersion) {
        SharedPreferences registrationPrefs = getRegistrationPrefs(context);
        String registrationKey = buildRegistrationKey(registerId, uid, vendor, channel, serviceVersion);
        registrationPrefs.edit().putString(KEY_REGISTERED_FLAG, registrationKey).apply();
    }

    public static boolean isRegistrationNeeded(Context context, @Nullable String registerId, @Nullable String uid, @Nullable String vendor, @Nullable String channel, @Nullable String serviceVersion) {

        // An empty or null register id never triggers registration.
        if(TextUtils.isEmpty(registerId)) {
            return false;
        }

        SharedPreferences registrationPrefs = getRegistrationPrefs(context);
        String registeredMessage = registrationPrefs.getString(KEY_REGISTERED_FLAG, null);
        String newMessage = buildRegistrationKey(registerId, uid, vendor, channel, serviceVersion);

        // Returns true when nothing was saved (a null stored value against a built key) or when
        // any of the five values changed since the last save.
        return !TextUtils.equals(registeredMessage, newMessage);
    }

}
