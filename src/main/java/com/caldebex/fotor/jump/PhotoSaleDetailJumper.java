/*
 * Passes the "photoId" query parameter straight to the photo status screen. A missing parameter is
 * passed as null with no check here.
 */
package com.caldebex.fotor.jump;

import android.content.Context;
import android.content.Intent;

import com.caldebex.fotor.contest.photo.PhotoStatusDetailActivity;

public class PhotoSaleDetailJumper extends BaseJumper {

    private static final String KEY_PHOTOID = "photoId";

    public PhotoSaleDetailJumper(String action, JumpType type) {
        super(action, type);
    }

    @Override
    public Intent generateIntent(Context context) {
        String par = mUri.getQueryParameter(KEY_PHOTOID);
        return PhotoStatusDetailActivity.createIntent(context, par);
    }
}
