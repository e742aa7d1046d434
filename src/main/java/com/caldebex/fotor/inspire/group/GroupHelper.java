/*
 * Adds and removes the synthetic title rows that split inspiration photos into share groups.
 * insertGroupTitles walks the source list and emits a title row before each item whose share
 * differs from the previous item's share. The previous item starts as the lastItem argument, which
 * lets grouping carry across pages. A title copies photoMedium, share and id from the item it
 * heads. removeGroupTitles returns a new list without the title rows. createGroupKey wraps the
 * first non-null share it finds in a new item, or returns null if there is none.
 */
package com.caldebex.fotor.inspire.group;

import com.caldebex.fotor.contest.utils.ContestJsonObjects;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GroupHelper {
    //title type
    public static final int TYPE_TITLE = 4;

    public static List<ContestJsonObjects.InsipiationPhotoData> insertGroupTitles(List<ContestJsonObjects.InsipiationPhotoData> source,
                                                                                  ContestJsonObjects.InsipiationPhotoData lastItem) {
        List<ContestJsonObjects.InsipiationPhotoData> list = new ArrayList<>();
        for (ContestJsonObjects.InsipiationPhotoData item : source) {
            // With lastItem null and source shares A, A, B, null, B, the result is title A, A, A,
            // title B, B, null, title B, B. A null-share item never gets a title. The B after it
            // does get one, because B.equals(null) is false.
            if (item.share == null || (lastItem != null && item.share.equals(lastItem.share))) {
                list.add(item);
            } else {
                ContestJsonObjects.InsipiationPhotoData title = new ContestJsonObjects.InsipiationPhotoData();
                title.photoMedium = item.photoMedium;
                title.setIsTitle(true);
                title.share = item.share;
                title.id = item.id;
                list.add(title);
                list.add(item);
            }
            // The previous item advances on every item, including null-share ones. That is why a
            // group that resumes after a null-share item gets a fresh title.
            lastItem = item;
        }
        return list;
    }

    public static List<ContestJsonObjects.InsipiationPhotoData> removeGroupTitles(List<ContestJsonObjects.InsipiationPhotoData> list) {
        // The copy is filtered so that the caller's list is left untouched.
        List<ContestJsonObjects.InsipiationPhotoData> copy = new ArrayList<>(list);
        Iterator<ContestJsonObjects.InsipiationPhotoData> iterator = copy.iterator();
        while (iterator.hasNext()) {
            ContestJsonObjects.InsipiationPhotoData item = iterator.next();
            if (item.isTitle()) {
                iterator.remove();
            }
        }
        return copy;
    }

    public static ContestJsonObjects.InsipiationPhotoData createGroupKey(List<ContestJsonObjects.InsipiationPhotoData> list) {
        for (ContestJsonObjects.InsipiationPhotoData data : list) {
            if (data.share != null) {
                ContestJsonObjects.InsipiationPhotoData key = new ContestJsonObjects.InsipiationPhotoData();
                key.share = data.share;
                return key;
            }
        }
        return null;
    }
}
