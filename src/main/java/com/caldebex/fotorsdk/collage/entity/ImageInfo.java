/*
 * Bundles one picked picture with its effect settings and up to three bitmaps of it: source,
 * preview and thumbnail. Every accessor is a plain getter or setter, with no copying.
 */
package com.caldebex.fotorsdk.collage.entity;

import android.graphics.Bitmap;

import com.caldebex.fotorsdk.entity.EffectInfo;
import com.caldebex.fotorsdk.imagepicker.entity.Picture;

public class ImageInfo {
    private Picture picture;
    private EffectInfo effectInfo;
    private Bitmap sourceBitmap;
    private Bitmap previewBitmap;
    private Bitmap thumbnail;


    public EffectInfo getEffectInfo() {
        return effectInfo;
    }

    /**
     * Returns -1 when no picture has been set, so callers can read an id before setPicture without
     * checking for null.
     */
    public int getImageId() {
        return picture != null ? picture.getImageId() : -1;
    }

    public Picture getPicture() {
        return picture;
    }

    public Bitmap getPreviewBitmap() {
        return previewBitmap;
    }

    public Bitmap getSourceBitmap() {
        return sourceBitmap;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public void setEffectInfo(EffectInfo effectInfo) {
        this.effectInfo = effectInfo;
    }

    public void setPicture(Picture picture) {
        this.picture = picture;
    }

    public void setPreviewBitmap(Bitmap previewBitmap) {
        this.previewBitmap = previewBitmap;
    }

    public void setSourceBitmap(Bitmap sourceBitmap) {
        this.sourceBitmap = sourceBitmap;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }
}
