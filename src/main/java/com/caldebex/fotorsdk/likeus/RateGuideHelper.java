/*
 * Drives the in-app rating prompts. Each edit save raises a stored count, and on certain counts
 * the rate-like dialog opens, which leads on to RateUsActivity or FeedBackActivity. Three static
 * flags stop each dialog from being launched twice. Each open method sets its flag, and the
 * matching activity clears it through a reset method when it dismisses. The flags live only in
 * memory, while the count and the rated state persist through PreferenceUtils.
 */
package com.caldebex.fotorsdk.likeus;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.LogUtils;
import com.caldebex.fotorsdk.Analytics;
import com.caldebex.fotorsdk.AppHost;
import com.caldebex.fotorsdk.preference.PreferenceUtils;

public class RateGuideHelper {

    public static boolean rateUsOpened = false;
    public static boolean feedbackOpened = false;
    public static boolean rateLikeOpened = false;

    private static void checkAndShowRateLike(FragmentActivity activity) {
        int count = PreferenceUtils.getEditSaveCount(activity);
        LogUtils.i("check 是否需要弹出喜欢的弹窗" +
                count);
        // This fires only while the rated flag is set, on counts 3, 13, 23 and so on. For count 23
        // it reports item "3", since 23 / 10 + 1 = 3.
        if (PreferenceUtils.isEditSaveRated(activity) && count % 10 == 3) {
            openRateLike(activity);
            Analytics.trackEvent("rate_guide_show", "item", String.valueOf(count / 10 + 1));
        }
    }

    public static void resetFeedbackOpened() {
        feedbackOpened = false;
    }

    public static void resetRateLikeOpened() {
        rateLikeOpened = false;
    }

    public static void resetRateUsOpened() {
        rateUsOpened = false;
    }

    public static void promptRateApp(AppHost app, FragmentActivity activity) {
        app.rateApp(activity);
    }

    /**
     * Increments the edit-save count and then checks whether the rate-like dialog is due.
     */
    public static void incrementEditSaveCount(FragmentActivity activity) {
        int oldCount = PreferenceUtils.getEditSaveCount(activity);
        // Pre-increment stores the new value, so a stored 2 is saved as 3 and then triggers the
        // check.
        PreferenceUtils.setEditSaveCount(activity, ++oldCount);
        checkAndShowRateLike(activity);
    }

    public static void openFeedback(FragmentActivity activity) {
        if (feedbackOpened) {
            return;
        }
        feedbackOpened = true;
        activity.startActivity(new Intent(activity, FeedBackActivity.class));
    }

    public static void openRateLike(FragmentActivity activity) {
        if (rateLikeOpened) {
            return;
        }
        rateLikeOpened = true;
        activity.startActivity(new Intent(activity, RateLikeActivity.class));
    }

    public static void openRateUs(FragmentActivity activity) {
        if (rateUsOpened) {
            return;
        }
        rateUsOpened = true;
        // The show-times counter goes up only when the dialog really launches, not on a call the
        // flag blocks.
        PreferenceUtils.incrementRateUsShowTimes(activity);
        activity.startActivity(new Intent(activity, RateUsActivity.class));
    }
}
