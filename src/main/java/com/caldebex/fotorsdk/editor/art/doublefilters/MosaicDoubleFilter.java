package com.caldebex.fotorsdk.editor.art.doublefilters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.caldebex.fotorsdk.editor.art.BitmapTransformer;
import com.caldebex.fotorsdk.editor.art.PersonPainter;
import com.caldebex.fotorsdk.entity.MosaicPath;
import com.caldebex.fotorsdk.filter.AssetsLevel;
import com.caldebex.fotorsdk.filter.params.EffectsParams;
import com.caldebex.fotorsdk.filter.textureloader.TextureLoaderFactory;
import com.caldebex.fotorsdk.paid.ToastUtils;
import com.caldebex.fotorsdk.plugins.PluginRegistry;
import com.caldebex.libcge.CGEProcessor;
import com.caldebex.libcge.gpu.info.GpuInfo;
import com.caldebex.libcge.impl.DefaultCGEProcessor;
import com.caldebex.libcge.impl.GpuCGEProcessor;

import java.util.List;

/**
 * Renders the double-exposure result: two effect scripts run over the source, one under OVERLAY
 * and one cut out by the painted mosaic mask, then merged with a blur.
 */
public class MosaicDoubleFilter extends BitmapTransformer {

    private final Context context;
    private final Bitmap referenceBitmap;
    private final EffectsParams params1;
    private final EffectsParams params2;
    private final List<MosaicPath> mosaicPaths;
    private final PluginRegistry.PluginHandle pluginRef;
    private CGEProcessor cgeFilterMain;
    private CGEProcessor cgeFilterSub;

    public MosaicDoubleFilter(Context context, Bitmap referenceBitmap, EffectsParams params1, EffectsParams params2, List<MosaicPath> mosaicPaths, PluginRegistry.PluginHandle pluginRef) {
        this.context = context;
        this.referenceBitmap = referenceBitmap;
        this.params1 = params1;
        this.params2 = params2;
        this.mosaicPaths = mosaicPaths;
        this.pluginRef = pluginRef;
    }

    /**
     * Both processors use the same backend, so the two outputs share one path. An image whose
     * longest side reaches the GPU texture limit falls back to the default processor.
     */
    private void initFilters(Bitmap bitmap) {
        // GPU processor only when supported and the image's longest side is below the limit
        boolean useGpu = GpuInfo.isSupported(context) && Math.max(bitmap.getWidth(), bitmap.getHeight()) < GpuInfo.getMaxTextureSize();
        if (useGpu) {
            cgeFilterMain = new GpuCGEProcessor(context, false, false, true);
            cgeFilterSub = new GpuCGEProcessor(context, false, false, true);
        } else {
            cgeFilterMain = new DefaultCGEProcessor(context, false, false, true);
            cgeFilterSub = new DefaultCGEProcessor(context, false, false, true);
        }
    }

