/*
 * Adapts a FragmentActivity to PermissionRequester so PermissionHelper can run the same request
 * flow for an activity as for a fragment, forwarding each call to the activity or to
 * ActivityCompat.
 */
package com.caldebex.fotorsdk.utils.permission;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class ActivityPermissionRequester implements PermissionRequester {
    private FragmentActivity activity;

    public ActivityPermissionRequester(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void startActivity(Intent intent) {
        activity.startActivity(intent);
    }

    @Override
    public void requestPermissions(@NonNull String[] permissions, int requestCode) {
        // The grant results come back through the activity, not through this object, so they have
        // to be passed to PermissionHelper.handleActivityResult with the same request code.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    @Override
    public FragmentManager getFragmentManager() {
        // The support manager is needed because PermissionDialog is an androidx DialogFragment.
        return activity.getSupportFragmentManager();
    }

    @Override
    public Context getContext() {
        return activity.getBaseContext();
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(@NonNull String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

}
