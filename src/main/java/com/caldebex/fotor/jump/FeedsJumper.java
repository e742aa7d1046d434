/*
 * Returns an intent for MyRNActivity with no extras on every call. The action URI is not read.
 */
package com.caldebex.fotor.jump;

import android.content.Context;
import android.content.Intent;

import com.caldebex.fotor.MyRNActivity;

public class FeedsJumper extends BaseJumper {

    public FeedsJumper(String action, JumpType type) {
        super(action, type);
    }

    @Override
    public Intent generateIntent(Context context) {
        return new Intent(context, MyRNActivity.class);
    }
}
