/*
 * Returns the picture market's default intent on every call. Nothing from the action URI is read.
 */
package com.caldebex.fotor.jump;

import android.content.Context;
import android.content.Intent;

import com.caldebex.fotor.picturemarket.PicMarketJumpActivity;

public class PicMarketJumper extends BaseJumper {

    public PicMarketJumper(String action, JumpType type) {
        super(action, type);
    }

    @Override
    public Intent generateIntent(Context context) {
        return PicMarketJumpActivity.buildDefaultIntent(context);
    }

}
