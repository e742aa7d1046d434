/*
 * Holds an int type and the set of deleted package ids. The constructor stores the caller's set
 * directly, so later changes to that set are visible through getDeleteIds.
 */
package com.caldebex.fotorsdk.store.v2.bean;

import com.caldebex.fotorsdk.utils.INonProguard;

import java.util.HashSet;

public class NotifyPackageDeleteEvent implements INonProguard {

    private final int type;
    private final HashSet<Long> deleteIds;

    public NotifyPackageDeleteEvent(int type, HashSet<Long> deleteIds) {
        this.type = type;
        this.deleteIds = deleteIds;
    }

    public HashSet<Long> getDeleteIds() {
        return deleteIds;
    }

    public int getType() {
        return type;
    }
}
