/*
 * Defines the effect_pack_info table, one row per pack tid with an is_show flag, and seeds it from
 * two sources: recommended packs parsed with Gson from a bundled raw JSON resource, and FX effect
 * packs listed by the purchased pack content provider. The database helper calls createTable and
 * then insertPackInfos on creation and on upgrade, and upgradeVersion adds one row at version 6.
 * getContentUri builds the provider URI on first use and caches it in a static field.
 */
package com.caldebex.fotorsdk.editor.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

import com.caldebex.fotorsdk.editor.R;
import com.caldebex.fotorsdk.editor.feature.entity.EffectPackInfo;
import com.caldebex.fotorsdk.editor.provider.EditorContentProvider;
import com.caldebex.fotorsdk.plugins.PluginType;
import com.caldebex.fotorsdk.store.db.PurchasedPackContract;
import com.caldebex.fotorsdk.utils.FotorIOUtils;
import com.caldebex.fotorsdk.utils.INonProguard;
import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EffectPackInfoColumn extends BaseTable {

    /**
     * Built on the first getContentUri call and shared by every caller afterwards.
     */
    private static Uri contentUri;

    /**
     * IF NOT EXISTS makes repeated calls harmless; SQL errors are logged, not thrown.
     */
    public static void createTable(SQLiteDatabase database) {
        String sql = buildCreateTableSql("effect_pack_info");
        try {
            database.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the resource cannot be read or parsed, or when the JSON has no packInfos
     * entry.
     */
    private static List<EffectPackInfo> loadRecommendedPacks(Context context) {
        RecommPackJsonObject jsonObject = null;
        try {
            InputStream in = context.getResources().openRawResource(R.raw.fotor_recommend_effect_pack_config);
            InputStreamReader reader = new InputStreamReader(in);
            Gson gson = new Gson();
            jsonObject = gson.fromJson(reader, RecommPackJsonObject.class);
            FotorIOUtils.closeSilently(reader);
            FotorIOUtils.closeSilently(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject != null ? jsonObject.packInfos : null;
    }

    private static String buildCreateTableSql(String tableName) {
        Map<String, String> projectionMap = new HashMap<String, String>();
        projectionMap.put(_ID, "INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL");
        // The UNIQUE tid makes a second insert of the same pack fail; SQLiteDatabase.insert
        // reports that by returning -1 instead of throwing, so reseeding leaves existing rows
        // unchanged.
        projectionMap.put("tid", "INTEGER NOT NULL UNIQUE");
        projectionMap.put("is_show", "INTEGER NOT NULL DEFAULT 0");
        return buildCreateTableSql(tableName, projectionMap);
    }

    public static Uri getContentUri(Context context) {
        if (contentUri == null) {
            String authority = EditorContentProvider.getAuthority(context);
            contentUri = Uri.parse("content://" + authority + "/effect_pack_info");
        }
        return contentUri;
    }

    /**
     * Reads the tid of every purchased pack whose pack_type equals the FX effect type value; any
     * failure clears the partial list, so callers get either all rows or none.
     */
    private static List<EffectPackInfo> loadLocalEffectPacks(Context context) {
        List<EffectPackInfo> localPacks = new ArrayList<EffectPackInfo>();
        Cursor cursor = null;
        try {
            String selection = "pack_type = ?";
            String[] projection = {"tid"};
            String[] selectionArgs = {PluginType.FX_EFFECT.getTypeIntStringValue()};
            ContentResolver resolver = context.getContentResolver();
            cursor = resolver.query(PurchasedPackContract.getContentUri(context), projection, selection, selectionArgs, null);
            if (cursor.moveToFirst()) {
                do {
                    long tid = cursor.getLong(cursor.getColumnIndex("tid"));
                    EffectPackInfo localPack = new EffectPackInfo();
                    localPack.tid = tid;
                    localPacks.add(localPack);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            localPacks.clear();
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return localPacks;
    }

    /**
     * Recommended packs are inserted before purchased ones, and a tid found in both keeps its
     * first row because of the unique constraint; isShow 1 stores rows as hidden, and any other
     * value stores them as shown.
     */
    public static void insertPackInfos(Context context, SQLiteDatabase database, int isShow) {
        List<EffectPackInfo> insertList = new ArrayList<EffectPackInfo>();
        List<EffectPackInfo> recommendPacks = loadRecommendedPacks(context);
        if (recommendPacks != null && recommendPacks.size() > 0) insertList.addAll(recommendPacks);
        List<EffectPackInfo> localPacks = loadLocalEffectPacks(context);
        if (localPacks != null && localPacks.size() > 0) insertList.addAll(localPacks);
        //参数为 1 时插入的包默认不显示
        boolean isShowNewPack = isShow != 1;
        for (EffectPackInfo info : insertList) {
            info.isShow = isShowNewPack;
            ContentValues values = new ContentValues();
            values.put("tid", info.tid);
            values.put("is_show", info.isShow ? 1 : 0);
            database.insert("effect_pack_info", null, values);
        }
    }

    @Override
    protected void upgradeVersion(Context context, SQLiteDatabase db, int version) {
        switch (version) {
            case 6:
                Log.d("EffectPackInfoColumn", "升级数据库，插入新内置包显示数据。");
                ContentValues values = new ContentValues();
                values.put("tid", 55);
                values.put("is_show", 1);
                db.insert("effect_pack_info", null, values);
                break;
        }
    }

    /**
     * Gson maps the JSON's packInfos key onto this field by name.
     */
    private static class RecommPackJsonObject implements INonProguard {
        public List<EffectPackInfo> packInfos;
    }
}
