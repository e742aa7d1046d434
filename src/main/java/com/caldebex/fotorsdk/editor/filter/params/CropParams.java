package com.caldebex.fotorsdk.editor.filter.params;

import android.graphics.RectF;

import com.caldebex.fotorsdk.filter.params.BaseParams;

/**
 * A crop made on the preview: the crop rectangle, the straighten angle and the straightened image
 * size, all in preview coordinates, with the preview's size to scale them to the full image.
 */
public class CropParams extends BaseParams {
    /**
     * Never null. The getter hands out the stored instance, so changes made through it change
     * these params.
     */
    private RectF cropBounds = new RectF();
    private float straiDegree;
    /**
     * Null until set. Set stores a copy, but the getter returns the stored array itself.
     */
    private int[] straiSize;
    private int previewWidth;
    private int previewHeight;

    public CropParams() {
        super(ParamsType.CROP);
    }

    public RectF getCropBounds() {
        return cropBounds;
    }

    public void setCropBounds(RectF cropBounds) {
        // Copied, so later changes to the caller's rectangle do not move the crop.
        this.cropBounds = new RectF(cropBounds);
    }

    public float getStraiDegree() {
        return straiDegree;
    }

    public void setStraiDegree(float straiDegree) {
        this.straiDegree = straiDegree;
    }

    public int[] getStraiSize() {
        return straiSize;
    }

    public void setStraiSize(int[] straiSize) {
        this.straiSize = straiSize == null ? null : straiSize.clone();
    }

    /**
     * Both stay 0 until set.
     */
    public void setPreviewSize(int width, int height) {
        previewWidth = width;
        previewHeight = height;
    }

    public int getPreviewWidth() {
        return previewWidth;
    }

    public int getPreviewHeight() {
        return previewHeight;
    }
}
