/*
 * Manages the favorite_fxeffect table of favorited FX effects: the shared named-table columns plus
 * fx_id, fx_name and fx_order. Its per-version upgrades rebuild the table through a temporary
 * copy. At version 2 it copies every column. At version 4 it copies the older columns, writes
 * fx_order from the list the helper passes through setPendingInfos, and then installs bundled
 * effect packs. That install copies each zip from an asset folder into the download directory,
 * unzips and deletes it, and registers unpacked folders not yet purchased as purchased packs.
 * loadFavoriteInfos gives the helper the fx_id and creation time used to rank favorites.
 */
package com.caldebex.fotorsdk.editor.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.caldebex.fotorsdk.editor.db.entity.BuildInFxEffect;
import com.caldebex.fotorsdk.editor.db.entity.UpdateFavoriteInfo;
import com.caldebex.fotorsdk.editor.provider.EditorContentProvider;
import com.caldebex.fotorsdk.entity.EffectInfo;
import com.caldebex.fotorsdk.plugins.PluginType;
import com.caldebex.fotorsdk.store.db.entity.PurchasedPack;
import com.caldebex.fotorsdk.utils.FotorCommonDirUtils;
import com.caldebex.fotorsdk.utils.FotorZipUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipInputStream;

public class FavoriteFxEffectTable extends NamedTable {

    /**
     * Built lazily, mapping each column name to its table-qualified name for queries.
     */
    private static Map<String, String> projectionMap;

    private static Uri contentUri;

    /**
     * Must be set before upgradeVersion runs for version 4; the helper fills this list before
     * calling upgradeRange.
     */
    private List<UpdateFavoriteInfo> pendingInfos;

