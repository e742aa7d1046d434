/*
 * A mutable holder for the values RenderRequest needs to rebuild the preview at full size. Only
 * the texture Uri is fixed at construction; every other value arrives through a setter. Until set,
 * the sizes are zero, the texture matrix is identity and the path list is null.
 */
package com.caldebex.fotorsdk.editor.art.doubleexposure;

import android.graphics.Matrix;
import android.net.Uri;

import com.caldebex.fotorsdk.entity.MosaicPath;

import java.util.List;

/**
 * What the full-size double exposure needs from the preview: the texture, where it was placed on
 * the preview canvas, the canvas and picture sizes, and the mask paths in canvas pixels.
 */
public class RenderParams {
    private final Uri textureUri;
    /**
     * RenderRequest divides the full picture width by this to get its canvas-to-picture scale, and
     * returns null when this is zero or less. For example, a 1080 canvas and a 4320 picture give a
     * scale of 4.
     */
    private int canvasWidth;
    private int canvasHeight;
    private int originalWidth;
    private int originalHeight;
    /**
     * Places the texture on the canvas once the texture is at textureBitmapWidth by
     * textureBitmapHeight. The setter keeps the given instance, so later changes the caller makes
     * to it show here.
     */
    private Matrix textureMatrix = new Matrix();
    /**
     * Size the texture bitmap had on the preview. While the width is zero or less, RenderRequest
     * takes the decoded texture as already at that size and ignores both values.
     */
    private int textureBitmapWidth;
    private int textureBitmapHeight;
    /**
     * Paths are in canvas pixels. Null gives an empty mask, so the picture is left out of the
     * result.
     */
    private List<MosaicPath> mosaicPaths;

    public RenderParams(Uri textureUri) {
        this.textureUri = textureUri;
    }

    public Uri getTextureUri() {
        return textureUri;
    }

    public int getCanvasWidth() {
        return canvasWidth;
    }

    public void setCanvasWidth(int canvasWidth) {
        this.canvasWidth = canvasWidth;
    }

    public int getCanvasHeight() {
        return canvasHeight;
    }

    public void setCanvasHeight(int canvasHeight) {
        this.canvasHeight = canvasHeight;
    }

    public int getOriginalWidth() {
        return originalWidth;
    }

    public void setOriginalWidth(int originalWidth) {
        this.originalWidth = originalWidth;
    }

    public int getOriginalHeight() {
        return originalHeight;
    }

    public void setOriginalHeight(int originalHeight) {
        this.originalHeight = originalHeight;
    }

    public Matrix getTextureMatrix() {
        return textureMatrix;
    }

    public void setTextureMatrix(Matrix textureMatrix) {
        this.textureMatrix = textureMatrix;
    }

    public int getTextureBitmapWidth() {
        return textureBitmapWidth;
    }

    public void setTextureBitmapWidth(int textureBitmapWidth) {
        this.textureBitmapWidth = textureBitmapWidth;
    }

    public int getTextureBitmapHeight() {
        return textureBitmapHeight;
    }

    public void setTextureBitmapHeight(int textureBitmapHeight) {
        this.textureBitmapHeight = textureBitmapHeight;
    }

    public List<MosaicPath> getMosaicPaths() {
        return mosaicPaths;
    }

    public void setMosaicPaths(List<MosaicPath> mosaicPaths) {
        this.mosaicPaths = mosaicPaths;
    }
}
