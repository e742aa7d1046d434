/*
 * Builds a duotone composite from a photo, a list of brush paths and three layer images named by a
 * DuoToneInfo. The paths are drawn into a mask at the source's resolution, and the source runs
 * through the filter script from EffectsParams on a GPU or fallback engine. It is then cut down to
 * the masked area. Backdrop, back layer, masked photo and front layer are stacked, in that order,
 * into a pooled bitmap the size of the source. targetBitmap only supplies the reference size that
 * the paths and layer images were laid out against, and the constructor's matrix is applied to the
 * back and front layers.
 */
package com.caldebex.fotorsdk.editor.art.duotone;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.caldebex.fotorsdk.editor.art.BitmapTransformer;
import com.caldebex.fotorsdk.editor.art.PersonPainter;
import com.caldebex.fotorsdk.entity.DuoTonePackInfo;
import com.caldebex.fotorsdk.entity.MosaicPath;
import com.caldebex.fotorsdk.expand.ExpandData;
import com.caldebex.fotorsdk.filter.AssetsLevel;
import com.caldebex.fotorsdk.filter.params.EffectsParams;
import com.caldebex.fotorsdk.filter.textureloader.TextureLoaderFactory;
import com.caldebex.fotorsdk.paid.ToastUtils;
import com.caldebex.fotorsdk.plugins.PluginRegistry;
import com.caldebex.fotorsdk.utils.BitmapDecodeUtils;
import com.caldebex.fotorsdk.utils.BitmapUtils;
import com.caldebex.libcge.CGEProcessor;
import com.caldebex.libcge.gpu.util.GpuInfo;

import java.util.List;

public class DuoToneProcessor extends BitmapTransformer {
    private final List<MosaicPath> mosaicPaths;
    private final EffectsParams effectsParams;
    private final Matrix matrix;
    private final DuoTonePackInfo.DuoToneInfo duoToneInfo;
    private final Bitmap targetBitmap;
    /**
     * Copied from duoToneInfo; it is cast to an asset loader for the engine's textures, and it
     * also resolves the layer image URIs.
     */
    private final PluginRegistry.PluginHandle pluginRef;
    private final Context context;
    /**
     * Created anew on each transform call and released after compositing.
     */
    private CGEProcessor gpuEngine;

    public DuoToneProcessor(Context context, Bitmap targetBitmap, List<MosaicPath> mosaicPaths, EffectsParams effectsParams, DuoTonePackInfo.DuoToneInfo duoToneInfo, Matrix matrix) {
        this.context = context;
        this.targetBitmap = targetBitmap;
        this.mosaicPaths = mosaicPaths;
        this.effectsParams = effectsParams;
        this.matrix = matrix;
        this.duoToneInfo = duoToneInfo;
        this.pluginRef = duoToneInfo.pluginRef;
    }

    /**
     * The GPU engine is chosen only when the device supports it and the longest edge is strictly
     * below the maximum texture size; otherwise, including at exactly that size, the fallback
     * engine runs.
     */
    private void createEngine(Bitmap baseBitmap) {
        int maxEdge = Math.max(baseBitmap.getWidth(), baseBitmap.getHeight());
        boolean bigTexture = false;
        if (GpuInfo.isSupported(context) && maxEdge < GpuInfo.getMaxTextureSize()) {
            bigTexture = true;
        }
        if (bigTexture) {
            gpuEngine = new com.caldebex.libcge.engine.GpuProcessor(context, false, false, true);
        } else {
            gpuEngine = new com.caldebex.libcge.engine.FallbackProcessor(context, false, false, true);
        }
    }

    /**
     * Stretches the layer to exactly the target size, without keeping its aspect ratio; a 400x300
     * image against a 1000x1000 target scales by 2.5 horizontally and about 3.33 vertically.
     */
    private Bitmap scaleToTarget(Bitmap layerBitmap) {
        float scaleX = targetBitmap.getWidth() * 1.0f / layerBitmap.getWidth();
        float scaleY = targetBitmap.getHeight() * 1.0f / layerBitmap.getHeight();
        return BitmapUtils.scaleBitmap(layerBitmap, scaleX, scaleY);
    }

