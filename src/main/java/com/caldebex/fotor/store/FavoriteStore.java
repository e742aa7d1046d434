/*
 * Keeps a per-user table of favorited contest photos, where each row carries a server status and a
 * local status. Local edits from setFavorite, addFavorites and removeFavorites go through
 * updateFavoriteStatus, which looks up the row with findFavorite and then either inserts one or
 * adjusts its local status. syncServerFavorites replaces the user's server-marked rows with a
 * fresh server list at local status 0. Reads turn cursor rows into PhotoFavoriteData through
 * readFavorite, and getFavorites returns them newest first by favorite_timestamp.
 */
package com.caldebex.fotor.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.caldebex.fotor.db.PhotoFavStatusColumns;
import com.caldebex.fotor.db.PhotoFavStatusColumns.PhotoFavoriteData;
import com.caldebex.fotor.db.cursor.CursorUtils;
import com.caldebex.fotor.db.cursor.DbOperations;
import com.caldebex.fotor.log.LoggerFactory;
import com.caldebex.fotorsdk.account.pojo.ContestPhotoData;

import java.util.ArrayList;
import java.util.List;

public class FavoriteStore {

    /**
     * Console logger used only for debug traces of status changes and sync sizes.
     */
    private static final LoggerFactory.Logger logger =
            LoggerFactory.create(FavoriteStore.class.getSimpleName(), LoggerFactory.LoggerType.CONSOLE);

    public static void addFavorites(Context context, List<ContestPhotoData> dataList, String uid) {
        long now = System.currentTimeMillis();
        for (int i = 0, size = dataList.size(); i < size; i++) {
            ContestPhotoData data = dataList.get(i);
            // Each item gets its own timestamp: three items at time T get T, T+1 and T+2, so
            // getFavorites, which sorts descending, lists the last item of the batch first.
            updateFavoriteStatus(context, data, true, uid, now + i);
        }
    }

    public static void removeFavorites(Context context, List<ContestPhotoData> dataList, String uid) {
        long now = System.currentTimeMillis();
        for (int i = 0, size = dataList.size(); i < size; i++) {
            ContestPhotoData data = dataList.get(i);
            // Offsetting by the index gives every removal its own timestamp, the same way
            // addFavorites does.
            updateFavoriteStatus(context, data, false, uid, now + i);
        }
    }

    /**
     * Shared mapping of photo fields to columns, the inverse of readFavorite; booleans are stored
     * as 1 or 0. Timestamp and server status are left out, so each caller adds those it needs.
     */
    private static ContentValues buildFavoriteValues(ContestPhotoData data, int localStatus, String uid) {
        ContentValues values = new ContentValues();
        values.put("photo_id", data.id);
        values.put("photo_uri", data.photoUri);
        values.put("photo_medium_uri", data.photoMedium);
        values.put("photo_nickname", data.nickname);
        values.put("photo_hot_state", data.hotState ? 1 : 0);
        values.put("photo_winner_state", data.winnerState ? 1 : 0);
        values.put("photo_header_url", data.headerUrl);
        values.put("photo_contest_id", data.contestId);
        values.put("photo_contest_name", data.contestName);
        values.put("photo_uid", data.uid);
        values.put("photo_width", data.photoWidth);
        values.put("photo_height", data.photoHeight);
        values.put("favorite_local_status", localStatus);
        values.put("favorite_collector_uid", uid);
        return values;
    }

    /**
     * Removes the row for this user and photo whatever its statuses are, and returns the count the
     * resolver reports.
     */
    public static int deleteFavorite(Context context, PhotoFavoriteData data, String uid) {
        return context.getContentResolver().delete(PhotoFavStatusColumns.getContentUri(context),
                "favorite_collector_uid=? AND photo_id=?",
                new String[]{uid, String.valueOf(data.id)});
    }

