package com.caldebex.libcge;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Runs filter scripts ("curve brightness 0.20;toneCurve contrastPS 60;...") on a source bitmap
 * through the native image engine and writes the result into an output bitmap.
 */
public class CGEProcessor {

    /**
     * Receives the output bitmap after a script has been rendered.
     */
    public interface ResultCallback {
        void onResult(Bitmap bitmap);
    }

    protected final Context context;
    protected Bitmap source;
    protected Bitmap result;
    protected ICGETextureLoader textureLoader;
    protected ResultCallback callback;

    /**
     * Leaves source, result, loader and callback null, so render does nothing until setSource
     * gives a source.
     */
    public CGEProcessor(Context context, boolean flipX, boolean flipY, boolean keepSource) {
        this.context = context;
    }

    public CGEProcessor(Context context, Bitmap source, Bitmap result, ICGETextureLoader textureLoader, ResultCallback callback) {
        this.context = context;
        this.source = source;
        this.result = result;
        this.textureLoader = textureLoader;
        this.callback = callback;
    }

    public void setSource(Bitmap source, boolean flip, boolean keep) {
        this.source = source;
    }

    public void loadImage(Bitmap source, boolean flip, boolean keep) {
        setSource(source, flip, keep);
    }

    public void setTextureLoader(ICGETextureLoader textureLoader) {
        this.textureLoader = textureLoader;
    }

    /**
     * Renders the script into output and reports output to the given callback, or else to the
     * processor's own.
     */
    public void applyScriptAsync(String script, Bitmap output, ResultCallback resultCallback) {
        // Runs on the calling thread, and the callback is called before this method returns.
        render(script, output);
        // The per-call callback takes precedence. With neither, output is still written but nobody
        // is told.
        ResultCallback target = resultCallback != null ? resultCallback : callback;
        if (target != null) {
            target.onResult(output);
        }
    }

    public void runScript(String script, Bitmap output, ResultCallback resultCallback) {
        applyScriptAsync(script, output, resultCallback);
    }

    /**
     * Renders into the result bitmap given at construction.
     */
    public void renderScript(String script) {
        applyScriptAsync(script, result, null);
    }

    /**
     * Renders into output, runs onDone, then reports the processor's result bitmap.
     */
    public void applyScript(String script, Bitmap output, Runnable onDone) {
        process(script, output, onDone);
        if (callback != null) {
            // Falls back to output only when no result bitmap was given at construction.
            callback.onResult(result != null ? result : output);
        }
    }

    /**
     * Renders into output and runs onDone, without reporting.
     */
    public void process(String script, Bitmap output, Runnable onDone) {
        render(script, output);
        if (onDone != null) {
            onDone.run();
        }
    }

    private void render(String script, Bitmap output) {
        // A missing or recycled bitmap skips rendering without error. Callers still report, with
        // output unchanged.
        if (source == null || source.isRecycled() || output == null || output.isRecycled()) {
            return;
        }
        CGENativeLibrary.processScript(source, output, script, textureLoader);
    }

    public void reset() {
        // Drops the references only; the bitmaps are not recycled here.
        source = null;
        result = null;
        textureLoader = null;
    }

    public void release() {
        reset();
        // Unlike reset, this also drops the callback, so later renders report to nobody.
        callback = null;
    }
}
