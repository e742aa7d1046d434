/*
 * Opens the picture market for a type derived from the "status" query parameter.
 */
package com.caldebex.fotor.jump;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.caldebex.fotor.picturemarket.PicMarketJumpActivity;

public class PicMarketStatusJumper extends BaseJumper {

    public PicMarketStatusJumper(String action, JumpType type) {
        super(action, type);
    }

    private static final String KEY_PICTURE_STATUS = "status";

    @Override
    public Intent generateIntent(Context context) {
        String status = mUri.getQueryParameter(KEY_PICTURE_STATUS);
        if(!TextUtils.isEmpty(status)) {
            int type;
            // "0" maps to type 1, and any other non-empty value, such as "3" or "abc", maps to
            // type 2. A missing or empty status gives null.
            if(("0").equals(status))
                type = 1;
            else
                type = 2;
            return PicMarketJumpActivity.buildIntentForType(context, type);
        }
        return null;
    }
}