    /**
     * Deletes every listed photo for one user in a single statement and returns the deleted row
     * count.
     */
    public static int deleteFavorites(Context context, List<PhotoFavoriteData> dataList, String uid) {
        // 第一个参数为uid，其后每个id对应一个占位符
        String[] args = new String[dataList.size() + 1];
        String[] placeholders = new String[dataList.size()];
        args[0] = uid;
        for (int i = 0, size = dataList.size(); i < size; i++) {
            args[i + 1] = String.valueOf(dataList.get(i).id);
            placeholders[i] = "?";
        }

        // For ids 5 and 9, args is {uid, "5", "9"} and the selection becomes
        // "favorite_collector_uid=? AND photo_id IN (?, ?)".
        String joinPlaceholders = TextUtils.join(", ", placeholders);

        return context.getContentResolver().delete(PhotoFavStatusColumns.getContentUri(context),
                "favorite_collector_uid=? AND photo_id IN (" + joinPlaceholders + ")", args);
    }

    /**
     * Single-photo form of addFavorites and removeFavorites, stamped with the current time.
     */
    public static int setFavorite(Context context, ContestPhotoData data, boolean favorite, String uid) {
        return updateFavoriteStatus(context, data, favorite, uid, System.currentTimeMillis());
    }

    /**
     * Returns 1 after a successful insert, the update count after a change, and 0 when the stored
     * state already matches or the insert fails.
     */
    private static int updateFavoriteStatus(Context context, ContestPhotoData data, boolean isFavorite, String uid,
                                            long timestamp) {
        int result = 0;
        PhotoFavoriteData currentFavData = findFavorite(context, data.id, uid);
        // A local favorite starts as +1 and a local unfavorite as -1.
        int beforeLocalStatus = isFavorite ? 1 : -1;

        // With no row yet, the ±1 becomes the row's local status and no server status column is
        // written.
        if (currentFavData == null) {
            result = insertFavorite(context, data, beforeLocalStatus, uid, timestamp);
        } else {
            logger.debug("will update favorite data:" + currentFavData.getFavoriteServerStatus() + "," +
                    "local status:" + currentFavData.getFavoriteLocalStatus());
            if (currentFavData.isFavorite() != isFavorite) {
                // The new ±1 is added to the stored local status: a row at -1 that is favorited
                // again becomes 1 + (-1) = 0, while a row at 0 that is unfavorited becomes -1 + 0
                // = -1.
                beforeLocalStatus = beforeLocalStatus + currentFavData.getFavoriteLocalStatus();

                //对于没有变化的状态不需要执行db操作
                result = updateFavorite(context, data, beforeLocalStatus, uid, timestamp);

                logger.debug("update after local status:" + beforeLocalStatus);
            }
        }
        return result;
    }

    /**
     * Returns null rather than an empty list when the user has no rows.
     */
    public static List<PhotoFavoriteData> getFavorites(Context context, String uid) {
        return queryFavorites(context, "favorite_collector_uid=?", new String[]{uid}, true);
    }

    /**
     * Returns the first row for this photo and user, or null when there is none; any exception
     * during the query is swallowed and also gives null.
     */
    public static PhotoFavoriteData findFavorite(Context context, int photoId, String uid) {
        PhotoFavoriteData favoriteData = null;
        try {
            Cursor cursor = DbOperations.query(context,
                    context.getContentResolver(),
                    PhotoFavStatusColumns.getContentUri(context),
                    null,
                    "photo_id=? AND favorite_collector_uid=?",
                    new String[]{String.valueOf(photoId), uid}, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    favoriteData = readFavorite(cursor);
                }
                cursor.close();
            }
        } catch (Exception e) {

        }

