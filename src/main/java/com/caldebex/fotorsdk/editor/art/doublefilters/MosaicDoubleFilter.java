/*
 * Builds one output bitmap from two script-rendered versions of a source bitmap and a mask drawn
 * from paths. The mask is drawn by scaling each MosaicPath from the reference bitmap's size up to
 * the source size. The back rendering is drawn onto the result in OVERLAY mode. The front
 * rendering is cut to the mask with DST_IN and drawn on top through a blurred paint. Each
 * transform call builds a fresh pair of CGE processors and resets them when it finishes, and any
 * exception makes it log and return null.
 */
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

public class MosaicDoubleFilter extends BitmapTransformer {

    private final Context context;
    /**
     * Only its width and height are read; they define the coordinate space the paths are drawn in.
     */
    private final Bitmap referenceBitmap;
    private final EffectsParams backParams;
    private final EffectsParams frontParams;
    /**
     * The first entry is treated differently from the rest when the mask is drawn.
     */
    private final List<MosaicPath> mosaicPaths;
    /**
     * Cast to PluginRegistry.AssetLoader when texture loaders are made. If the cast fails, the
     * exception is caught and transform returns null.
     */
    private final PluginRegistry.PluginHandle pluginRef;
    /**
     * Both processors are reassigned by initFilters on every transform call, so they hold no state
     * between calls.
     */
    private CGEProcessor cgeFilterMain;
    private CGEProcessor cgeFilterSub;

    public MosaicDoubleFilter(Context context, Bitmap referenceBitmap, EffectsParams backParams, EffectsParams frontParams, List<MosaicPath> mosaicPaths, PluginRegistry.PluginHandle pluginRef) {
        this.context = context;
        this.referenceBitmap = referenceBitmap;
        this.backParams = backParams;
        this.frontParams = frontParams;
        this.mosaicPaths = mosaicPaths;
        this.pluginRef = pluginRef;
    }

