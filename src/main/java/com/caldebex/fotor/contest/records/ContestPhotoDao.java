/*
 * Caches contest photo objects as content-provider rows keyed by an identify string and a photo
 * id, storing each object as Gson JSON plus a numeric type code. typeOf and classForType map
 * between the photo subclasses and codes 1 to 3, so getPhoto can rebuild the right subclass when
 * the caller passes no class. savePhotos looks up each photo first to choose between insert and
 * update, applies all operations in one batch, and returns the photos whose operations had no
 * effect. deleteByIdentify drops every row of one identify.
 */
package com.caldebex.fotor.contest.records;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.caldebex.fotor.contest.cache.ContestPhotoCache;
import com.caldebex.fotor.contest.utils.ContestJsonObjects;
import com.caldebex.fotor.provider.DBProvider;
import com.caldebex.fotorsdk.account.pojo.ContestPhotoData;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ContestPhotoDao {
    /**
     * Raw row as read from the provider; dataJson holds the serialized photo and dataType the code
     * from typeOf.
     */
    public static class PhotoRecord {
        public String identify;
        public int photoId;
        public int dataType;
        public String dataJson;
    }

    private static PhotoRecord readRecord(Cursor cursor) {
        PhotoRecord record = new PhotoRecord();
        // Columns are looked up by name, so the provider's projection must include all four.
        record.identify = cursor.getString(cursor.getColumnIndex("identify"));
        record.photoId = cursor.getInt(cursor.getColumnIndex("photoId"));
        record.dataType = cursor.getInt(cursor.getColumnIndex("dataType"));
        record.dataJson = cursor.getString(cursor.getColumnIndex("dataJson"));
        return record;
    }

    private static ContentValues toContentValues(ContestPhotoData photoData, String identify) {
        ContentValues values = new ContentValues();
        values.put("photoId", photoData.id);
        // The type code is stored next to the JSON so getPhoto can pick the class to deserialize
        // into without a caller hint.
        values.put("dataType", typeOf(photoData));
        values.put("identify", identify);
        values.put("dataJson", new Gson().toJson(photoData));
        return values;
    }

    public static int deleteByIdentify(Context context, String identify) {
        Uri uri = ContestPhotoCache.getContentUri(context);
        String selection = "identify=?";
        String[] selectionArgs = new String[] { identify };
        // Returns the number of rows removed, 0 when the identify has no rows.
        return context.getContentResolver().delete(uri, selection, selectionArgs);
    }

    private static PhotoRecord queryRecord(Context context, String identify, int photoId) {
        Uri uri = ContestPhotoCache.getContentUri(context);
        String selection = "identify=? AND photoId=?";
        String[] selectionArgs = new String[] { identify, String.valueOf(photoId) };
        // A null projection fetches all columns, which readRecord needs.
        Cursor cursor = context.getContentResolver().query(uri, null, selection, selectionArgs, null);
        PhotoRecord record = null;
        if (cursor != null) {
            // Only the first matching row is read; with no match, or a null cursor, the result
            // stays null.
            if (cursor.moveToFirst()) {
                record = readRecord(cursor);
            }
            cursor.close();
        }
        return record;
    }

    /**
     * Unknown codes fall back to the base class, so a row with code 7 still parses as plain
     * ContestPhotoData.
     */
    private static Class<? extends ContestPhotoData> classForType(int photoData) {
        switch (photoData) {
            case 2:
                return ContestJsonObjects.WinnerPhotoData.class;
            case 3:
                return ContestJsonObjects.LongTermPhotoData.class;
            case 1:
            default:
                return ContestPhotoData.class;
        }
    }

    private static int typeOf(ContestPhotoData data) {
        // LongTermPhotoData is tested before WinnerPhotoData, and that order decides the code of
        // an object that passes both checks.
        if (data instanceof ContestJsonObjects.LongTermPhotoData) {
            return 3;
        } else if (data instanceof ContestJsonObjects.WinnerPhotoData) {
            return 2;
        }
        return 1;
    }

    @SuppressWarnings("unchecked")
    public static <T extends ContestPhotoData> T getPhoto(Context context, int photoId, String identify, Class<T> clazz) {
        PhotoRecord photoRecord = queryRecord(context, identify, photoId);
        // Null is returned both when no row exists and when parsing fails below.
        if (photoRecord != null) {
            try {
                String jsonData = photoRecord.dataJson;
                // An explicit class overrides the stored type code; only a null class makes the
                // stored code choose.
                if (clazz == null) {
                    clazz = (Class<T>) classForType(photoRecord.dataType);
                }
                return new Gson().fromJson(jsonData, clazz);
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * Exactly one operation is built per photo, so index i of the batch results matches index i of
     * photoList.
     */
    public static List<ContestPhotoData> savePhotos(Context context, String identify, List<? extends ContestPhotoData> photoList) {
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
        Uri uri = ContestPhotoCache.getContentUri(context);
        for (int i = 0; i < photoList.size(); i++) {
            ContentProviderOperation operation;
            ContestPhotoData photoData = photoList.get(i);
            // One query runs per photo before the batch, to decide whether the pair of identify
            // and photo id already has a row.
            PhotoRecord photoRecord = queryRecord(context, identify, photoData.id);
            if (photoRecord == null) {
                //插入
                ContentValues values = toContentValues(photoData, identify);
                operation = ContentProviderOperation.newInsert(uri).withValues(values).build();
            } else {
                //更新
                ContentValues values = toContentValues(photoData, identify);
                String selection = "identify=? AND photoId=?";
                String[] selectionArgs = new String[]{identify, String.valueOf(photoData.id)};
                // The selection limits the update to the one row that was found for this identify
                // and photo id.
                operation = ContentProviderOperation.newUpdate(uri).withValues(values).withSelection(selection, selectionArgs).build();
            }
            operations.add(operation);
        }
        List<ContestPhotoData> failedList = new ArrayList<ContestPhotoData>();
        try {
            ContentProviderResult[] results = context.getContentResolver().applyBatch(DBProvider.getAuthority(context), operations);
            // A null or empty result array adds nothing, so the method then returns an empty list.
            if (results != null && results.length > 0) {
                for (int i = 0; i < results.length; i++) {
                    ContentProviderResult result = results[i];
                    // An insert succeeds when it returns a uri and an update when it changed at
                    // least one row; anything else counts as failed. For example, if the results
                    // for three photos are a uri, a count of 0 and a count of 1, only the second
                    // photo is returned.
                    if (result.uri != null || result.count > 0) {
                        continue;
                    }
                    failedList.add(photoList.get(i));
                }
            }
        } catch (Exception e) {
            // If the batch throws, any partly filled list is replaced and every photo is reported
            // as failed.
            failedList.clear();
            failedList.addAll(photoList);
        }
        return failedList;
    }
}
