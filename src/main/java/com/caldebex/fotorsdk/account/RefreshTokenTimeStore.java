/*
 * Records when the token was last refreshed, in default SharedPreferences. It reports the token as
 * expired when no time is stored or when the day difference is more than five.
 */
package com.caldebex.fotorsdk.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.caldebex.fotorsdk.paid.ToastUtils;
import com.caldebex.fotorsdk.utils.Utils;

import java.util.Date;

public class RefreshTokenTimeStore {

    public static void saveRefreshTokenTime(Context context) {
        // A null context falls back to the application context held by ToastUtils.
        context = context == null ? ToastUtils.appContext : context;
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        edit.putLong("refresh_token_time", System.currentTimeMillis());
        edit.apply();
    }

    public static boolean isRefreshTokenExpired(Context c) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(c);
        long refreshTokenTime = preferences.getLong("refresh_token_time", 0);
        long diffrentDay = Utils.diffrentDay(new Date(refreshTokenTime));
        // 0 is the default when no time was ever saved, so that case counts as expired; otherwise
        // a difference of 6 days or more expires it.
        if (refreshTokenTime == 0 || diffrentDay > 5) {
            return true;
        }
        return false;
    }
}
