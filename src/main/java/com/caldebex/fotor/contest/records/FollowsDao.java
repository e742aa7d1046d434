/*
 * Stores which user ids a given user follows, as pairs of myUid and followUid in a
 * content-provider table, converting rows through FollowsInfo. insertFollow and deleteFollow add
 * or remove one pair, and getFollows lists every pair for a user. Each public method returns
 * early, with 0 or null, when a required id is empty.
 */
package com.caldebex.fotor.contest.records;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.caldebex.fotor.contest.cache.FollowsCache;
import com.caldebex.fotor.contest.follows.FollowsInfo;

import java.util.ArrayList;
import java.util.List;

public class FollowsDao {

	/**
	 * Consumes and closes the cursor; a row that FollowsInfo cannot build from is logged and
	 * skipped, so one bad row does not lose the rest.
	 */
	private static List<FollowsInfo> toFollowsList(Cursor cursor) {
		List<FollowsInfo> followsInfoList = new ArrayList<FollowsInfo>();
		// A null cursor gives an empty list, never null.
		if(cursor != null) {
			try {
				if(cursor.moveToFirst()) {
					do {
						try {
							followsInfoList.add(new FollowsInfo(cursor));
						} catch (Exception e) {
                            e.printStackTrace();
                        }
					} while (cursor.moveToNext());
				}
			} catch (Exception e) {
                e.printStackTrace();
            } finally {
				// Closing in finally releases the cursor even when iteration throws.
				cursor.close();
			}
		}
		return followsInfoList;
	}

	public static int deleteFollow(Context context, String myUid, String followUid) {
		int result = 0;
		// Both ids are required; an empty one returns 0 without touching the provider.
		if(TextUtils.isEmpty(myUid)) return result;
		if(TextUtils.isEmpty(followUid)) return result;
		String selection = "myUid = ? and followUid = ?";
		String[] selectionArgs = new String[]{myUid, followUid};
		result = context.getContentResolver().delete(FollowsCache.getContentUri(context), selection, selectionArgs);
		return result;
	}

	/**
	 * Builds one ContentValues per uid in list order, so index i of the array describes
	 * followUidList entry i.
	 */
	private static ContentValues[] buildFollowValues(String myUid, List<String> followUidList) {
		int size = followUidList.size();
		ContentValues[] followsValues = new ContentValues[size];
		for(int i = 0; i < size; i++) {
			String followUid = followUidList.get(i);
			FollowsInfo follows = new FollowsInfo(myUid, followUid);
			ContentValues values = follows.obtainAllContentValues();
			followsValues[i] = values;
		}
		return followsValues;
	}

	public static int insertFollow(Context context, String myUid, String followUid) {
		int result = 0;
		if(TextUtils.isEmpty(myUid)) return result;
		if(TextUtils.isEmpty(followUid)) return result;
		List<String> followUidList = new ArrayList<String>();
		// The single uid is wrapped in a list to reuse buildFollowValues; the result is
		// bulkInsert's count, 1 when the row is added.
		followUidList.add(followUid);
		ContentValues[] values = buildFollowValues(myUid, followUidList);
		result = context.getContentResolver().bulkInsert(FollowsCache.getContentUri(context), values);
		return result;
	}

	private static List<FollowsInfo> queryFollows(Context context, String[] projection, String selection, String[] selectionArgs,
										 String sortOrder) {
		Cursor cursor = context.getContentResolver().query(FollowsCache.getContentUri(context), projection, selection, selectionArgs, sortOrder);
		return toFollowsList(cursor);
	}

	public static List<FollowsInfo> getFollows(Context context, String myUid) {
		List<FollowsInfo> followsList = null;
		// An empty myUid returns null, while a user with no rows gets an empty list, so callers
		// must handle both cases.
		if(TextUtils.isEmpty(myUid)) return followsList;
		String[] projection = null;
		String selection = "myUid = ?";
		String[] selectionArgs = new String[]{myUid};
		String sortOrder = null;
		followsList = queryFollows(context, projection, selection, selectionArgs, sortOrder);
		return followsList;
	}
}