    /**
     * The field matrix is applied first, then the image is scaled uniformly so its width equals
     * the target width. If it ends up taller than the target, only the top target-sized rectangle
     * is kept. For example, 500x800 against a 1000x1000 target scales by 2 to 1000x1600 and is
     * cropped to rows 0 to 1000.
     */
    private Bitmap transformAndCrop(Bitmap source) {
        float[] values = new float[9];
        matrix.getValues(values);

        Matrix scaleMatrix = new Matrix();
        float px = source.getWidth() * 1.0f / 2;
        float py = source.getHeight() * 1.0f / 2;

        scaleMatrix.postScale(values[0], values[4], px, py);
        source = BitmapUtils.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, false);
        float scaleX = targetBitmap.getWidth() * 1.0f / source.getWidth();
        float scale = Math.max(scaleX, scaleX);
        Bitmap output = BitmapUtils.scaleBitmap(source, scale);
        if (output.getHeight() > targetBitmap.getHeight()) {
            Rect rect = new Rect();
            rect.left = 0;
            rect.top = 0;
            rect.right = targetBitmap.getWidth();
            rect.bottom = targetBitmap.getHeight();
            Bitmap scaledBitmap = BitmapUtils.scaleBitmap(source, scale);
            output = BitmapUtils.cropBitmap(scaledBitmap, rect);
        }
        return output;
    }

    @Override
    protected Bitmap transform(Bitmap source) {
        // A null source yields null before any engine or pooled bitmap is created.
        if (source == null) {
            return null;
        }
        createEngine(source);
        float scale;
        int width = source.getWidth();
        int height = source.getHeight();
        int toWidth = targetBitmap.getWidth();
        int toHeight = targetBitmap.getHeight();

        // These ratios map target coordinates to source pixels; a 2000x1500 source against a
        // 1000x1000 target gives scaleX 2.0, scaleY 1.5 and scale 1.5.
        float scaleY = height * 1.0f / toHeight;
        float scaleX = width * 1.0f / toWidth;
        scale = Math.min(scaleY, scaleX);

        // The first path is read without changing the caller's list, which must not be empty; the
        // loop below starts after it.
        MosaicPath mosaicPath = mosaicPaths.get(0);
        //create mask bitmap
        Bitmap maskBmp = Glide.get(ToastUtils.appContext)
                .getBitmapPool().get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        // All three pooled buffers match the source size, so the mask, the masked photo and the
        // output line up pixel for pixel.
        Bitmap filterOutBmp = Glide.get(ToastUtils.appContext)
                .getBitmapPool().get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Bitmap outputBitmap = Glide.get(ToastUtils.appContext)
                .getBitmapPool().get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas maskCanvas = new Canvas(maskBmp);
        Paint strokePaint = new Paint();
        strokePaint.setAntiAlias(false);
        strokePaint.setDither(false);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setColor(Color.RED);
        strokePaint.setFilterBitmap(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        // It copies the stroke settings before any blur or width is set; DST_OUT removes mask
        // alpha wherever a clean path is stroked.
        Paint erasePaint = new Paint(strokePaint);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);
        //draw first path
        Path transformedPath = new Path();
        // A size of -1 makes the first path a filled region; any other size strokes it with a
        // blurred edge, and that blur filter stays on the paint for the later strokes too.
        if (mosaicPath.size == -1) {
            strokePaint.setStyle(Paint.Style.FILL);
        } else {
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(mosaicPath.size * scaleY);
            strokePaint.setMaskFilter(new BlurMaskFilter(PersonPainter.getBlurRadius(source), BlurMaskFilter.Blur.NORMAL));
        }
        mosaicPath.path.transform(matrix, transformedPath);
        maskCanvas.drawPath(transformedPath, strokePaint);
        // The later paths are always strokes, even after a filled first path.
        strokePaint.setStyle(Paint.Style.STROKE);
        //layers
        for (int i = 1; i < mosaicPaths.size(); i++) {
            mosaicPath = mosaicPaths.get(i);
            transformedPath.reset();
            mosaicPath.path.transform(matrix, transformedPath);
            // Non-clean paths add to the mask and clean paths erase from it, so the list order
            // decides which stroke wins where they overlap.
            if (mosaicPath.type != MosaicPath.TYPE_CLEAN) {
                strokePaint.setStrokeWidth(mosaicPath.size * scale);
                maskCanvas.drawPath(transformedPath, strokePaint);
            } else {
                erasePaint.setStrokeWidth(mosaicPath.size * scale);
                maskCanvas.drawPath(transformedPath, erasePaint);
            }
        }

        Paint paint = new Paint(Paint.DITHER_FLAG);
        paint.setAntiAlias(true);
        paint.setDither(true);
        Canvas outputCanvas = new Canvas(outputBitmap);
//filter the source bitmap and then draw it
        gpuEngine.setTextureLoader(TextureLoaderFactory.create(context, (PluginRegistry.AssetLoader) pluginRef, AssetsLevel.ORIGINAL));
        gpuEngine.loadImage(source, false, true);

        String script = effectsParams.genScript();
        // When the blend is below 1, the filter runs on a temporary layer that is then blended
        // over the unfiltered image at the display blend opacity, so a partial blend mixes
        // filtered and original pixels.
        if (effectsParams.getBlend() < 1f) {
            String blendScript = "layer tmp start;"
                    + script
                    + "layer tmp swap;blend layer tmp opacity " + effectsParams.getDisplayBlend() + ";layer tmp end;";
            script = blendScript;
        }
        // The source is drawn below after this call and is what the mask is applied to.
        gpuEngine.runScript(script, source, null);
        Canvas canvas = new Canvas(filterOutBmp);
        // draw transformed org bitmap
        canvas.drawBitmap(source, 0, 0, paint);
        canvas.save();
        // calculate the intersection of unchanged image and mask bitmap
        paint.setColorFilter(null);
        // DST_IN keeps the photo's pixels only where the mask has alpha, scaled by it, so
        // unpainted areas become transparent and let the layers beneath show through.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // and then draw it
        canvas.drawBitmap(maskBmp, 0, 0, paint);
        paint.setXfermode(null);
        canvas.restore();

//load the duotone layer images
        Uri backdropUri = ExpandData.createImageUri(duoToneInfo.base_map, duoToneInfo.pluginRef);
        Uri backUri = ExpandData.createImageUri(duoToneInfo.back_item, duoToneInfo.pluginRef);
        Uri frontUri = ExpandData.createImageUri(duoToneInfo.front_item, duoToneInfo.pluginRef);

        try {
            Bitmap backdropBitmap = BitmapDecodeUtils.decode(context, backdropUri);
            Bitmap backBitmap = BitmapDecodeUtils.decode(context, backUri);
            Bitmap frontBitmap = BitmapDecodeUtils.decode(context, frontUri);
            //after calculation the final rect and size ,scale them
            Bitmap scaledBackdropBitmap = scaleToTarget(backdropBitmap);
            Bitmap scaledBackBitmap = transformAndCrop(backBitmap);
            Bitmap scaledFrontBitmap = transformAndCrop(frontBitmap);
            //scale size
            Bitmap scaledScaleBackBitmap = BitmapUtils.scaleBitmap(scaledBackBitmap, scale);
            Bitmap scaledScaleBackdropBitmap = BitmapUtils.scaleBitmap(scaledBackdropBitmap, scale);
            Bitmap scaledScaleFrontBitmap = BitmapUtils.scaleBitmap(scaledFrontBitmap, scale);

            Paint layerPaint = new Paint();
            layerPaint.setAntiAlias(true);
            layerPaint.setDither(true);
            layerPaint.setFilterBitmap(true);

            float deltaY = 0;
            // Only the back layer's height decides the vertical offset; a 1500-pixel-high source
            // with a 1200-pixel back layer gives deltaY 150. The same offset is reused for the
            // front layer.
            if (scaledScaleBackBitmap.getHeight() < source.getHeight()) {
                deltaY = (source.getHeight() -
                        scaledScaleBackBitmap.getHeight()) / 2;
            }
            outputCanvas.drawBitmap(scaledScaleBackdropBitmap, 0, 0, layerPaint);
            outputCanvas.save();
            outputCanvas.translate(0, deltaY);
            outputCanvas.drawBitmap(scaledScaleBackBitmap, 0, 0, layerPaint);
            outputCanvas.restore();
            // The masked photo sits between the back and front layers, so the front layer can
            // cover the person.
            outputCanvas.drawBitmap(filterOutBmp, 0, 0, layerPaint);
            outputCanvas.translate(0, deltaY);
            outputCanvas.drawBitmap(scaledScaleFrontBitmap, 0, 0, layerPaint);
            gpuEngine.release();
            backBitmap.recycle();
            backdropBitmap.recycle();
            scaledScaleBackBitmap.recycle();
            scaledScaleFrontBitmap.recycle();
            frontBitmap.recycle();
            maskBmp.recycle();
            filterOutBmp.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return outputBitmap;
    }
}
