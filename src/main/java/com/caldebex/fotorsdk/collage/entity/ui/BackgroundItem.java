/*
 * Pairs a BackgroundInfo with its drawable, holding the drawable only weakly so that this item
 * alone does not keep the image in memory.
 */
package com.caldebex.fotorsdk.collage.entity.ui;

import android.graphics.drawable.Drawable;

import com.caldebex.fotorsdk.collage.entity.BackgroundInfo;

import java.lang.ref.WeakReference;

public class BackgroundItem {

    private BackgroundInfo backgroundInfo;
    private WeakReference<Drawable> drawableRef;

    /**
     * Returns null when no drawable was set, when null was set, or when the garbage collector has
     * cleared it, so callers must handle null even after setDrawable.
     */
    public Drawable getDrawable() {
        if (drawableRef != null && drawableRef.get() != null) {
            return drawableRef.get();
        }
        return null;
    }

    public BackgroundInfo getBackgroundInfo() {
        return backgroundInfo;
    }

    public void setDrawable(Drawable drawable) {
        this.drawableRef = new WeakReference<>(drawable);
    }

    public void setBackgroundInfo(BackgroundInfo backgroundInfo) {
        this.backgroundInfo = backgroundInfo;
    }
}
