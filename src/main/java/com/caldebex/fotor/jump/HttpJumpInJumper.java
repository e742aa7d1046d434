/*
 * Unwraps an http link on the app's own host. When the "furl" query parameter is present, its
 * value replaces the action. The new action is then classified again by JumpType and handed to the
 * matching jumper.
 */
package com.caldebex.fotor.jump;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.lang.reflect.Constructor;

class HttpJumpInJumper extends BaseJumper {

    public HttpJumpInJumper(String action, JumpType type) {
        super(action, type);
    }

    @Override
    public Intent generateIntent(final Context context) {
        final Uri uri = Uri.parse(action);
        final String originAction = uri.getQueryParameter("furl");
        // Overwrites the action field, so later reads of action see the inner URL while mUri still
        // holds the outer one.
        if (!TextUtils.isEmpty(originAction)) action = originAction;

        JumpType jumpType = JumpType.parseFromAction(action);
        // An inner action that resolves back to this class is treated as unmatched, so it opens in
        // a browser rather than unwrapping again.
        if (jumpType != null && jumpType.getJumperClazz() == getClass()) jumpType = null;
        BaseJumper jumper = null;
        if (jumpType != null) {
            final Class<? extends BaseJumper> jumperClazz = jumpType.getJumperClazz();
            try {
                // Each jumper class reached here needs a public (String, JumpType) constructor,
                // because getConstructor finds only public ones.
                Constructor<? extends BaseJumper> constructor = jumperClazz.getConstructor(String.class, JumpType.class);
                jumper = constructor.newInstance(action, jumpType);
            } catch (Exception ignore) {
            }
        }

        return (jumpType == null ? new BrowserJumper(action, JumpType.BROWSER) : jumper).generateIntent(context);
    }
}
