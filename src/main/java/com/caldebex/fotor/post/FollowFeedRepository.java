/*
 * Fetches follow-feed pages for a user through a blocking request, using FeedFollowColumns as the
 * column set.
 */
package com.caldebex.fotor.post;

import android.content.Context;
import android.text.TextUtils;

import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.post.db.FeedFollowColumns;
import com.caldebex.fotor.post.entities.FeedResponse;

import java.util.concurrent.ExecutionException;

public class FollowFeedRepository extends BaseFeedRepository {
    private final int pageSize = 10;

    public FollowFeedRepository() {
        columns = new FeedFollowColumns();
    }

    @Override
    public FeedResponse fetchFeedPage(Context context, String uid, String nextPage) throws ExecutionException, InterruptedException {
        if (!TextUtils.isEmpty(uid)) {
            // The page size is the literal 10, and the call can throw ExecutionException or
            // InterruptedException.
            return ApiRequest.fetchFeedFollowDataSync(context, uid, nextPage, 10);
        }

        // A blank uid skips the network and returns a failed response with code "403" and null
        // data, so callers must check status before reading data.
        FeedResponse response = new FeedResponse();
        response.code = "403";
        response.status = false;
        response.msg = "";
        response.setData(null);
        return response;
    }

    @Override
    public int getFeedType() {
        return 10;
    }
}
