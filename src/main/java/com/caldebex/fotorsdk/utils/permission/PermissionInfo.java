/*
 * Lists the permissions the SDK can ask for, each with its Android permission string, title,
 * content and denied-message string ids, and whether it is required. Several entries share one
 * permission string and differ only in their text, so the same permission can be explained
 * differently for different features. The required flag decides whether a denial stops the flow in
 * PermissionHelper, and an id of 0 means that text is absent.
 */
package com.caldebex.fotorsdk.utils.permission;

import android.Manifest;

import androidx.annotation.StringRes;

import com.caldebex.fotorsdk.R;

public enum PermissionInfo {
    WRITE_EXTERNAL_STORAGE(Manifest.permission.WRITE_EXTERNAL_STORAGE,
            R.string.permission_storage_title,
            R.string.permission_storage_content,
            R.string.permission_storage_denied_msg,
            true),

    READ_EXTERNAL_STORAGE(Manifest.permission.READ_EXTERNAL_STORAGE,
            R.string.permission_storage_title,
            R.string.permission_storage_content,
            R.string.permission_storage_denied_msg,
            true),

    READ_EXTERNAL_STORAGE_AVATAR(Manifest.permission.READ_EXTERNAL_STORAGE,
            R.string.permission_storage_title,
            R.string.permission_avatar,
            R.string.permission_storage_denied_msg,
            true),

    READ_EXTERNAL_STORAGE_DESIGN(Manifest.permission.READ_EXTERNAL_STORAGE,
            R.string.permission_storage_title,
            R.string.permission_design,
            R.string.permission_storage_denied_msg,
            true),

    CAMERA(Manifest.permission.CAMERA,
            R.string.permission_camera_title,
            R.string.permission_camera_content,
            R.string.permission_camera_denied_msg,
            true),

    /**
     * Optional: denying it alone still leads to onPermissionsGranted, it never starts a request by
     * itself, and it never produces a denied toast.
     */
    ACCESS_FINE_LOCATION(Manifest.permission.ACCESS_FINE_LOCATION,
            R.string.permission_location_title,
            R.string.permission_location_content,
            0,
            false),

    /**
     * Required, yet with no content or denied message, so its dialog row shows only the title and
     * its denial shows no toast.
     */
    IMAGE_ACCESS_FINE_LOCATION(Manifest.permission.ACCESS_FINE_LOCATION,
            R.string.permission_location_title,
            0,
            0,
            true);

    private final String permission;
    @StringRes
    private final int titleId;
    @StringRes
    private final int contentId;
    @StringRes
    private final int deniedMsgId;
    private final boolean required;

    PermissionInfo(String permission, @StringRes int titleId, @StringRes int contentId, @StringRes int deniedMsg, boolean required) {
        this.permission = permission;
        this.titleId = titleId;
        this.contentId = contentId;
        this.deniedMsgId = deniedMsg;
        this.required = required;
    }

    /**
     * Keeps only the two display ids, so entries with the same title and content give equal
     * descriptors.
     */
    public PermissionDesc genDesc() {
        return new PermissionDesc(titleId, contentId);
    }

    public int getDeniedMsgId() {
        return deniedMsgId;
    }

    public String getPermission() {
        return permission;
    }

    public boolean isRequired() {
        return required;
    }
}
