/*
 * Keeps two counters in AppPreferences in step with whether notifications are enabled:
 * updatePromptCount raises the app start count by one while they are off and sets it to zero once
 * they are on, and resetPromptState zeroes both it and the tips show count.
 */
package com.caldebex.fotor.settings.notification;

import android.content.Context;

import com.caldebex.fotor.preference.AppPreferences;

public class NotificationPromptUtils {

    /**
     * 更新提醒的次数
     */
    public static void updatePromptCount(Context context) {
        // 未开启通知权限，需要提醒处理
        if (!NotificationPermissionHelper.isNotificationEnabled(context)) {
            // Example: a stored count of 3 becomes 4; each call while notifications stay off adds
            // one more.
            int appStartCount = AppPreferences.getAppStartCount(context);
            AppPreferences.setAppStartCount(context, appStartCount + 1);
        } else {
            // 通知权限已开启，清除提醒次数
            AppPreferences.setAppStartCount(context, 0);
        }
    }

    /**
     * 如果已开启通知权限，重置提醒的状态值
     */
    public static void resetIfEnabled(Context context) {
        if (NotificationPermissionHelper.isNotificationEnabled(context)) {
            AppPreferences.setAppStartCount(context, 0);
        }
    }

    /**
     * 重置提醒的状态值
     */
    public static void resetPromptState(Context context) {
        AppPreferences.setAppStartCount(context, 0);
        AppPreferences.setNotificationTipsShowCount(context, 0);
    }
}
