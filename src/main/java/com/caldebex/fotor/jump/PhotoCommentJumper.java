/*
 * Opens the comment screen for the photo whose integer id comes from the "photoId" query
 * parameter.
 */
package com.caldebex.fotor.jump;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.caldebex.fotor.comment.CommentActivity;

public class PhotoCommentJumper extends BaseJumper {

    private final String PARAMS_PHOTO_ID = "photoId";

    public PhotoCommentJumper(String action, JumpType type) {
        super(action, type);
    }

    @Override
    public Intent generateIntent(Context context) {
        String photoId = mUri.getQueryParameter(PARAMS_PHOTO_ID);
        // An empty or missing id gives null. A non-numeric id is printed, and the method also
        // returns null.
        if(TextUtils.isEmpty(photoId)) {
            return null;
        }

        try {
            return CommentActivity.createIntent(context, Integer.parseInt(photoId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
