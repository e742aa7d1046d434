/*
 * Opens the photo detail screen without cache for the raw "ids" string, but only when the URI has
 * no path segments and "ids" is non-empty.
 */
package com.caldebex.fotor.jump;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.caldebex.fotor.contest.photo.ConPhotoDetailActivity;

public class PhotoDetailJumper extends BaseJumper {
    static final String PARAM_SELECTED_ID = "selectedid";
    static final String PARAM_IDS = "ids";

    public PhotoDetailJumper(String action, JumpType type) {
        super(action, type);
    }

    @Override
    public Intent generateIntent(Context context) {
        final String ids = mUri.getQueryParameter(PARAM_IDS);
        if (mUri.getPathSegments().size() == 0 && !TextUtils.isEmpty(ids)) {
            final String selectedId = mUri.getQueryParameter(PARAM_SELECTED_ID);
            // Defaults to -1 when "selectedid" is missing or non-numeric, so "selectedid=x" passes
            // -1. The ids string itself is passed unsplit.
            int checkPosition = -1;
            try {
                checkPosition = Integer.parseInt(selectedId);
            } catch (Exception ignore) {
            }
            return ConPhotoDetailActivity.createNoCacheIntent(context, ids, checkPosition);
        }
        return null;
    }
}
