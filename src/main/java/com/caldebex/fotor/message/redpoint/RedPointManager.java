package com.caldebex.fotor.message.redpoint;

import android.content.Context;
import android.text.TextUtils;

import com.caldebex.fotor.message.db.MsgRedDao;
import com.caldebex.fotor.message.entities.MsgRedEntity;
import com.caldebex.fotorsdk.account.Session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the signed-in user's unread marks.
 */
public class RedPointManager {

    /**
     * The unread marks by message group id; empty when no one is signed in.
     */
    public static Map<Integer, List<MsgRedEntity>> loadGrouped(Context context) {
        Map<Integer, List<MsgRedEntity>> groups = new HashMap<>();
        String uid = Session.tryToGetUsingUid();
        if (TextUtils.isEmpty(uid)) {
            return groups;
        }
        for (MsgRedEntity entity : new MsgRedDao().queryByUid(context, uid)) {
            List<MsgRedEntity> group = groups.get(entity.getGroupType());
            if (group == null) {
                group = new ArrayList<>();
                groups.put(entity.getGroupType(), group);
            }
            group.add(entity);
        }
        return groups;
    }
}
