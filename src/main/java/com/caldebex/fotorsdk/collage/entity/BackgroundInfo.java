package com.caldebex.fotorsdk.collage.entity;

import android.text.TextUtils;

/**
 * One background of a background pack's config.json: a colour ("0xAARRGGBB" or "0xRRGGBB") or a
 * texture tiled from the pack's asset resName.
 */
public class BackgroundInfo {

    private String color;
    private String resName;

    public BackgroundInfo() {
    }

    public BackgroundInfo(BackgroundInfo info) {
        this.color = info.color;
        this.resName = info.resName;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getResName() {
        return resName;
    }

    /**
     * A texture whenever resName is non-empty, whatever color holds.
     */
    public boolean isTexture() {
        return !TextUtils.isEmpty(resName);
    }

    /**
     * Compares the strings as written, with null equal to null, so "0xFFFFFFFF" and "0xFFFFFF"
     * count as different backgrounds.
     */
    public boolean isSameBackground(BackgroundInfo other) {
        return other != null && TextUtils.equals(color, other.color) && TextUtils.equals(resName, other.resName);
    }
}
