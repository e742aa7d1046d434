/*
 * Opens a user's home page for the uid in the last path segment. If Session reports that uid as
 * the current user, the user's own page opens; otherwise the guest view opens for that uid.
 */
package com.caldebex.fotor.jump;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.caldebex.fotor.account.GuestHomePageActivity;
import com.caldebex.fotor.account.MyHomePageActivity;
import com.caldebex.fotorsdk.account.Session;

/**
 * 跳往用户主页Jumper
 */

public class UserPageJumper extends BaseJumper {
    public UserPageJumper(String target, JumpType jumpType) {
        super(target, jumpType);
    }

    @Override
    public Intent generateIntent(Context context) {
        String uid = mUri.getLastPathSegment();
        // An action without a uid segment returns null.
        if (TextUtils.isEmpty(uid)) {
            return null;
        }
        Intent intent = null;
        if (Session.isCurrentUser(uid)) {
            intent = new Intent(context, MyHomePageActivity.class);
        } else {
            intent = new Intent(context, GuestHomePageActivity.class);
            intent.putExtra("uid", uid);
        }
        return intent;
    }
}
