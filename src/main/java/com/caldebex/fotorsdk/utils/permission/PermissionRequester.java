/*
 * Abstracts the activity or fragment PermissionHelper works through, so requests, rationale
 * checks, dialog hosting and the settings launch share one type.
 */
package com.caldebex.fotorsdk.utils.permission;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

public interface PermissionRequester {
    void startActivity(Intent intent);

    void requestPermissions(@NonNull String[] permissions, int requestCode);

    FragmentManager getFragmentManager();

    Context getContext();

    boolean shouldShowRequestPermissionRationale(@NonNull String permission);
}
