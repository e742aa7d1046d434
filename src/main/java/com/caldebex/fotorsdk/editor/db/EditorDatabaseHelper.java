/*
 * Opens the editor's SQLite database at schema version 6 and creates or migrates its favorite,
 * trail and effect pack tables. On creation it creates all three tables and seeds pack rows. On
 * upgrade it first ensures the tables exist; if the version range includes 4, it merges favorite
 * entries read from the favorite and trail tables, ranks them newest first and hands each table
 * object its share. It then runs each table's per-version upgrades and reseeds pack rows for
 * databases that started at version 4 or below.
 */
package com.caldebex.fotorsdk.editor.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.caldebex.fotorsdk.editor.db.entity.UpdateFavoriteInfo;
import com.caldebex.fotorsdk.editor.trail.db.TrailFxEffectTable;
import com.caldebex.fotorsdk.entity.EffectInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EditorDatabaseHelper extends SQLiteOpenHelper {

    private Context context;

    /**
     * The version passed here drives SQLiteOpenHelper: a stored version below 6 triggers
     * onUpgrade.
     */
    public EditorDatabaseHelper(Context context) {
        super(context, "com.caldebex.fotorsdk.editor.sqlite", null, 6);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        FavoriteFxEffectTable.createTable(db);
        TrailFxEffectTable.createTable(db);
        EffectPackInfoColumn.createTable(db);
        // An isShow value of 0 makes every seeded pack visible.
        EffectPackInfoColumn.insertPackInfos(context, db, 0);
    }

    /**
     * Orders favorites by creation time, newest first, comparing the sign of the long difference
     * instead of narrowing it to an int.
     */
    private class CreateTimeDescComparator implements Comparator<UpdateFavoriteInfo> {

        @Override
        public int compare(UpdateFavoriteInfo lhs, UpdateFavoriteInfo rhs) {
            // Example: lhs 200 and rhs 100 give diff 100 > 0, so -1 puts the newer lhs first.
            long diffTime = lhs.getCreateTime() - rhs.getCreateTime();
            if (diffTime > 0) {
                return -1;
            }
            if (diffTime < 0) {
                return 1;
            }
            return 0;
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Creating missing tables first means the later reads and per-version rebuilds always find
        // their tables.
        FavoriteFxEffectTable.createTable(db);
        TrailFxEffectTable.createTable(db);
        EffectPackInfoColumn.createTable(db);

        List<UpdateFavoriteInfo> favoriteList = new ArrayList<UpdateFavoriteInfo>();
        FavoriteFxEffectTable favoriteTable = new FavoriteFxEffectTable();
        // The pending lists are passed by reference and still empty here; the merge below fills
        // them before upgradeRange reads them in the version 4 step.
        favoriteTable.setPendingInfos(favoriteList);
        List<UpdateFavoriteInfo> trailList = new ArrayList<UpdateFavoriteInfo>();
        TrailFxEffectTable trailTable = new TrailFxEffectTable();
        trailTable.setPendingFavorites(trailList);

        EffectPackInfoColumn packInfoTable = new EffectPackInfoColumn();

        // This range includes oldVersion itself, so a database already at 4 also merges; old 3 to
        // new 6 merges once, and old 5 never does.
        for (int dbVersion = oldVersion; dbVersion <= newVersion; dbVersion++) {
            if (dbVersion == 4) {
                // 合并两个表的收藏数据
                List<UpdateFavoriteInfo> mergeList = new ArrayList<UpdateFavoriteInfo>();
                List<UpdateFavoriteInfo> favoriteInfos = favoriteTable.loadFavoriteInfos(db);
                List<UpdateFavoriteInfo> trailInfos = trailTable.queryFavorites(db);
                mergeList.addAll(favoriteInfos);
                mergeList.addAll(trailInfos);

                Collections.sort(mergeList, new CreateTimeDescComparator());
                // Ranks are spaced 1000 apart, newest 0, next 1000, then 2000; splitting by source
                // keeps the shared ranking in both tables.
                float order = 0;
                for (int i = 0; i < mergeList.size(); i++) {
                    UpdateFavoriteInfo info = mergeList.get(i);
                    info.setOrder(order);
                    if (info.getEffectSource() == EffectInfo.EffectSource.FROM_TRAIL) {
                        trailList.add(info);
                    } else {
                        favoriteList.add(info);
                    }
                    order = order + 1000;
                }
                break;
            }
        }
        // These must run after the merge, because the version 4 steps read the pending lists
        // filled above.
        trailTable.upgradeRange(context, db, oldVersion, newVersion);
        favoriteTable.upgradeRange(context, db, oldVersion, newVersion);
        packInfoTable.upgradeRange(context, db, oldVersion, newVersion);
        // Old version 4 reseeds packs as hidden (1); older databases reseed them as shown (2);
        // newer ones skip reseeding.
        if (oldVersion == 4) {
            EffectPackInfoColumn.insertPackInfos(context, db, 1);
        }else if (oldVersion < 4) {
            EffectPackInfoColumn.insertPackInfos(context, db, 2);
        }
    }
}
