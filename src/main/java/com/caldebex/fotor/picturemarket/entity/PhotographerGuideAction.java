/*
 * A plain record of photographer guide state: a uid, two int counters, a long time value and an
 * ActionType. It is not Parcelable and has no logic beyond getters and setters. The counters and
 * time start at 0, and the action starts as LATER.
 */
package com.caldebex.fotor.picturemarket.entity;

import com.caldebex.fotorsdk.utils.INonProguard;

public class PhotographerGuideAction implements INonProguard {
    private String uid;
    private int guideShowCount = 0;
    private int uploadPhotoCount = 0;
    private long time = 0;
    /**
     * Starts as LATER, so a new record reads as LATER until setActionType changes it.
     */
    private ActionType actionType = ActionType.LATER;

    public ActionType getActionType() {
        return actionType;
    }

    public int getGuideShowCount() {
        return guideShowCount;
    }

    public long getTime() {
        return time;
    }

    public String getUid() {
        return uid;
    }

    public int getUploadPhotoCount() {
        return uploadPhotoCount;
    }

    public void setActionType(ActionType actionType) {
        this.actionType = actionType;
    }

    public void setGuideShowCount(int guideShowCount) {
        this.guideShowCount = guideShowCount;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUploadPhotoCount(int uploadPhotoCount) {
        this.uploadPhotoCount = uploadPhotoCount;
    }

    /**
     * The two values an action can take; the constants are used exactly as named.
     */
    public enum ActionType {
        LATER,
        NO_THINKS
    }

}
