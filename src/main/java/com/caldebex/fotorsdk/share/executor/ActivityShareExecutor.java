/*
 * Gives share executors that run from an Activity a stored Activity reference and loaders for
 * their icon and label resources. It fixes the type at 1 and supplies an empty onActivityResult
 * that subclasses may override.
 */
package com.caldebex.fotorsdk.share.executor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;

public abstract class ActivityShareExecutor extends BaseShareExecutor {

    /**
     * Kept beside the base class's context so that subclasses can use the Activity itself, as
     * WeChatShareExecutor does when it starts its Glide thumbnail load.
     */
    protected Activity activity;

    /**
     * Instantiates a new Activity share executor.
     *
     * @param activity the activity
     */
    public ActivityShareExecutor(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public Drawable loadDrawable(int resId) {
        return getContext().getResources().getDrawable(resId);
    }

    public String loadString(int resId) {
        return getContext().getString(resId);
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

}
