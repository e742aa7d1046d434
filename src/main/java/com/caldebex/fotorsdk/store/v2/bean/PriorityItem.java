/*
 * Holds a group id, item id and badge type along with a private priority. Items are ordered by
 * priority alone, ascending, so a sort or priority queue puts the lowest priority value first.
 */
package com.caldebex.fotorsdk.store.v2.bean;

import androidx.annotation.NonNull;

public class PriorityItem implements Comparable<PriorityItem> {

    public int groupId;
    public int itemId;
    public int badgeType;
    private int priority;

    public PriorityItem(int groupId, int itemId, int badgeType, int priority) {
        this.groupId = groupId;
        this.itemId = itemId;
        this.badgeType = badgeType;
        this.priority = priority;
    }

    @Override
    public int compareTo(@NonNull PriorityItem o) {
        return Integer.compare(this.priority, o.priority);
    }
}
