/*
 * Opens MyRNActivity with the full action string as an extra. CLEAR_TOP brings an existing
 * instance of that activity forward by finishing the activities above it in the task.
 */
package com.caldebex.fotor.jump;

import android.content.Context;
import android.content.Intent;

import com.caldebex.fotor.MyRNActivity;

public class HomeJumper extends BaseJumper {

    public HomeJumper(String action, JumpType type) {
        super(action, type);
    }

    @Override
    public Intent generateIntent(Context context) {
        Intent intent = new Intent(context, MyRNActivity.class);
        intent.putExtra("extra_push_jump_action", action);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }
}
