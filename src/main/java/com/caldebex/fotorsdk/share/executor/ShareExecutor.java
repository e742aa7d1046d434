/*
 * Declares what each share target supplies: a numeric type, an icon, a display name and an id, the
 * share call, activity-result forwarding and release.
 */
package com.caldebex.fotorsdk.share.executor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;

public interface ShareExecutor {

    int getType();

    Drawable getIcon();

    CharSequence getName();

    String getId();

    void share(ShareParams params, String channel);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void release();
}
