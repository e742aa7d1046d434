package com.caldebex.libcge;

import android.graphics.Bitmap;

/**
 * Supplies the texture images that a filter script names, e.g. 'PNoiseTex3.png'.
 */
public interface ICGETextureLoader {
    /**
     * Handed to the native engine with each render, which asks it for the textures a script names.
     */
    Bitmap loadTexture(String path);
}
