/*
 * Keeps a per-contest log of deleted photos in a content-provider table, with each row stamped in
 * epoch milliseconds. markDeleted inserts a row stamped with the current time, getDeletedPhotos
 * loads a contest's rows into a map keyed by photo id, and clearExpired removes that contest's
 * rows older than four hours. DeletedPhoto holds one row and formats it for the log.
 */
package com.caldebex.fotor.contest.records;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.SparseArray;

import com.caldebex.fotor.contest.cache.ContestPhotoDeletedCache;
import com.caldebex.fotor.log.LoggerFactory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DeletedPhotoDao {
    private static final LoggerFactory.Logger log = LoggerFactory.create(DeletedPhotoDao.class.getSimpleName(),
            LoggerFactory.LoggerType.CONSOLE);

    public static class DeletedPhoto {
        /**
         * The -999 defaults stay only on objects built with the no-argument constructor and not
         * filled from a cursor.
         */
        private int contestId = -999;
        private int photoId = -999;
        private long deletedDate;

        public DeletedPhoto() {

        }

        public DeletedPhoto(int contestId, int photoId, long deletedDate) {
            this.contestId = contestId;
            this.photoId = photoId;
            this.deletedDate = deletedDate;
        }

        private static String formatDate(Date date) {
            // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe;
            // the fixed English locale keeps the digits and text stable.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH).format(date);
        }

        private static DeletedPhoto fromCursor(Cursor cursor) {
            DeletedPhoto photo = new DeletedPhoto();
            photo.contestId = cursor.getInt(cursor.getColumnIndex("contest_id"));
            photo.photoId = cursor.getInt(cursor.getColumnIndex("photo_id"));
            photo.deletedDate = cursor.getLong(cursor.getColumnIndex("deleted_date"));
            // Rows with a negative photo id come back as null and are skipped by getDeletedPhotos.
            return photo.photoId < 0 ? null : photo;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("Deleted Photo id: " + photoId).append("\n");
            sb.append("Contest id: " + contestId).append("\n");
            sb.append("Deleted date: ").append(formatDate(new Date(deletedDate)));
            return sb.toString();
        }
    }

    public static void clearExpired(Context context, int contestId) {
        // 4 * 60 * 60 * 1000 is 14,400,000 ms, well within int range; with the clock at 20,000,000
        // the cutoff is 5,600,000, so only rows stamped earlier than that are deleted.
        long expiredBeforeDate = System.currentTimeMillis() - 4 * 60 * 60 * 1000;//删除4小时以前的记录
        int count = context.getContentResolver().delete(ContestPhotoDeletedCache.getContentUri(context),
                "contest_id = ? AND deleted_date < ?",
                new String[]{String.valueOf(contestId), String.valueOf(expiredBeforeDate)});
        log.debug("ClearExpiredRecord -> Deleted " + count + " record rows");
    }

    public static SparseArray<DeletedPhoto> getDeletedPhotos(Context context, int contestId) {
        Cursor cursor = context.getContentResolver().query(ContestPhotoDeletedCache.getContentUri(context), null,
                "contest_id = ?",
                new String[]{String.valueOf(contestId)}, null);
        SparseArray<DeletedPhoto> photos = new SparseArray<DeletedPhoto>();
        // A null cursor or one with no rows yields an empty map rather than null.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                DeletedPhoto photo = DeletedPhoto.fromCursor(cursor);
                if (photo != null) {
                    // If a photo id appears in more than one row, the later row replaces the
                    // earlier one in the map.
                    photos.put(photo.photoId, photo);
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return photos;
    }

    /**
     * Returns the timestamp written to the row; the insert result is only logged, so the timestamp
     * is returned even when no row was added.
     */
    public static long markDeleted(Context context, int photoId, int contestId) {
        long deletedDate = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put("photo_id", photoId);
        values.put("contest_id", contestId);
        values.put("deleted_date", deletedDate);
        Uri insertUri = context.getContentResolver().insert(ContestPhotoDeletedCache.getContentUri(context), values);
        log.debug("onContestPhotoDeleted -> insertUri: " + insertUri);
        return deletedDate;
    }

}
