/*
 * Applies a scripted effect from EffectsParams to a source bitmap through the GPU processor, then
 * mixes the effect output with the original by the params' blend strength. The script renders into
 * scriptBuffer. applyEffect then records the effect id in lastId and has doBlend write the mix
 * into the result bitmap. Because lastId remembers which effect scriptBuffer holds, filter and
 * applyScript rerun the script only when the id changes, and otherwise just reblend the cached
 * output. reset, updatePreview and the no-script paths set lastId to -1 to force the next run to
 * recompute, since any effect with a script has an id other than -1.
 */
package com.caldebex.fotorsdk.filter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.text.TextUtils;
import android.util.Log;

import com.caldebex.fotorsdk.filter.params.BaseParams;
import com.caldebex.fotorsdk.filter.params.EffectBaseParams;
import com.caldebex.fotorsdk.filter.params.EffectsParams;
import com.caldebex.fotorsdk.log.FotorLoggerFactory;
import com.caldebex.fotorsdk.utils.BitmapUtils;
import com.caldebex.libcge.CGEProcessor;

public class EffectFilter extends BaseFilter {

    private static final String TAG = EffectFilter.class.getSimpleName();
    private static final FotorLoggerFactory.FotorLogger LOGGER = FotorLoggerFactory.createLogger(EffectFilter.class.getSimpleName(), FotorLoggerFactory.LoggerType.CONSOLE);

    // output of the effect script before blending
    private Bitmap scriptBuffer;
    /**
     * Draws with an alpha that doBlend changes between draws, so one paint weights both the source
     * and the effect layer.
     */
    private Paint bitmapPaint;
    /**
     * SRC mode makes its draw overwrite every destination pixel, alpha included, instead of
     * compositing over whatever was there.
     */
    private Paint srcPaint;

    // scratch bitmap for blending when the result is not drawn in place
    private Bitmap blendBuffer;
    /**
     * Only stored and returned by the accessors below; the filtering code in this class does not
     * consult it.
     */
    private boolean enabled;
    /**
     * Set by release so that finalize does not release a second time.
     */
    private boolean released = false;

    public EffectFilter(ContextProvider mContext, Bitmap source, Bitmap result, EffectsParams params) {
        this(mContext, source, result, params, AssetsLevel.ORIGINAL);
    }

    public EffectFilter(ContextProvider mContext, Bitmap source, Bitmap result, EffectsParams params, AssetsLevel assetsLevel) {
        this(mContext, source, result, params, null, assetsLevel);
    }

    /**
     * The last argument handed to the base class is true only for AssetsLevel.ORIGINAL; the
     * shorter constructors route here with no callback and, by default, the ORIGINAL level.
     */
    public EffectFilter(ContextProvider mContext, Bitmap source, Bitmap result, BaseParams params, CGEProcessor.ResultCallback callback, AssetsLevel assetsLevel) {
        super(mContext, source, result, params, callback, assetsLevel == AssetsLevel.ORIGINAL);
        if (source != null)
            scriptBuffer = BitmapUtils.createBitmap(source.getWidth(), source.getHeight(), source.getConfig());

        // The scratch buffer is needed only with caching off, because with caching on doBlend
        // draws straight into the result.
        if (!cacheEnabled && source != null)
            blendBuffer = BitmapUtils.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);

        bitmapPaint = new Paint(Paint.DITHER_FLAG);
        bitmapPaint.setFilterBitmap(true);

