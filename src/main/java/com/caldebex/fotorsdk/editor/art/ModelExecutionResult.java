/*
 * Mutable holder for a PersonSegmenter outcome: a success flag, the source and black-and-white
 * bitmaps, the person outline with its scale, and a rotation.
 */
package com.caldebex.fotorsdk.editor.art;

import android.graphics.Bitmap;
import android.graphics.Path;

/**
 * Wrapper for execution result from {@link PersonSegmenter}
 */
public class ModelExecutionResult {

    public boolean success;

    public Bitmap originalBitmap;
    public Bitmap blackWhiteBitmap;
    public Path personPath;
    public float pathScale;
    public int imageRotation;

    /**
     * Leaves success false and every reference null.
     */
    public ModelExecutionResult() {

    }

    public ModelExecutionResult(boolean success) {
        this.success = success;
    }

    /**
     * imageRotation is not included in the text.
     */
    @Override
    public String toString() {
        return "ModelExecutionResult{" +
                "success=" + success +
                ", originalBitmap=" + originalBitmap +
                ", blackWhiteBitmap=" + blackWhiteBitmap +
                ", personPath=" + personPath +
                ", pathScale=" + pathScale +
                '}';
    }
}
