/*
 * Filter tasks that render the script generated from their params through a CGEProcessor. The GPU
 * processor is chosen when the device supports it and the image fits in a texture; otherwise the
 * CPU one is used. process starts an asynchronous run into resultBitmap and returns that bitmap at
 * once, while applyScript calls renderScript. updatePreview and setTextureLoader retarget the same
 * processor.
 */
package com.caldebex.fotorsdk.filter;

import android.graphics.Bitmap;

import com.caldebex.fotorsdk.filter.params.BaseParams;
import com.caldebex.fotorsdk.log.FotorLoggerFactory;
import com.caldebex.libcge.CGEProcessor;
import com.caldebex.libcge.ICGETextureLoader;

public abstract class BaseFilter extends FilterTask {

    private static final FotorLoggerFactory.FotorLogger logger = FotorLoggerFactory.getLogger(BaseFilter.class.getSimpleName(), FotorLoggerFactory.LoggerType.CONSOLE);
    protected CGEProcessor.ResultCallback callback;

    protected CGEProcessor gpuProcessor;

    public BaseFilter(FilterTask.ContextProvider host, Bitmap sourceBitmap, Bitmap resultBitmap, BaseParams params, boolean cacheEnabled) {
        this(host, sourceBitmap, resultBitmap, params, null, null, cacheEnabled);
    }

    public BaseFilter(FilterTask.ContextProvider host, Bitmap sourceBitmap, Bitmap resultBitmap, BaseParams params, CGEProcessor.ResultCallback callback, boolean cacheEnabled) {
        this(host, sourceBitmap, resultBitmap, params, null, callback, cacheEnabled);
    }

    public BaseFilter(FilterTask.ContextProvider host, Bitmap sourceBitmap, Bitmap resultBitmap, BaseParams params, ICGETextureLoader textureLoader, CGEProcessor.ResultCallback callback, boolean cacheEnabled) {
        super(host, sourceBitmap, resultBitmap, params, cacheEnabled);
        this.callback = callback;
        // side is the longer edge, or 0 when there is no source, which always passes the size
        // check.
        int side = 0;
        if (sourceBitmap != null) {
            side = Math.max(sourceBitmap.getWidth(), sourceBitmap.getHeight());
        }
        // Example: with a limit of 4096, a 5000x3000 image gives side 5000, which is not below
        // 4096, so the CPU processor is used.
        int maxTextureSideSize = com.caldebex.libcge.gpu.util.GpuChecker.getMaxTextureSize();
        // use the GPU only when it is available and the image fits into a texture (0 means no known limit)
        if (com.caldebex.libcge.gpu.util.GpuChecker.isGpuSupported(context) && (side < maxTextureSideSize || maxTextureSideSize == 0)) {
            gpuProcessor = new com.caldebex.libcge.processor.GPUProcessor(context, sourceBitmap, resultBitmap, textureLoader, callback);
        } else {
            gpuProcessor = new com.caldebex.libcge.processor.CPUProcessor(context, sourceBitmap, resultBitmap, textureLoader, callback);
        }
    }

    /**
     * The base clears its fields first; errors from reset are swallowed so release never throws,
     * including when it is called from finalize.
     */
    @Override
    public void release() {
        super.release();
        try {
            gpuProcessor.reset();
        } catch (Throwable e) {
        }
    }

    @Override
    public Bitmap process() {
        logger.log("do filter");
        String script = params.genScript();
        logger.log("script:" + script);
        // The returned bitmap may not hold the result yet, since the script runs asynchronously.
        gpuProcessor.applyScriptAsync(script, resultBitmap, null);
        return resultBitmap;
    }

    public void applyScript() {
        String script = params.genScript();
        logger.log("script:" + script);
        gpuProcessor.renderScript(script);
    }

    /**
     * Both the processor and this task switch to the new preview source.
     */
    public void updatePreview(Bitmap previewSource) {
        gpuProcessor.setSource(previewSource, true, false);
        this.sourceBitmap = previewSource;
    }

    public void setTextureLoader(ICGETextureLoader textureLoader) {
        gpuProcessor.setTextureLoader(textureLoader);
    }
}