        return favoriteData;
    }

    /**
     * Builds a list only if the cursor has at least one row, so an empty result is null. Rows that
     * readFavorite cannot read are skipped, and the sort is by favorite_timestamp in the order
     * chosen by desc.
     */
    private static List<PhotoFavoriteData> queryFavorites(Context context, String selection, String[] selectionArgs,
                                                          boolean desc) {
        Cursor cursor = DbOperations.query(context, context.getContentResolver(),
                PhotoFavStatusColumns.getContentUri(context),
                null, selection, selectionArgs, "favorite_timestamp" + (desc ? " DESC" : " ASC"));
        List<PhotoFavoriteData> list = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                list = new ArrayList<>();
                do {
                    PhotoFavoriteData data = readFavorite(cursor);
                    if (data != null) {
                        list.add(data);
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();

        }
        return list;
    }

    /**
     * Like findFavorite, but it matches only rows whose local status is not 0, so it returns null
     * when the photo has no pending local change.
     */
    public static PhotoFavoriteData findLocalChangedFavorite(Context context, int photoId, String uid) {
        PhotoFavoriteData favoriteData = null;
        try {
            Cursor cursor = DbOperations.query(context,
                    context.getContentResolver(),
                    PhotoFavStatusColumns.getContentUri(context),
                    null,
                    "photo_id=? AND favorite_collector_uid=? AND favorite_local_status!=0",
                    new String[]{String.valueOf(photoId), uid}, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    favoriteData = readFavorite(cursor);
                }
                cursor.close();
            }
        } catch (Exception e) {

        }

        return favoriteData;
    }

    /**
     * Writes the caller's own local status, server status and timestamp as given, whereas
     * setFavorite computes the local status. It inserts or updates when isFavorite is true and
     * deletes the row when it is false.
     */
    public static int saveFavorite(Context context, PhotoFavoriteData data, boolean isFavorite, String uid) {
        PhotoFavoriteData currentFavData = findFavorite(context, data.id, uid);

        int row = 0;

        // When there is no row and isFavorite is false, nothing is written and 0 is returned.
        if (currentFavData == null) {
            if (isFavorite) {
                ContentValues values = buildFavoriteValues(data, data.getFavoriteLocalStatus(), uid);
                values.put("favorite_timestamp", data.getFavoriteTimestamp());
                values.put("favorite_server_status", data.getFavoriteServerStatus());
                Uri result = DbOperations.insert(context, context.getContentResolver(),
                        PhotoFavStatusColumns.getContentUri(context), values);

                // A null Uri from the insert leaves row at 0.
                if (result != null) {
                    row = 1;
                }
            }
        } else if (isFavorite) {
            ContentValues values = buildFavoriteValues(data, data.getFavoriteLocalStatus(), uid);
            values.put("favorite_timestamp", data.getFavoriteTimestamp());
            values.put("favorite_server_status", data.getFavoriteServerStatus());
            row = DbOperations.update(context, context.getContentResolver(),
                    PhotoFavStatusColumns.getContentUri(context),
                    values, "photo_id=? AND favorite_collector_uid=?",
                    new String[]{String.valueOf(data.id), uid});
        } else {
            // An existing row with isFavorite false is removed outright, not marked with a local
            // status.
            row = deleteFavorite(context, data, uid);
        }

        return row;
    }

    /**
     * Returns 1 when the insert yields a Uri, otherwise 0.
     */
    private static int insertFavorite(Context context, ContestPhotoData data, int localStatus, String uid,
                                      long timestamp) {
        ContentValues newFavValues = buildFavoriteValues(data, localStatus, uid);
        newFavValues.put("favorite_timestamp", timestamp);
        Uri result = DbOperations.insert(context, context.getContentResolver(),
                PhotoFavStatusColumns.getContentUri(context), newFavValues);
        if (result != null) {
            return 1;
        }
        return 0;
    }

    /**
     * Copies every column into a new PhotoFavoriteData, passing 0 or null as the default for each
     * column. Any exception makes it return null, which queryFavorites skips and the find methods
     * return as is.
     */
    private static PhotoFavoriteData readFavorite(Cursor cursor) {
        try {
            PhotoFavoriteData favoriteData = new PhotoFavoriteData();
            favoriteData.setFavoriteServerStatus(CursorUtils.getInt(cursor,
                    "favorite_server_status", 0));
            favoriteData.setFavoriteLocalStatus(
                    CursorUtils.getInt(cursor, "favorite_local_status", 0));
            favoriteData.setFavoriteCollectorUID(CursorUtils.getString(cursor,
                    "favorite_collector_uid", null));
            favoriteData
                    .setFavoriteTimestamp(CursorUtils.getLong(cursor, "favorite_timestamp", 0));

            favoriteData.id = CursorUtils.getInt(cursor, "photo_id", 0);
            favoriteData.photoUri = CursorUtils.getString(cursor, "photo_uri", null);
            favoriteData.photoMedium = CursorUtils.getString(cursor, "photo_medium_uri", null);
            favoriteData.nickname = CursorUtils.getString(cursor, "photo_nickname", null);
            favoriteData.headerUrl = CursorUtils.getString(cursor, "photo_header_url", null);
            // Stored integers are turned back into booleans, where any nonzero value means true.
            favoriteData.hotState =
                    CursorUtils.getInt(cursor, "photo_hot_state", 0) != 0;
            favoriteData.winnerState =
                    CursorUtils.getInt(cursor, "photo_winner_state", 0) != 0;
            favoriteData.uid = CursorUtils.getString(cursor, "photo_uid", null);
            favoriteData.contestName =
                    CursorUtils.getString(cursor, "photo_contest_name", null);
            favoriteData.contestId =
                    CursorUtils.getInt(cursor, "photo_contest_id", 0);
            favoriteData.photoWidth = CursorUtils.getInt(cursor, "photo_width", 0);
            favoriteData.photoHeight = CursorUtils.getInt(cursor, "photo_height", 0);
            return favoriteData;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Overwrites the whole row for this photo and user with data's fields, the given local status
     * and the timestamp, and returns the updated row count.
     */
    private static int updateFavorite(Context context, ContestPhotoData data, int localStatus, String uid,
                                      long timestamp) {
        ContentValues values = buildFavoriteValues(data, localStatus, uid);
        values.put("favorite_timestamp", timestamp);
        return DbOperations.update(context, context.getContentResolver(),
                PhotoFavStatusColumns.getContentUri(context),
                values, "photo_id=? AND favorite_collector_uid=?",
                new String[]{String.valueOf(data.id), uid});
    }

    /**
     * 删除当前用户已有的服务器收藏记录，并以本地状态0重新插入服务器收藏项
     *
     * @param serverDataList 服务器收藏项
     * @param uid            当前用户uid
     */
    public static void syncServerFavorites(Context context, List<PhotoFavoriteData> serverDataList, String uid) {
        logger.debug("server favorite data size:" + serverDataList.size());

        // Only rows with server status 1 are removed, so rows written by local edits without that
        // status remain alongside the fresh server list.
        context.getContentResolver().delete(PhotoFavStatusColumns.getContentUri(context),
                "favorite_server_status=? AND favorite_collector_uid=?",
                new String[]{"1", uid});

        // Each server item is stored with local status 0, server status 1 and its own server
        // timestamp, then everything goes into one bulkInsert whose returned count is logged.
        ContentValues[] valuesArr = new ContentValues[serverDataList.size()];
        for (int i = 0, size = serverDataList.size(); i < size; i++) {
            PhotoFavoriteData data = serverDataList.get(i);
            ContentValues photoValues = buildFavoriteValues(data, 0, uid);
            photoValues.put("favorite_timestamp", data.getFavoriteTimestamp());
            photoValues.put("favorite_server_status", 1);
            valuesArr[i] = photoValues;
        }
        int insertCount = context.getContentResolver().bulkInsert(PhotoFavStatusColumns.getContentUri(context),
                valuesArr);
        logger.debug("server favorite data insert success size:" + insertCount);
    }
}
