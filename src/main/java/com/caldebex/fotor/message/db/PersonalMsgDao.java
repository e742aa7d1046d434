package com.caldebex.fotor.message.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.caldebex.fotor.db.BaseTable;
import com.caldebex.fotor.message.entities.PersonalMsg;
import com.caldebex.fotor.provider.DBProvider;
import com.caldebex.fotor.socket.message.PersonalMessage;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The personal messages stored for each user (the PersonalMsg table of DBProvider).
 */
public class PersonalMsgDao extends BaseTable {

    private final Gson gson = new Gson();

    public static Uri getContentUri(Context context) {
        return Uri.parse("content://" + DBProvider.getAuthority(context) + "/PersonalMsg");
    }

    @Override
    public String getTableName() {
        return "PersonalMsg";
    }

    @Override
    protected Map<String, String> getTableMap() {
        return PersonalMsg.getTableMap();
    }

    /**
     * "?,?,?" for a list of the given size.
     */
    static String placeholders(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(i == 0 ? "?" : ",?");
        }
        return sb.toString();
    }

    private List<PersonalMsg> query(Context context, String selection, String[] args, String sortOrder) {
        List<PersonalMsg> list = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(getContentUri(context), null, selection, args, sortOrder);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                list.add(new PersonalMsg(cursor, gson));
            }
            cursor.close();
        }
        return list;
    }

    /**
     * The stored messages among the given ones, matched by id.
     */
    public List<PersonalMsg> queryByIds(Context context, List<PersonalMsg> msgs) {
        String[] args = new String[msgs.size()];
        for (int i = 0; i < args.length; i++) {
            args[i] = String.valueOf(msgs.get(i).getId());
        }
        return query(context, "id IN (" + placeholders(args.length) + ")", args, null);
    }

    public void saveAllForUid(Context context, List<PersonalMsg> msgs, String uid) {
        ContentValues[] values = new ContentValues[msgs.size()];
        for (int i = 0; i < values.length; i++) {
            msgs.get(i).setUid(uid);
            values[i] = msgs.get(i).obtainAllContentValues(gson);
        }
        context.getContentResolver().bulkInsert(getContentUri(context), values);
    }

    /**
     * Newest first: the page of count messages that follows the first offset ones.
     */
    public List<PersonalMsg> queryLatest(Context context, int count, int offset, String uid, int groupType) {
        return query(context, "uid=? AND msgGroupType=?", new String[]{uid, String.valueOf(groupType)},
                "createdTime DESC, id DESC LIMIT " + count + " OFFSET " + offset);
    }

    public PersonalMsg findLatestMsg(Context context, String uid, int groupType) {
        List<PersonalMsg> list = queryLatest(context, 1, 0, uid, groupType);
        return list.isEmpty() ? null : list.get(0);
    }

    public boolean deleteByUidAndType(Context context, String uid, int groupType) {
        return context.getContentResolver().delete(getContentUri(context), "uid=? AND msgGroupType=?",
                new String[]{uid, String.valueOf(groupType)}) > 0;
    }

    /**
     * The ids, among the pushed messages of one group, of those already stored.
     */
    public List<Integer> findIdsByMsgIds(Context context, List<PersonalMessage> msgs, int groupType) {
        String[] args = new String[msgs.size() + 1];
        args[0] = String.valueOf(groupType);
        for (int i = 0; i < msgs.size(); i++) {
            args[i + 1] = String.valueOf(msgs.get(i).getMsgId());
        }
        List<Integer> ids = new ArrayList<>();
        for (PersonalMsg msg : query(context, "msgGroupType=? AND id IN (" + placeholders(msgs.size()) + ")", args, null)) {
            ids.add(msg.getId());
        }
        return ids;
    }
}
