/*
 * Reads and writes per-user comment-like rows through the app's content resolver, using the
 * content URI and column names from CommentLikeTable. Every query result goes through
 * cursorToList, which turns each row into a CommentLikeInfo and closes the cursor. save() first
 * asks exists() whether a row with that uid and comment id is present, then either updates it or
 * inserts a new one. replaceAll() deletes the user's rows that are liked and have a source flag of
 * 1, then bulk-inserts the given list.
 */
package com.caldebex.fotor.comment.favorite.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.caldebex.fotor.comment.favorite.entity.CommentLikeInfo;

import java.util.ArrayList;
import java.util.List;

public class CommentLikeDao {

    /**
     * Walks the cursor from its first row. A row whose CommentLikeInfo constructor throws is
     * logged and skipped, so the list can be shorter than the cursor's row count. A null or empty
     * cursor gives an empty list, and the finally block closes the cursor on every path.
     */
    private static List<CommentLikeInfo> cursorToList(Cursor cursor) {
        List<CommentLikeInfo> list = new ArrayList<>();
        try {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    try {
                        CommentLikeInfo info = new CommentLikeInfo(cursor);
                        list.add(info);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return list;
    }

    /**
     * Returns every stored row for uid, whatever its like status or source flag. No sort order is
     * passed, so the rows come in the provider's default order.
     */
    public static List<CommentLikeInfo> queryByUid(Context context, String uid) {
        String selection = CommentLikeTable.uidColumn + " = ?";
        String[] selectionArgs = new String[]{uid};
        Cursor cursor = context.getContentResolver().query(CommentLikeTable.getContentUri(context), null,
                selection, selectionArgs, null);
        return cursorToList(cursor);
    }


    /**
     * Counts the rows that match both uid and the info's comment id, and a null info counts as
     * absent. The comment id is turned into a string because selection arguments are strings.
     */
    private static boolean exists(Context context, CommentLikeInfo commentsLikeInfo, String uid) {
        if (commentsLikeInfo == null) {
            return false;
        }
        String selection = CommentLikeTable.uidColumn + " = ? and " + CommentLikeTable.commentIdColumn + " = ?";
        String[] selectionArgs = new String[]{uid, String.valueOf(commentsLikeInfo.getCommentId())};
        Cursor cursor = context.getContentResolver().query(CommentLikeTable.getContentUri(context), null, selection, selectionArgs, null);
        int count = cursor.getCount();
        cursor.close();
        return count > 0;
    }

    /**
     * Upserts one row keyed by the pair of comment id and uid. The match uses the uid argument,
     * but the written values come from the info itself, including its own uid field, which
     * ValuesBuilder leaves out when it is null. A null info does nothing.
     */
    public static void save(Context context, CommentLikeInfo commentsLikeInfo, String uid) {
        if (commentsLikeInfo == null) {
            return;
        }
        if (exists(context, commentsLikeInfo, uid)) {
            // update
            String selection = CommentLikeTable.commentIdColumn + " = ? and " + CommentLikeTable.uidColumn + " = ?";
            String[] selectionArgs = new String[]{String.valueOf(commentsLikeInfo.getCommentId()), uid};
            ContentValues contentValues = commentsLikeInfo.obtainAllContentValues();
            context.getContentResolver().update(CommentLikeTable.getContentUri(context), contentValues, selection, selectionArgs);
        } else {
            // insert
            ContentValues contentValues = commentsLikeInfo.obtainAllContentValues();
            context.getContentResolver().insert(CommentLikeTable.getContentUri(context), contentValues);
        }
    }

    /**
     * Deletes only rows for uid that have like_status 1 and from_source 1, so rows with either
     * flag at 0 survive. The delete runs before the empty check, so a null or empty list just
     * clears those rows. For example, a list of three infos becomes three ContentValues sent in a
     * single bulkInsert call.
     */
    public static void replaceAll(Context context, List<CommentLikeInfo> dataList, String uid) {
        String selection = CommentLikeTable.likeStatusColumn + " = ? and " + CommentLikeTable.uidColumn + " = ? and " + CommentLikeTable.fromSourceColumn + " = ?";
        String[] selectionArgs = new String[]{String.valueOf(1), uid, String.valueOf(1)};

        context.getContentResolver().delete(CommentLikeTable.getContentUri(context), selection, selectionArgs);
        if (dataList == null || dataList.size() <= 0) {
            return;
        }

        ContentValues[] values = new ContentValues[dataList.size()];
        for (int i = 0; i < dataList.size(); i++) {
            values[i] = dataList.get(i).obtainAllContentValues();
        }
        context.getContentResolver().bulkInsert(CommentLikeTable.getContentUri(context), values);
    }


}