    /**
     * Both processors are always of the same kind, so the back and front renderings go through the
     * same backend.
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
        // A null source returns before any pooled bitmap is taken.
        if (sourceBitmap == null) return null;
        // Taken before the try block; if anything below throws, this reference is replaced by null
        // and the bitmap is not returned.
        Bitmap result = Glide.get(ToastUtils.appContext).getBitmapPool().get(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        try {
            initFilters(sourceBitmap);
            int originalWidth = sourceBitmap.getWidth();
            int originalHeight = sourceBitmap.getHeight();
            int maskWidth = referenceBitmap.getWidth();
            int maskHeight = referenceBitmap.getHeight();

            // The matrix below is built as (widthScale, heightScale), which maps x by width and y by
            // height.
            // For example, a 2000x1000 source over a 500x250 mask gives 4 on both axes.
            float heightScale = originalHeight * 1.0f / maskHeight;
            float widthScale = originalWidth * 1.0f / maskWidth;

            // Stroke widths use the smaller axis ratio. For example, a 2000x1000 source over a
            // 500x500 mask gives widthScale 4, heightScale 2 and strokeScale 2, so a size-10
            // stroke becomes 20 px.
            float strokeScale = Math.min(heightScale, widthScale);

            Paint paint = new Paint(Paint.DITHER_FLAG);
            paint.setFilterBitmap(true);
            paint.setDither(true);

            // This reads the first path without changing the caller's list, and the loop below
            // starts after it. An empty list throws here, and that ends in a null
            // result.
            MosaicPath firstPath = mosaicPaths.get(0);

            //用于最后的颜色渲染
            Paint overlayPaint = new Paint();
            overlayPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));
            overlayPaint.setAntiAlias(true);
            overlayPaint.setDither(true);
            Paint blurPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            blurPaint.setDither(true);
            // The blur radius depends on the source bitmap through PersonPainter. It softens the
            // edges of the masked front layer in the final draw.
            blurPaint.setMaskFilter(new BlurMaskFilter(PersonPainter.getBlurRadius(sourceBitmap), BlurMaskFilter.Blur.NORMAL));

            Paint filletPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            filletPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            filletPaint.setDither(true);

            // Every work buffer comes from Glide's bitmap pool at the source's exact size, so all
            // layers line up at origin 0,0.
            Bitmap maskBitmap = Glide.get(ToastUtils.appContext).getBitmapPool().get(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Bitmap paintResultBitmap = Glide.get(ToastUtils.appContext).getBitmapPool().get(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Bitmap frontFilterBitmap = Glide.get(ToastUtils.appContext).getBitmapPool().get(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Bitmap backFilterBitmap = Glide.get(ToastUtils.appContext).getBitmapPool().get(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Glide.get(ToastUtils.appContext).getBitmapPool().get(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);

            Canvas maskCanvas = new Canvas(maskBitmap);
            Paint maskPaint = new Paint();
            // The colour is irrelevant beyond its alpha, because the mask is only used as the
            // source of a DST_IN draw.
            maskPaint.setAntiAlias(false);
            maskPaint.setDither(false);
            maskPaint.setStrokeJoin(Paint.Join.ROUND);
            maskPaint.setStrokeCap(Paint.Cap.ROUND);
            maskPaint.setColor(Color.RED);
            maskPaint.setFilterBitmap(true);
            maskPaint.setStyle(Paint.Style.STROKE);

            // Copied before the blur mask filter is set further down, so erase strokes keep hard
            // edges. DST_OUT removes mask alpha wherever they are drawn.
            Paint paintClean = new Paint(maskPaint);
            paintClean.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

            Matrix scaleMatrix = new Matrix();
            scaleMatrix.postScale(widthScale, heightScale);

            Path tempPath = new Path();

            // A size of -1 draws the first path as a filled shape. Any other size draws it as a
            // blurred stroke.
            if (firstPath.size == -1) {
                maskPaint.setStyle(Paint.Style.FILL);
            } else {
                maskPaint.setStyle(Paint.Style.STROKE);
                // The first stroke is scaled by the height ratio, while later strokes use strokeScale.
                maskPaint.setStrokeWidth(firstPath.size * heightScale);
                maskPaint.setMaskFilter(new BlurMaskFilter(PersonPainter.getBlurRadius(sourceBitmap), BlurMaskFilter.Blur.NORMAL));
            }
            firstPath.path.transform(scaleMatrix, tempPath);
            maskCanvas.drawPath(tempPath, maskPaint);
            // Later paths are drawn as unblurred strokes, even if the first one was filled.
            maskPaint.setStyle(Paint.Style.STROKE);
            maskPaint.setMaskFilter(null);

            // Paths are applied in list order, so a clean stroke only erases what earlier paths
            // drew.
            for (int i = 1; i < mosaicPaths.size(); i++) {
                MosaicPath node = mosaicPaths.get(i);
                tempPath.reset();
                node.path.transform(scaleMatrix, tempPath);
                // TYPE_CLEAN paths erase from the mask; every other type adds to it.
                if (node.type == MosaicPath.TYPE_CLEAN) {
                    paintClean.setStrokeWidth(node.size * strokeScale);
                    maskCanvas.drawPath(tempPath, paintClean);
                } else {
                    maskPaint.setStrokeWidth(node.size * strokeScale);
                    maskCanvas.drawPath(tempPath, maskPaint);
                }
            }

            Canvas resultCanvas = new Canvas(result);

            cgeFilterMain.setTextureLoader(TextureLoaderFactory.create(context, (PluginRegistry.AssetLoader) pluginRef, AssetsLevel.ORIGINAL));
            cgeFilterMain.setSource(sourceBitmap, false, true);
            String script = backParams.genScript();
            // A blend of 1 or more uses the script unchanged. A lower blend wraps it in a
            // temporary layer that is blended back at getDisplayBlend opacity.
            if (backParams.getBlend() < 1) {
                script = "layer tmp start;" +
                        script +
                        "layer tmp swap;" +
                        "blend layer tmp opacity " + backParams.getDisplayBlend() + ";" +
                        "layer tmp end;";
            }
            // The call is asynchronous with a null callback, and backFilterBitmap is drawn further
            // down. The output bitmap must be filled before that draw.
            cgeFilterMain.applyScriptAsync(script, backFilterBitmap, null);

            cgeFilterSub.setTextureLoader(TextureLoaderFactory.create(context, (PluginRegistry.AssetLoader) pluginRef, AssetsLevel.ORIGINAL));
            cgeFilterSub.setSource(sourceBitmap, false, true);
            String frontScript = frontParams.genScript();
            if (frontParams.getBlend() < 1) {
                frontScript = "layer tmp start;" +
                        frontScript +
                        "layer tmp swap;" +
                        "blend layer tmp opacity " + frontParams.getDisplayBlend() + ";" +
                        "layer tmp end;";
            }
            cgeFilterSub.applyScriptAsync(frontScript, frontFilterBitmap, null);

            Canvas paintResultCanvas = new Canvas(paintResultBitmap);

            ColorMatrix colorMatrix = new ColorMatrix();
            colorMatrix.setSaturation(0);

            // The front rendering is copied first so that the DST_IN draw below keeps it only
            // where the mask has alpha.
            paintResultCanvas.drawBitmap(frontFilterBitmap, 0, 0, paint);
            paintResultCanvas.save();

            paint.setColorFilter(null);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

            paintResultCanvas.drawBitmap(maskBitmap, 0, 0, paint);
            paint.setXfermode(null);
            paintResultCanvas.restore();

            // The back rendering forms the base of the result, drawn with the OVERLAY paint.
            resultCanvas.drawBitmap(backFilterBitmap, 0, 0, overlayPaint);
            // The masked front layer goes on top. blurPaint's mask filter feathers its edges.
            resultCanvas.drawBitmap(paintResultBitmap, 0, 0, blurPaint);

            // The intermediate buffers are recycled, but the result is returned to the caller
            // unrecycled.
            paintResultBitmap.recycle();
            backFilterBitmap.recycle();
            maskBitmap.recycle();
            backFilterBitmap.recycle();
            frontFilterBitmap.recycle();
            cgeFilterMain.reset();
            cgeFilterSub.reset();
        } catch (Exception e) {
            LogUtils.e("oom doFilter() called with: sourceBitmap = [" + sourceBitmap + "]");
            result = null;
        }
        return result;
    }
}
