/*
 * Returns an intent for the social screen on every call and reads nothing from the action URI.
 */
package com.caldebex.fotor.jump;

import android.content.Context;
import android.content.Intent;

import com.caldebex.fotor.social.SocialActivity;

public class EventJumper extends BaseJumper {

    public EventJumper(String action, JumpType type) {
        super(action, type);
    }

    @Override
    public Intent generateIntent(Context context) {
        return new Intent(context, SocialActivity.class);
    }
}
