/*
 * Implements ShareExecutor with no behaviour: type 3; null icon, name and id; and empty share,
 * result and release methods. A caller holding one can invoke every method without effect.
 */
package com.caldebex.fotorsdk.share.executor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;

public class EmptyShareExecutor implements ShareExecutor {

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public Drawable getIcon() {
        return null;
    }

    @Override
    public CharSequence getName() {
        return null;
    }

    @Override
    public String getId() {
        return null;
    }

    @Override
    public void share(ShareParams params, String channel) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void release() {

    }
}
