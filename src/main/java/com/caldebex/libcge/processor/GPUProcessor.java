/*
 * A CGEProcessor given source, result, loader and callback at construction, so renderScript draws
 * into that result and reports to that callback.
 */
package com.caldebex.libcge.processor;

import android.content.Context;
import android.graphics.Bitmap;

import com.caldebex.libcge.CGEProcessor;
import com.caldebex.libcge.ICGETextureLoader;

public class GPUProcessor extends CGEProcessor {
    public GPUProcessor(Context context, Bitmap source, Bitmap result, ICGETextureLoader textureLoader, ResultCallback callback) {
        super(context, source, result, textureLoader, callback);
    }
}
