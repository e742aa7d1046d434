/*
 * Describes the MessagePublic table: its content URI through the app's provider, its column map
 * taken from PubMsg, and its version 8 upgrade, which adds hideExpired and oneshotAd after the
 * base class's isDeleted column.
 */
package com.caldebex.fotor.msgbox.db;

import android.content.Context;
import android.net.Uri;

import com.caldebex.fotor.db.DBStrConstants;
import com.caldebex.fotor.msgbox.entities.PubMsg;
import com.caldebex.fotor.provider.DBProvider;

import java.util.ArrayList;
import java.util.Map;

public class PublicMessageTable extends BaseMessageTable {
    private static Uri contentUri;

    public static final Uri getContentUri(final Context context) {
        // Built once and cached in a static field, so the authority from the first context passed
        // in is reused on every later call.
        if (contentUri == null)
            contentUri = Uri.parse("content://" + DBProvider.getAuthority(context) + "/" + TABLE_NAME);
        return contentUri;
    }

    @Override
    protected ArrayList<String> getVersionColumns(int versionCode) {
        ArrayList<String> arrayList = new ArrayList<>();
        if (versionCode == 8) {
            arrayList.add(DBStrConstants.buildAddColumnSql(getTableName()) + " hideExpired INTEGER NOT NULL DEFAULT 0");
            arrayList.add(DBStrConstants.buildAddColumnSql(getTableName()) + " oneshotAd INTEGER NOT NULL DEFAULT 0");
        }
        // Any version other than 8 gets an empty list, so no extra statements.
        return arrayList;
    }

    @Override
    protected Map<String, String> getTableMap() {
        return PubMsg.getTableMap();
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    public static final String TABLE_NAME = "MessagePublic";
}