    /**
     * One try block wraps the whole loop, so the first failure stops the remaining assets and is
     * only logged.
     */
    private void copyAssetEffects(Context context, String assetDir) {
        try {
            String[] assetsList = context.getAssets().list(assetDir);
            String downloadDir = FotorCommonDirUtils.getDownloadEffectPath();
            // The trailing separator lets downloadDir plus a file name form a valid path.
            if (!downloadDir.endsWith(File.separator)) {
                downloadDir += File.separator;
            }
            File downloadEffectDirFile = new File(downloadDir);
            if (!downloadEffectDirFile.exists()) {
                downloadEffectDirFile.mkdirs();
            }

            for (String assetFileName : assetsList) {
                String path = assetDir + File.separator + assetFileName;
                InputStream inputStream = context.getAssets().open(path);

                String effectZipPath = downloadDir + assetFileName;
                FileOutputStream os = new FileOutputStream(effectZipPath);
                // Copies in 5120-byte chunks until read returns -1.
                byte buffer[] = new byte[1024 * 5];
                int length;
                while ((length = inputStream.read(buffer)) != -1) {
                    os.write(buffer, 0, length);
                }
                os.flush();
                os.close();
                inputStream.close();
                // unzipEffectPack deletes the copied zip whether or not extraction succeeded.
                boolean unzipFlag = unzipEffectPack(effectZipPath, downloadDir);
                if (unzipFlag) {
                    // Purchased packs are re-read after each unzip, so packs registered in an
                    // earlier pass are not registered twice.
                    List<PurchasedPack> purchasedPacks = PurchasedPack.getPurchasePackIdByType(context, PluginType.FX_EFFECT.getTypeIntStringValue());
                    List<PurchasedPack> builtInPacks = loadBuiltInPurchasedPacks(purchasedPacks);
                    if (builtInPacks != null && builtInPacks.size() > 0) {
                        PurchasedPack.bulkInsert(context, builtInPacks);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * IF NOT EXISTS makes repeated calls harmless; SQL errors are logged, not thrown.
     */
    public static void createTable(SQLiteDatabase database) {
        String sql = buildCreateTableSql("favorite_fxeffect");
        try {
            database.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each folder in the download directory whose name is not a purchased tid and that holds
     * config.json becomes a PurchasedPack. Purchase dates start at the last queried pack's date
     * and count down: with a last date of 1000, two new packs get 1000 and 999, and with no
     * purchases they get 0 and -1.
     */
    private List<PurchasedPack> loadBuiltInPurchasedPacks(List<PurchasedPack> queryPacks) {
        List<PurchasedPack> builtInPacks = new ArrayList<PurchasedPack>();

        Set<String> removePacks = new HashSet<String>();
        long startTime = 0;
        if (queryPacks != null && queryPacks.size() > 0) {
            // Uses whichever pack the query returned last as the starting date.
            startTime = queryPacks.get(queryPacks.size() - 1).getPurchaseDate();
            for (PurchasedPack pack : queryPacks) {
                removePacks.add(String.valueOf(pack.getTid()));
            }
        }

        final String effectDownloadDir = FotorCommonDirUtils.getDownloadEffectPath();
        File effectDownloadDirFile = new File(effectDownloadDir);
        if (effectDownloadDirFile.exists()) {
            String[] packIds = effectDownloadDirFile.list();
            if (packIds != null) {
                for (String packId : packIds) {
                    // Folder names are compared as strings against String.valueOf(tid).
                    if (!removePacks.contains(packId)) {
                        File builtInPack = new File(effectDownloadDirFile, packId);
                        String[] files = builtInPack.list();
                        if (files != null) {
                            for (String fileName : files) {
                                if (fileName.equals("config.json")) {
                                    try {
                                        File configFile = new File(builtInPack, fileName);
                                        FileReader reader = new FileReader(configFile);
                                        GsonBuilder gsonBuilder = new GsonBuilder();
                                        Gson gson = gsonBuilder.create();
                                        BuildInFxEffect effect = gson.fromJson(reader, BuildInFxEffect.class);
                                        PurchasedPack purchasedPack = effect.genPurchasedPack(startTime);
                                        builtInPacks.add(purchasedPack);
                                        // The date counts down only after a config parses, so a
                                        // failed pack uses no date.
                                        startTime--;
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return builtInPacks;
    }

    /**
     * NamedTable adds the shared columns to this map before the statement is built.
     */
    private static String buildCreateTableSql(String tableName) {
        Map<String, String> projectionMap = new HashMap<String, String>();
        projectionMap.put("fx_id", "INTEGER NOT NULL UNIQUE");
        projectionMap.put("fx_name", "TEXT NOT NULL");
        projectionMap.put("fx_order", "REAL NOT NULL DEFAULT 0");
        return NamedTable.buildCommonTableSql(tableName, projectionMap);
    }

    public static Uri getContentUri(Context context) {
        if (contentUri == null) {
            String authority = EditorContentProvider.getAuthority(context);
            contentUri = Uri.parse("content://" + authority + "/favorite_fxeffect");
        }
        return contentUri;
    }

    /**
     * Appends "/fxID/" and the id to the cached content URI, so getContentUri must have run
     * earlier; fxId 12 gives ".../favorite_fxeffect/fxID/12".
     */
    public static Uri getFxIdUri(Context context, int fxId) {
        String fxIdSubPath = "/fxID/";
        return Uri.parse(contentUri + fxIdSubPath + fxId);
    }

    public static Map<String, String> getProjectionMap() {
        if (projectionMap == null) {
            projectionMap = new HashMap<String, String>();
            projectionMap.put(_ID, "favorite_fxeffect._id");
            projectionMap.put("type", "favorite_fxeffect.type");
            projectionMap.put("category_name", "favorite_fxeffect.category_name");
            projectionMap.put("name", "favorite_fxeffect.name");
            projectionMap.put("creation_time", "favorite_fxeffect.creation_time");
            projectionMap.put("fx_id", "favorite_fxeffect.fx_id");
            projectionMap.put("fx_name", "favorite_fxeffect.fx_name");
            projectionMap.put("fx_order", "favorite_fxeffect.fx_order");
        }
        return projectionMap;
    }

    /**
     * Returns false when FotorZipUtils reports a non-zero code or any step throws.
     */
    private boolean unzipEffectPack(String zipFileAbsPath, String destDir) {
        InputStream in = null;
        boolean isSucceed = true;
        try {
            in = new FileInputStream(zipFileAbsPath);
            int unzipErrorCode = FotorZipUtils.UnzipStream(destDir, new ZipInputStream(in));
            if (unzipErrorCode != 0) {
                isSucceed = false;
            }
        } catch (Exception ex) {
            isSucceed = false;
            ex.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // Runs in finally, so the zip is removed after success and after failure alike.
            File file = new File(zipFileAbsPath);
            if (file.exists()) {
                file.delete();
            }
        }
        return isSucceed;
    }

    @Override
    protected void upgradeVersion(Context context, SQLiteDatabase db, int version) {
        List<String> sqlList = new ArrayList<String>();
        switch (version) {
            case 2:
                // Rebuild steps: create the current schema under a temporary name, copy rows, drop
                // the old table, rename. INSERT OR IGNORE skips rows that break the unique fx_id
                // or a NOT NULL rule, and SELECT * copies by column position, so both tables need
                // matching column positions.
                String tmpTableName = "tmp_" + "favorite_fxeffect";
                // 创建临时表
                sqlList.add(buildCreateTableSql(tmpTableName));
                String queryInsertSql = "INSERT OR IGNORE INTO " + tmpTableName + " SELECT * FROM "
                        + "favorite_fxeffect";
                sqlList.add(queryInsertSql);
                sqlList.add("DROP TABLE " + "favorite_fxeffect");
                String alertTableSql = "ALTER TABLE " + tmpTableName + " RENAME TO favorite_fxeffect";
                sqlList.add(alertTableSql);
                executeSqlList(db, sqlList);
                break;
            case 4:
                String tmpFavoriteFxTable = "tmp_" + "favorite_fxeffect";
                sqlList.add(buildCreateTableSql(tmpFavoriteFxTable));
                // The column list leaves out fx_order, so copied rows take its default 0 until the
                // updates below set it.
                String oldCompatSql = "INSERT OR IGNORE INTO " + tmpFavoriteFxTable + " ( _id,name, " +
                        "type, creation_time, category_name, " +
                        "fx_id, fx_name) SELECT _id, name, " +
                        "type, creation_time, category_name, " +
                        "fx_id, fx_name FROM favorite_fxeffect";
                sqlList.add(oldCompatSql);
                // One UPDATE per merged favorite; order 2000.0 for fx_id 7 gives "UPDATE
                // tmp_favorite_fxeffect SET fx_order = 2000.0 WHERE fx_id = 7".
                for (UpdateFavoriteInfo pendingInfo : pendingInfos) {
                    String updateSql = "UPDATE " + tmpFavoriteFxTable + " SET fx_order = " + pendingInfo.getOrder() + " WHERE " +
                            "fx_id = " + pendingInfo.getFxId();
                    sqlList.add(updateSql);
                }
                sqlList.add("DROP TABLE favorite_fxeffect");
                sqlList.add("ALTER TABLE " + tmpFavoriteFxTable + " RENAME TO favorite_fxeffect");
                executeSqlList(db, sqlList);
                // Bundled packs are installed only after the table rebuild has run.
                copyAssetEffects(context, "old_fx_config");
                break;
        }
    }

    /**
     * Reads every row newest first and tags each as FROM_FAVORITE; any failure clears the list, so
     * the merge gets all rows or none.
     */
    public List<UpdateFavoriteInfo> loadFavoriteInfos(SQLiteDatabase database) {
        List<UpdateFavoriteInfo> infoList = new ArrayList<UpdateFavoriteInfo>();
        String sortColumn = "creation_time";
        String[] projection = new String[]{"fx_id", "creation_time"};
        Cursor cursor = null;
        try {
            cursor = database.query("favorite_fxeffect", projection, null, null, null, null, sortColumn + " desc");
            if (cursor.moveToFirst()) {
                do {
                    UpdateFavoriteInfo info = new UpdateFavoriteInfo();
                    int fxId = cursor.getInt(cursor.getColumnIndex("fx_id"));
                    info.setFxId(fxId);
                    long createTime = cursor.getLong(cursor.getColumnIndex("creation_time"));
                    info.setCreateTime(createTime);
                    info.setEffectSource(EffectInfo.EffectSource.FROM_FAVORITE);
                    infoList.add(info);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            infoList.clear();
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return infoList;
    }

    public void setPendingInfos(List<UpdateFavoriteInfo> pendingInfos) {
        this.pendingInfos = pendingInfos;
    }
}
