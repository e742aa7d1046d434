/*
 * Hook that ArtImageLoadTask calls on the decoded bitmap; returning null makes the load fail.
 */
package com.caldebex.fotorsdk.editor.art;

import android.graphics.Bitmap;

public abstract class BitmapTransformer {

    protected abstract Bitmap transform(Bitmap originBmp);

}