    @Override
    protected Bitmap transform(Bitmap sourceBitmap) {
        if (sourceBitmap == null) return null;
        // The result is taken from Glide's bitmap pool at source size. If any step throws, the
        // catch returns null in its place.
        Bitmap result = Glide.get(ToastUtils.appContext).getBitmapPool().get(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        try {
            initFilters(sourceBitmap);
            int originalWidth = sourceBitmap.getWidth();
            int originalHeight = sourceBitmap.getHeight();
            int maskWidth = referenceBitmap.getWidth();
            int maskHeight = referenceBitmap.getHeight();

            // The names are crossed: scale1x is the height ratio and scale1y the width ratio. The
            // matrix below is built as (scale1y, scale1x), which maps x by width and y by height.
            // For example, a 2000x1000 source over a 500x250 mask gives 4 on both axes.
            float scale1x = originalHeight * 1.0f / maskHeight;
            float scale1y = originalWidth * 1.0f / maskWidth;

            // Strokes after the first use the smaller axis ratio, so widths stay within the
            // tighter dimension when the aspect ratios differ.
            float scale2 = Math.min(scale1x, scale1y);

            Paint paint = new Paint(Paint.DITHER_FLAG);
            paint.setFilterBitmap(true);
            paint.setDither(true);

            // This reads the first path without changing the caller's list, and the loop below
            // starts after it. An empty list throws here, and that ends in a null
            // result.
            MosaicPath mPath = mosaicPaths.get(0);

            //用于最后的颜色渲染
            Paint paint3 = new Paint();
            paint3.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));
            paint3.setAntiAlias(true);
            paint3.setDither(true);
            Paint blurPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            blurPaint.setDither(true);
            blurPaint.setMaskFilter(new BlurMaskFilter(PersonPainter.getBlurRadius(sourceBitmap), BlurMaskFilter.Blur.NORMAL));

            Paint filletPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            filletPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            filletPaint.setDither(true);

            // Every working bitmap matches the source size, so the full-canvas draws at 0,0 line
            // up pixel for pixel.
            Bitmap paint2Bitmap = Glide.get(ToastUtils.appContext).getBitmapPool().get(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Bitmap paintResultBitmap = Glide.get(ToastUtils.appContext).getBitmapPool().get(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Bitmap duoToneFilterBitmap = Glide.get(ToastUtils.appContext).getBitmapPool().get(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Bitmap filter2Bitmap = Glide.get(ToastUtils.appContext).getBitmapPool().get(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Glide.get(ToastUtils.appContext).getBitmapPool().get(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);

            Canvas paint2Canvas = new Canvas(paint2Bitmap);
            Paint paint2Paint = new Paint();
            paint2Paint.setAntiAlias(false);
            paint2Paint.setDither(false);
            paint2Paint.setStrokeJoin(Paint.Join.ROUND);
            paint2Paint.setStrokeCap(Paint.Cap.ROUND);
            paint2Paint.setColor(Color.RED);
            paint2Paint.setFilterBitmap(true);
            paint2Paint.setStyle(Paint.Style.STROKE);

            Paint paintClean = new Paint(paint2Paint);
            paintClean.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

            Matrix scaleMatrix = new Matrix();
            scaleMatrix.postScale(scale1y, scale1x);

            Path tempPath = new Path();

            // A size of -1 marks a filled region, such as the person outline, rather than a
            // stroke. Only a stroked first path gets the blurred soft edge.
            if (mPath.size == -1) {
                paint2Paint.setStyle(Paint.Style.FILL);
            } else {
                paint2Paint.setStyle(Paint.Style.STROKE);
                // The first stroke is scaled by the height ratio, while later strokes use scale2.
                paint2Paint.setStrokeWidth(mPath.size * scale1x);
                paint2Paint.setMaskFilter(new BlurMaskFilter(PersonPainter.getBlurRadius(sourceBitmap), BlurMaskFilter.Blur.NORMAL));
            }
            mPath.path.transform(scaleMatrix, tempPath);
            paint2Canvas.drawPath(tempPath, paint2Paint);
            // Style and mask filter are reset so the remaining strokes are hard-edged outlines.
            paint2Paint.setStyle(Paint.Style.STROKE);
            paint2Paint.setMaskFilter(null);

            for (int i = 1; i < mosaicPaths.size(); i++) {
                MosaicPath node = mosaicPaths.get(i);
                tempPath.reset();
                node.path.transform(scaleMatrix, tempPath);
                // Clean strokes use DST_OUT, which erases earlier mask pixels along their path.
                // Because of that, list order decides what stays visible.
                if (node.type == MosaicPath.TYPE_CLEAN) {
                    paintClean.setStrokeWidth(node.size * scale2);
                    paint2Canvas.drawPath(tempPath, paintClean);
                } else {
                    paint2Paint.setStrokeWidth(node.size * scale2);
                    paint2Canvas.drawPath(tempPath, paint2Paint);
                }
            }

            // This canvas draws into result even though it is named after filter2.
            Canvas filter2Canvas = new Canvas(result);

            cgeFilterMain.setTextureLoader(TextureLoaderFactory.create(context, (PluginRegistry.AssetLoader) pluginRef, AssetsLevel.ORIGINAL));
            cgeFilterMain.setSource(sourceBitmap, false, true);
            String script = params1.genScript();
            // For a blend below 1, the script is wrapped in a temporary layer so the effect mixes
            // with the unfiltered source at the display opacity.
            if (params1.getBlend() < 1) {
                script = "layer tmp start;" +
                        script +
                        "layer tmp swap;" +
                        "blend layer tmp opacity " + params1.getDisplayBlend() + ";" +
                        "layer tmp end;";
            }
            // The call is asynchronous with a null callback, and filter2Bitmap is drawn further
            // down. The output bitmap must be filled before that draw.
            cgeFilterMain.applyScriptAsync(script, filter2Bitmap, null);

            cgeFilterSub.setTextureLoader(TextureLoaderFactory.create(context, (PluginRegistry.AssetLoader) pluginRef, AssetsLevel.ORIGINAL));
            cgeFilterSub.setSource(sourceBitmap, false, true);
            String script2 = params2.genScript();
            if (params2.getBlend() < 1) {
                script2 = "layer tmp start;" +
                        script2 +
                        "layer tmp swap;" +
                        "blend layer tmp opacity " + params2.getDisplayBlend() + ";" +
                        "layer tmp end;";
            }
            cgeFilterSub.applyScriptAsync(script2, duoToneFilterBitmap, null);

            Canvas paintResultCanvas = new Canvas(paintResultBitmap);

            ColorMatrix colorMatrix = new ColorMatrix();
            colorMatrix.setSaturation(0);

            // The second effect is drawn first. Then DST_IN keeps it only where the red mosaic
            // mask has alpha.
            paintResultCanvas.drawBitmap(duoToneFilterBitmap, 0, 0, paint);
            paintResultCanvas.save();

            paint.setColorFilter(null);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

            paintResultCanvas.drawBitmap(paint2Bitmap, 0, 0, paint);
            paint.setXfermode(null);
            paintResultCanvas.restore();

            // The first effect goes onto the empty result with OVERLAY. The masked second effect
            // is then drawn on top with a blur that softens its edges.
            filter2Canvas.drawBitmap(filter2Bitmap, 0, 0, paint3);
            filter2Canvas.drawBitmap(paintResultBitmap, 0, 0, blurPaint);

            paintResultBitmap.recycle();
            filter2Bitmap.recycle();
            paint2Bitmap.recycle();
            filter2Bitmap.recycle();
            duoToneFilterBitmap.recycle();
            // Both processors are reset only on success, so an exception skips this and the
            // recycles above.
            cgeFilterMain.reset();
            cgeFilterSub.reset();
        } catch (Exception e) {
            LogUtils.e("oom doFilter() called with: sourceBitmap = [" + sourceBitmap + "]");
            result = null;
        }
        return result;
    }
}
