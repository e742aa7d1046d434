package com.caldebex.fotor.message.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.caldebex.fotor.db.BaseTable;
import com.caldebex.fotor.message.entities.MsgRedEntity;
import com.caldebex.fotor.provider.DBProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Unread message marks (red points) per user (the MsgRed table of DBProvider).
 */
public class MsgRedDao extends BaseTable {

    public static Uri getContentUri(Context context) {
        return Uri.parse("content://" + DBProvider.getAuthority(context) + "/MsgRed");
    }

    @Override
    public String getTableName() {
        return "MsgRed";
    }

    @Override
    protected Map<String, String> getTableMap() {
        return MsgRedEntity.getTableMap();
    }

    public void insertAll(Context context, List<MsgRedEntity> entities) {
        ContentValues[] values = new ContentValues[entities.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = entities.get(i).obtainAllContentValues();
        }
        context.getContentResolver().bulkInsert(getContentUri(context), values);
    }

    public void deleteByUidAndType(Context context, String uid, int groupType) {
        context.getContentResolver().delete(getContentUri(context), MsgRedEntity.COLUMN_UID + "=? AND "
                + MsgRedEntity.COLUMN_MSG_GROUP_TYPE + "=?", new String[]{uid, String.valueOf(groupType)});
    }

    public List<MsgRedEntity> queryByUid(Context context, String uid) {
        List<MsgRedEntity> list = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(getContentUri(context), null,
                MsgRedEntity.COLUMN_UID + "=?", new String[]{uid}, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                list.add(new MsgRedEntity(cursor));
            }
            cursor.close();
        }
        return list;
    }
}