        srcPaint = new Paint(Paint.DITHER_FLAG);
        srcPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        srcPaint.setFilterBitmap(true);
    }

    /**
     * Writes into result a mix of source and sourceFxBitmap by params.getBlend(). Below 1 it
     * composites on a canvas, and at 1 or above it copies the effect pixels unchanged. When
     * sourceFxBitmap is null neither branch runs, so result keeps whatever it held.
     */
    private void doBlend(Bitmap source, Bitmap result, Bitmap sourceFxBitmap, EffectsParams params) {
        // An unusable result is logged and skipped rather than thrown, so callers see the old
        // pixels.
        if (result == null || result.isRecycled() || !result.isMutable()) {
            Log.e(TAG, "compute blend with invalid bitmap");
            return;
        }

        // With caching on, the mix is drawn in place in result. Otherwise it is built in the
        // scratch buffer and copied into result at the end.
        Bitmap blendBuffer = cacheEnabled ? result : this.blendBuffer;
        if (params.getBlend() < 1.0f && sourceFxBitmap != null) {
            LOGGER.debug("doBlend with canvas:" + params.getBlend());
            long startTime = System.currentTimeMillis();
            Canvas canvas = new Canvas(blendBuffer);
            // Drawing the source with SRC first replaces any earlier content, transparent areas
            // included, so the two weighted draws below start from the plain source.
            canvas.drawBitmap(source, 0, 0, srcPaint);
            // blend 0 keeps the source, blend 1 is the full effect
            int alpha = (int) (params.getBlend() * 255);
            // The cast truncates: blend 0.5 gives alpha 127, so the source is drawn again at 128
            // and the effect at 127 over it.
            bitmapPaint.setAlpha(255 - alpha);
            canvas.drawBitmap(source, 0, 0, bitmapPaint);
            bitmapPaint.setAlpha(alpha);
            canvas.drawBitmap(sourceFxBitmap, 0, 0, bitmapPaint);

            // Skipped when drawing happened in place, since result already holds the mix.
            if (blendBuffer != result) {
                BitmapUtils.copyPixels(blendBuffer, result);
            }

            long endTime = System.currentTimeMillis();
            LOGGER.debug(TAG, "compute blend speed time:" + (endTime - startTime) + "ms");
        } else if (params.getBlend() >= 1 && sourceFxBitmap != null) {
            BitmapUtils.copyPixels(sourceFxBitmap, result);
        }
    }

    /**
     * True only when params exist, the effect id is not -1 and the effect script is non-empty, so
     * -1 marks "no effect" throughout this class.
     */
    private boolean hasEffectScript() {
        if (this.params != null) {
            EffectBaseParams ep = getEffectsParams();
            if (ep.getId() != -1 && !TextUtils.isEmpty(ep.getEffectScript())) {
                return true;
            }
        }

        return false;
    }

    /**
     * An unchanged id means scriptBuffer already holds this effect's output and can be reblended
     * without running the script.
     */
    private boolean needsRecompute() {
        return params != null && getEffectsParams().getId() != lastId;
    }

    // id of the effect whose script output is in scriptBuffer
    private int lastId;

    /**
     * Records the id first so a later needsRecompute sees this effect as current, then blends the
     * cached script output into result using the current blend value. On the recompute paths it
     * runs inside the Runnable given to the processor, so lastId changes only when that Runnable
     * is run.
     */
    private void applyEffect(Bitmap result) {
        EffectBaseParams ep = getEffectsParams();
        if (ep != null) {
            lastId = ep.getId();
            doBlend(this.sourceBitmap, result, scriptBuffer, getEffectsParams());
        }
    }

    /**
     * Used when there is no effect. result becomes a plain copy of the source, written into
     * resultBitmap if set or into a new ARGB_8888 copy otherwise. The unused script buffer is then
     * recycled and dropped, and applyScript and filter recreate it when needed.
     */
    private Bitmap takeResult() {
        Bitmap result = this.resultBitmap;
        if (result == null) {
            result = BitmapUtils.copy(this.sourceBitmap, Bitmap.Config.ARGB_8888);
        } else {
            BitmapUtils.copyPixels(this.sourceBitmap, result);
        }

        if (scriptBuffer != null && !scriptBuffer.isRecycled()) {
            scriptBuffer.recycle();
            scriptBuffer = null;
        }
        return result;
    }

    @Override
    public void release() {
        // References are dropped after the base class releases, and released keeps finalize from
        // repeating this.
        super.release();
        sourceBitmap = null;
        resultBitmap = null;
        scriptBuffer = null;
        blendBuffer = null;

        released = true;
    }

    @Override
    public Bitmap process() {
        // Passes false, so the script reruns only when the effect id changed.
        return filter(false);
    }

    /**
     * Callback-driven form of filter, with the same choice of result bitmap. Delivery goes through
     * this.callback, and without a callback a cached effect is not reblended at all.
     */
    @Override
    public void applyScript() {
        if (hasEffectScript()) {
            // Final because the Runnable below captures it.
            final Bitmap result;
            if (this.resultBitmap == null || this.resultBitmap.isRecycled() || !this.resultBitmap.isMutable()) {
                result = BitmapUtils.createBitmap(this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), this.sourceBitmap.getConfig());
            } else {
                result = this.resultBitmap;
            }

            if (needsRecompute()) {
                // apply effects
                if (scriptBuffer == null || scriptBuffer.isRecycled()) {
                    scriptBuffer = BitmapUtils.createBitmap(this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), this.sourceBitmap.getConfig());
                }
                // On this branch the Runnable only blends into result; this method itself calls
                // the callback only on the cached branch below.
                gpuProcessor.applyScript(params.genScript(), scriptBuffer, new Runnable() {
                    @Override
                    public void run() {
                        applyEffect(result);
                    }
                });
            } else if (this.callback != null) {
                applyEffect(result);
                this.callback.onResult(result);
            }
        } else {
            // No script: forget the cached id so a later effect is always recomputed.
            lastId = -1;
            if (this.callback != null) {
                this.callback.onResult(takeResult());
            }
        }
    }

    @Override
    public void updatePreview(Bitmap source) {
        super.updatePreview(source);

        // A new preview source leaves both buffers at the wrong size, so they are recycled and
        // recreated at its dimensions. lastId is reset because the old script output is gone.
        if (source != null && scriptBuffer != null && !scriptBuffer.isRecycled()) {
            scriptBuffer.recycle();
        }
        if (source != null) {
            scriptBuffer = BitmapUtils.createBitmap(source.getWidth(), source.getHeight(), source.getConfig());
            lastId = -1;
        }

        if (!cacheEnabled && source != null) {

            if (blendBuffer != null && !blendBuffer.isRecycled())
                blendBuffer.recycle();
            blendBuffer = BitmapUtils.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
    }

    /**
     * Releases resources if release was never called before the object is collected.
     */
    @Override
    protected void finalize() throws Throwable {
        LOGGER.debug("----finalize----:" + released);
        if (!released) {
            release();
        }
        super.finalize();
    }

    /**
     * Reblends the existing script output into resultBitmap with the current blend value, without
     * rerunning the script or touching lastId. It is allowed only with caching off, where the
     * scratch buffer was allocated.
     */
    public void blendForUi() {
        if (cacheEnabled)
            throw new IllegalStateException("compute blend just used for UI operation");
        doBlend(this.sourceBitmap, this.resultBitmap, scriptBuffer, getEffectsParams());
    }

    /**
     * Returns the bitmap that receives the effect: resultBitmap when it is usable, else a new
     * bitmap of the source's size and config. The script reruns when the id changed or when
     * isUIThreadCall is true; otherwise the cached scriptBuffer is reblended synchronously.
     * Without a script the result is a plain copy of the source.
     */
    public Bitmap filter(boolean isUIThreadCall) {
        if (hasEffectScript()) {
            Bitmap result;
            if (this.resultBitmap == null || this.resultBitmap.isRecycled() || !this.resultBitmap.isMutable()) {
                result = BitmapUtils.createBitmap(this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), this.sourceBitmap.getConfig());
            } else {
                result = this.resultBitmap;
            }

            if (needsRecompute() || isUIThreadCall) {
                LOGGER.debug("do fx filter");
                if (scriptBuffer == null || scriptBuffer.isRecycled()) {
                    scriptBuffer = BitmapUtils.createBitmap(this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), this.sourceBitmap.getConfig());
                }
                // The returned bitmap is the same one this Runnable blends into.
                gpuProcessor.process(params.genScript(), scriptBuffer, new Runnable() {
                    @Override
                    public void run() {
                        applyEffect(result);
                    }
                });
            } else {
                applyEffect(result);
            }

            return result;
        } else {
            lastId = -1;
            return takeResult();
        }
    }

    public EffectsParams getEffectsParams() {
        return (EffectsParams) this.params;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Optionally restores result to the source pixels, and always marks the cache stale so that
     * the next filter or applyScript reruns the script.
     */
    public void reset(boolean needBlend) {
        if (needBlend && (this.sourceBitmap != null && this.resultBitmap != null)) {
            BitmapUtils.copyPixels(this.sourceBitmap, this.resultBitmap);
        }
        lastId = -1;
    }

    /**
     * filter and applyScript fall back to a new bitmap when this one is null, recycled or
     * immutable.
     */
    public void setOutputBitmap(Bitmap outputBitmap) {
        this.resultBitmap = outputBitmap;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
