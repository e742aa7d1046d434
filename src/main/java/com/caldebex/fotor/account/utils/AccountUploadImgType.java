package com.caldebex.fotor.account.utils;

/**
 * The "key" of a profile image upload: which picture of the profile it replaces.
 */
public enum AccountUploadImgType {
    /**
     * Only the portrait can be replaced through this type.
     */
    portrait
}
