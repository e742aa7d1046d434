/*
 * Decides when to send a signed-in user whose profile lacks contact info to
 * PhotographerGuideDialog. Each user has a PhotographerGuideAction record stored in AppPreferences
 * and matched by UID. Every entry point reloads that list, takes or creates the user's record,
 * changes it and writes the whole list back. showGuideIfNeeded counts calls and shows the guide on
 * the second one. After postponeGuide it can show the guide once more, when more than seven days
 * have passed, so the guide appears at most twice. A dismissGuide choice stops further showings,
 * because only the LATER choice leads to a second one.
 */
package com.caldebex.fotor.picturemarket.helper;

import android.content.Context;
import android.content.Intent;

import com.caldebex.fotor.picturemarket.PhotographerGuideDialog;
import com.caldebex.fotor.picturemarket.entity.PhotographerGuideAction;
import com.caldebex.fotor.preference.AppPreferences;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.account.pojo.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 摄影师引导
 */

public class PhotographerGuideHelper {

    public static void showGuideIfNeeded(Context context) {
        final Session session = Session.getActiveSession();
        if (session == null) return;
        // isProfileComplete also returns true when there is no user info or profile, so the guide
        // is skipped when the profile is unknown.
        boolean profileComplete = isProfileComplete();
        if (profileComplete) return;
        PhotographerGuideAction photographerGuideAction = getGuideAction(context, session.getUID());
        int showCount = photographerGuideAction.getGuideShowCount();
        if (showCount < 2) {
            if (showCount == 0) {
                int count = photographerGuideAction.getUploadPhotoCount();
                count++;
                // Trace: with a stored count of 0 the count goes to 1 and is saved. On the next
                // call it reaches 2, the show count becomes 1, and showGuideDialog saves the
                // record, with the upload count still stored as 1.
                if (count == 2) {//上传两张图片进行一次提醒
                    photographerGuideAction.setGuideShowCount(showCount + 1);
                    showGuideDialog(context, photographerGuideAction);
                }
                // Counts of 2 or more are never stored here; the count of 2 case was already saved
                // by showGuideDialog.
                if (count < 2) {
                    photographerGuideAction.setUploadPhotoCount(count);
                    saveGuideAction(context, photographerGuideAction);
                }
                return;
            }
            // From here the show count is 1, so a second showing needs a postponed choice; a
            // NO_THINKS choice or no choice at all stays silent.
            PhotographerGuideAction.ActionType actionType = photographerGuideAction.getActionType();
            if (actionType == PhotographerGuideAction.ActionType.LATER) {
                long preTime = photographerGuideAction.getTime();
                // 7 * 24 * 60 * 60 * 1000 equals 604,800,000 ms, which still fits in an int. The
                // dialog shows only once strictly more than that has passed since postponeGuide
                // stored its time.
                if (System.currentTimeMillis() - preTime > 7 * 24 * 60 * 60 * 1000) {
                    photographerGuideAction.setGuideShowCount(showCount + 1);
                    showGuideDialog(context, photographerGuideAction);
                }

            }

        }
    }

    /**
     * Returns the stored record whose UID matches, or a new record carrying only the UID. A new
     * record is not persisted until saveGuideAction is called.
     */
    private static PhotographerGuideAction getGuideAction(Context context, String uid) {
        List<PhotographerGuideAction> actions = getGuideActions(context);
        PhotographerGuideAction guideAction = null;
        boolean hasLocalGuideAction = false;
        if (actions != null && actions.size() > 0) {
            for (PhotographerGuideAction action : actions) {
                if (action.getUid().equals(uid)) {
                    guideAction = action;
                    hasLocalGuideAction = true;
                    break;
                }
            }
            if (!hasLocalGuideAction) {
                guideAction = new PhotographerGuideAction();
                guideAction.setUid(uid);
            }
        } else {
            guideAction = new PhotographerGuideAction();
            guideAction.setUid(uid);
        }
        return guideAction;
    }

    private static List<PhotographerGuideAction> getGuideActions(Context context) {
        return AppPreferences.getPhotographerGuideActions(context);
    }

    /**
     * Replaces by UID: the first match is removed, the given record is appended, and the whole
     * list is written back. The break right after remove stops the for-each loop before it can
     * detect the change to the list.
     */
    private static void saveGuideAction(Context context, PhotographerGuideAction photographerGuideAction) {
        List<PhotographerGuideAction> actions = getGuideActions(context);
        if (actions != null && actions.size() > 0) {
            for (PhotographerGuideAction action : actions) {
                if (action.getUid().equals(photographerGuideAction.getUid())) {
                    actions.remove(action);
                    break;
                }
            }
            actions.add(photographerGuideAction);
            AppPreferences.setPhotographerGuideActions(context, actions);
        } else {
            List<PhotographerGuideAction> list = new ArrayList<>();
            list.add(photographerGuideAction);
            AppPreferences.setPhotographerGuideActions(context, list);
        }
    }

    /**
     * Stores the LATER choice and the current time, which starts the seven-day wait checked in
     * showGuideIfNeeded.
     */
    public static void postponeGuide(Context context) {
        final Session session = Session.getActiveSession();
        if (session == null) return;
        PhotographerGuideAction photographerGuideAction = getGuideAction(context, session.getUID());
        photographerGuideAction.setActionType(PhotographerGuideAction.ActionType.LATER);
        photographerGuideAction.setTime(System.currentTimeMillis());
        saveGuideAction(context, photographerGuideAction);
    }

    public static void dismissGuide(Context context) {
        final Session session = Session.getActiveSession();
        if (session == null) return;
        PhotographerGuideAction photographerGuideAction = getGuideAction(context, session.getUID());
        photographerGuideAction.setActionType(PhotographerGuideAction.ActionType.NO_THINKS);
        photographerGuideAction.setTime(System.currentTimeMillis());
        saveGuideAction(context, photographerGuideAction);
    }

    /**
     * Saving after the dialog starts persists the increased show count that the caller set just
     * before.
     */
    private static void showGuideDialog(Context context, PhotographerGuideAction photographerGuideAction) {
        Intent intent = new Intent(context, PhotographerGuideDialog.class);
        context.startActivity(intent);
        saveGuideAction(context, photographerGuideAction);

    }

    private static boolean isProfileComplete() {
        if (Session.hasUserInfo()) {
            UserInfo userInfo = Session.getActiveSession().getUserInfo();
            if (userInfo.getProfile() != null) {
                return userInfo.getProfile().haveContactInfo();
            }
        }
        return true;
    }

}
