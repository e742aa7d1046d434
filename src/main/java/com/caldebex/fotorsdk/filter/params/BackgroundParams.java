/*
 * Mutable holder for background settings tagged with the BACKGROUND params type: a model number, a
 * color string, a texture Uri, a pack id, a target scale and a texture proportion. The setters
 * store values exactly as given, with no range checks or conversion.
 */
package com.caldebex.fotorsdk.filter.params;

import android.net.Uri;

public class BackgroundParams extends BaseParams {
    private int model;
    private String colorString;
    private Uri textureUri;
    private long packID;
    private float targetScale;
    private float textureProportion;

    /**
     * The base constructor fixes the type and also starts the aspect ratio at 1.
     */
    public BackgroundParams() {
        super(ParamsType.BACKGROUND);
    }

    public String getColorString() {
        return colorString;
    }

    public int getModel() {
        return model;
    }

    public long getPackID() {
        return packID;
    }

    public float getTargetScale() {
        return targetScale;
    }

    public float getTextureProportion() {
        return textureProportion;
    }

    /**
     * Returns null until setTextureUri is called, as getColorString does; the numeric fields start
     * at zero.
     */
    public Uri getTextureUri() {
        return textureUri;
    }

    public void setColorString(String colorString) {
        this.colorString = colorString;
    }

    public void setModel(int model) {
        this.model = model;
    }

    public void setPackID(long packID) {
        this.packID = packID;
    }

    public void setTargetScale(float targetScale) {
        this.targetScale = targetScale;
    }

    public void setTextureProportion(float textureProportion) {
        this.textureProportion = textureProportion;
    }

    public void setTextureUri(Uri textureUri) {
        this.textureUri = textureUri;
    }
}
