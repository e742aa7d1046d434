/*
 * Posts one CommentInfo to the server through Volley and records the result in a status field that
 * CommentCache reads. Without an open session it fails at once, with no request. On a successful
 * response with data, the server entity takes the local show type and is passed to
 * resetCommentInfo on the same object that the cache and its callers hold. upload may be called
 * again after a failure; it reuses the same CommentInfo.
 */
package com.caldebex.fotor.comment.cache;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.log.LoggerFactory;
import com.caldebex.fotor.log.LoggerFactory.Logger;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.api.VolleyManager;
import com.caldebex.fotorsdk.comment.entity.CommentInfo;
import com.caldebex.fotorsdk.comment.entity.CommentInfoResp;

class CommentUploader {
    private final String TAG = CommentUploader.class.getSimpleName();
    private final Logger logger = LoggerFactory.create(TAG, LoggerFactory.LoggerType.CONSOLE);
    private Context context;

    /**
     * Volley's first timeout; with multiplier 1.0 each retry raises the timeout by its current
     * value, so 30000 ms becomes 60000 ms, then 120000 ms.
     */
    private final int timeoutMs = 30000;
    /**
     * Up to 5 retries after the first attempt before the failure callback runs.
     */
    private final int maxRetries = 5;
    // 0: not uploaded yet, 1: uploaded, 2: upload failed
    private int status;

    private CommentInfo commentInfo;

    CommentUploader(Context context, CommentInfo commentInfo) {
        this.context = context.getApplicationContext();

        status = 0;
        this.commentInfo = commentInfo;
    }

    void upload() {
        // An access token is needed for the request, so with no open session the upload is marked
        // failed and is retried only when the network-available event fires.
        if (Session.isSessionOpend()) {
            String token = Session.getActiveSession().getAccessToken().access_token;
            Request<CommentInfoResp> request = ApiRequest.addCommentInfo(context, token, commentInfo, new ApiCenter.Callback2<CommentInfoResp>() {
                @Override
                public void onSuccessed(CommentInfoResp response) {
                    if (response != null && response.getData() != null) {
                        logger.debug("add commentInfo success");
                        CommentInfo entity = response.getData();
                        // The server entity gets the local show type before it is merged into
                        // commentInfo.
                        entity.setShowType(commentInfo.getShowType());
                        commentInfo.resetCommentInfo(entity);
                        status = 1;
                    } else {
                        logger.error("add commentInfo failure, because data is null");
                        // A reply without data counts as a failure, so the upload becomes eligible
                        // for retry.
                        status = 2;
                    }
                }

                @Override
                public void onFailure(String message) {
                    logger.error("add commentInfo error " + message);
                    logger.error("error commentInfo is " + commentInfo.toString());
                    status = 2;
                }
            });
            request.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, maxRetries, 1.0f));
            VolleyManager.getInstance(context).addToRequestQueue(request);
        } else {
            logger.error("add commentInfo because token is expired.");
            status = 2;
        }
    }

    CommentInfo getCommentInfo() {
        return commentInfo;
    }

    int getStatus() {
        return status;
    }
}
