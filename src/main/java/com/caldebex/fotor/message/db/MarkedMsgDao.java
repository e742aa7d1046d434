package com.caldebex.fotor.message.db;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.caldebex.fotor.db.BaseTable;
import com.caldebex.fotor.message.entities.MarkedMsg;
import com.caldebex.fotor.message.entities.PersonalMsg;
import com.caldebex.fotor.provider.DBProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The ids of the personal messages the user has opened (the MarkedMsg table of DBProvider).
 */
public class MarkedMsgDao extends BaseTable {

    public static Uri getContentUri(Context context) {
        return Uri.parse("content://" + DBProvider.getAuthority(context) + "/MarkedMsg");
    }

    @Override
    public String getTableName() {
        return "MarkedMsg";
    }

    @Override
    protected Map<String, String> getTableMap() {
        return MarkedMsg.getTableMap();
    }

    public int countById(Context context, int id) {
        Cursor cursor = context.getContentResolver().query(getContentUri(context), null, "id=?",
                new String[]{String.valueOf(id)}, null);
        if (cursor == null) {
            return 0;
        }
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public boolean insertMsg(Context context, MarkedMsg msg) {
        return context.getContentResolver().insert(getContentUri(context), msg.obtainAllContentValues()) != null;
    }

    /**
     * The marks among the given messages.
     */
    public List<MarkedMsg> queryByPersonalMsgs(Context context, List<PersonalMsg> msgs) {
        String[] args = new String[msgs.size()];
        for (int i = 0; i < args.length; i++) {
            args[i] = String.valueOf(msgs.get(i).getId());
        }
        List<MarkedMsg> list = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(getContentUri(context), null,
                "id IN (" + PersonalMsgDao.placeholders(args.length) + ")", args, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                list.add(new MarkedMsg(cursor));
            }
            cursor.close();
        }
        return list;
    }
}
