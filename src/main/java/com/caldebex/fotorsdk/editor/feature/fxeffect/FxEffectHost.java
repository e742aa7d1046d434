/*
 * Declares what the effect editor's host supplies: the effect manager, a filter context provider,
 * the source and effect bitmaps, and apply and cancel actions.
 */
package com.caldebex.fotorsdk.editor.feature.fxeffect;

import android.graphics.Bitmap;

import com.caldebex.fotorsdk.filter.FilterTask;

public interface FxEffectHost {
    FxEffectManager getEffectManager();


    void applyEffect();

    void cancelEffect();

    FilterTask.ContextProvider getFilter();

    Bitmap getSourceBitmap();

    Bitmap getEffectBitmap();
}
