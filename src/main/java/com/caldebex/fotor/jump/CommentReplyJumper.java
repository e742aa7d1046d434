/*
 * Builds the comment-reply screen intent from the "photoId" and "parentId" query parameters, both
 * parsed as integers.
 */
package com.caldebex.fotor.jump;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.caldebex.fotor.comment.CommentReplyActivity;

public class CommentReplyJumper extends BaseJumper {

    private final String PARAMS_PHOTO_ID = "photoId";
    private final String INCOME_PARENT_ID = "parentId";

    public CommentReplyJumper(String action, JumpType type) {
        super(action, type);
    }

    @Override
    public Intent generateIntent(Context context) {
        String photoId = mUri.getQueryParameter(PARAMS_PHOTO_ID);
        String parentId = mUri.getQueryParameter(INCOME_PARENT_ID);
        // If either parameter is missing or empty, no intent is built.
        if(TextUtils.isEmpty(photoId) || TextUtils.isEmpty(parentId)) {
            return null;
        }

        // A non-numeric value such as "12a" throws NumberFormatException, which is printed, and
        // the method also returns null.
        try {
            return CommentReplyActivity.createIntent(context, Integer.parseInt(photoId), Integer.parseInt(parentId));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
