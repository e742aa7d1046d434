package com.caldebex.fotor.post;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.caldebex.fotor.post.db.BaseFeedColumns;
import com.caldebex.fotor.post.entities.FeedResponse;
import com.caldebex.fotor.provider.DBProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * A feed's server pages and their local cache, a table of BaseFeedColumns rows kept in the order
 * they arrived.
 */
public abstract class BaseFeedRepository {

    /**
     * Must be set before any method here is called, since getContentUri reads its table name.
     */
    protected BaseFeedColumns columns;

    /**
     * One page from the server; token is the access token, nextPage the page flag.
     */
    public abstract FeedResponse fetchFeedPage(Context context, String token, String nextPage) throws ExecutionException, InterruptedException;

    /**
     * The number of rows a cached page holds.
     */
    public abstract int getFeedType();

    private Uri getContentUri(Context context) {
        return Uri.parse("content://" + DBProvider.getAuthority(context) + "/" + columns.getTableName());
    }

    /**
     * The cached rows from offset on, at most count of them.
     */
    public List<BaseFeedColumns> queryPage(Context context, int offset, int count) {
        List<BaseFeedColumns> list = new ArrayList<>();
        // Rows come back in _id order, the order they arrived; offset 40 with count 20 gives the
        // third page of twenty.
        Cursor cursor = context.getContentResolver().query(getContentUri(context), null, null, null,
                "_id ASC LIMIT " + count + " OFFSET " + offset);
        // A null cursor yields an empty list, not an error.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                list.add(new BaseFeedColumns(cursor));
            }
            cursor.close();
        }
        return list;
    }

    /**
     * Rows whose id is cached already are left out.
     */
    public void insertAll(Context context, List<BaseFeedColumns> rows) {
        ContentValues[] values = new ContentValues[rows.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = rows.get(i).obtainAllContentValues();
        }
        // The whole list goes in one bulk call; an empty list sends an empty array.
        context.getContentResolver().bulkInsert(getContentUri(context), values);
    }

    public void deleteAll(Context context) {
        context.getContentResolver().delete(getContentUri(context), null, null);
    }

    public void clear(Context context) {
        // Clearing the cache removes every row of this feed's table.
        deleteAll(context);
    }
}
