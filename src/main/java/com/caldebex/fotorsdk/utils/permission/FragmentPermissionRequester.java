/*
 * Adapts a Fragment to PermissionRequester by forwarding each call to the fragment, so requests,
 * rationale checks and dialogs are tied to the fragment rather than to its host activity.
 */
package com.caldebex.fotorsdk.utils.permission;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class FragmentPermissionRequester implements PermissionRequester {
    private Fragment fragment;

    public FragmentPermissionRequester(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void startActivity(Intent intent) {
        fragment.startActivity(intent);
    }

    @Override
    public void requestPermissions(@NonNull String[] permissions, int requestCode) {
        // Results arrive in the fragment's own onRequestPermissionsResult, from which
        // PermissionHelper.handleFragmentResult has to be called with the same request code.
        fragment.requestPermissions(permissions, requestCode);
    }

    @Override
    public FragmentManager getFragmentManager() {
        // The child manager scopes the rationale dialogs to this fragment, so the tag lookups in
        // PermissionHelper only see dialogs shown for it.
        return fragment.getChildFragmentManager();
    }

    @Override
    public Context getContext() {
        return fragment.getContext();
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(@NonNull String permission) {
        return fragment.shouldShowRequestPermissionRationale(permission);
    }
}
