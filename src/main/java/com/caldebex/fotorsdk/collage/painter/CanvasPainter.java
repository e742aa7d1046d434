/*
 * Paints the collage background across the whole canvas and then drop shadows under the given
 * paths. Callers configure it with setBackgroundParam and setShadow before draw. Each draw
 * rebuilds the paint and reloads the background, a solid color or a repeating texture bitmap, then
 * drops it again, so no decoded texture outlives a draw. A true return means the background could
 * not be loaded and nothing was drawn.
 */
package com.caldebex.fotorsdk.collage.painter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import com.caldebex.fotorsdk.collage.entity.BackgroundInfo;
import com.caldebex.fotorsdk.collage.params.BackgroundParam;
import com.caldebex.fotorsdk.plugins.FeaturePack;
import com.caldebex.fotorsdk.plugins.PluginRegistry;
import com.caldebex.fotorsdk.utils.BitmapDecodeUtils;
import com.caldebex.fotorsdk.utils.BitmapUtils;
import com.caldebex.fotorsdk.utils.FotorIOUtils;

import java.io.InputStream;
import java.util.List;

public class CanvasPainter implements ICollagePainter {

    private Context context;
    private Drawable drawable;
    private BackgroundParam backgroundParam;
    private List<Path> paths;
    private float shadowRadius;
    private Paint paint;
    private int canvasWidth;
    private int canvasHeight;
    /**
     * Output size, used together with the canvas size to scale the texture; set by
     * setBackgroundParam.
     */
    private int targetWidth;
    private int targetHeight;
    private int zIndex = 0;

    public CanvasPainter(Context context) {
        this.context = context;
    }

    private void drawBackground(Canvas canvas) {
        if (drawable != null) {
            drawable.setBounds(0, 0, canvasWidth, canvasHeight);
            drawable.draw(canvas);
        }
    }

    /**
     * The radius is given in dp and converted to pixels. Each path is filled with the light gray
     * paint carrying a black shadow with no offset, so the shadow spreads evenly around the shape.
     */
    private void drawShadow(Canvas canvas) {
        if (shadowRadius > 0 && paths != null) {
            int color = Color.argb(0xff, 0, 0, 0);

            float shadowRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.shadowRadius,
                    context.getResources().getDisplayMetrics());

            paint.setShadowLayer(shadowRadius, 0, 0, color);

            for (Path path : paths) {
                canvas.drawPath(path, paint);
            }
        }
    }

    /**
     * A fresh paint each time means no shadow layer carries over from a previous draw.
     */
    private boolean setup(int width, int height) {
        boolean unrecyclable = false;

        paint = new Paint();
        paint.setColor(Color.LTGRAY);

        canvasWidth = width;
        canvasHeight = height;

        // 图片按需装载
        unrecyclable = loadBackground();

        return unrecyclable;
    }

    private boolean loadBackground() {
        boolean unrecyclable = true;

        // No background configured counts as success, and draw then paints only the shadows.
        if (backgroundParam == null) {
            return false;
        }

        BackgroundInfo backgroundInfo = backgroundParam.getBackgroundInfo();
        FeaturePack featurePack = backgroundParam.getFeaturePack();

        // Cleared first so a failed texture load leaves it null, and the check at the end then
        // reports failure.
        drawable = null;

        if (backgroundInfo.isTexture()) {

            try {
                PluginRegistry.AssetLoader assetLoader =
                        (PluginRegistry.AssetLoader) PluginRegistry.obtainPlugin(context, featurePack);

                int[] size = new int[2];
                // The asset with the s_ prefix is opened only for its dimensions, which set the
                // tiling scale of the full asset decoded next.
                InputStream assetStream = assetLoader.openAsset("s_" + backgroundInfo.getResName());

                BitmapDecodeUtils.decodeImageBounds(assetStream, size);
                FotorIOUtils.closeSilently(assetStream);

                assetStream = assetLoader.openAsset(backgroundInfo.getResName());

                Bitmap bitmap = BitmapDecodeUtils.decodeStream(assetStream);
                FotorIOUtils.closeSilently(assetStream);

                // 比例因子
                float factor = Math.min((float) size[0] / bitmap.getWidth(),
                        (float) size[1] / bitmap.getHeight());
                // 目标因子
                float targetFactor = Math.min((float) targetWidth / canvasWidth,
                        (float) targetHeight / canvasHeight);
                // 设计稿屏幕密度
                float targetDensity = 320.0f;
                // 当前屏幕密度
                float currentDensity = context.getResources().getDisplayMetrics().densityDpi;
                // 最终因子
                float scale = factor * (currentDensity / targetDensity) / targetFactor;

                // Worked example: a 100 by 100 s_ asset over a 200 by 200 bitmap gives factor 0.5;
                // a 1000 by 1000 target over a 500 by 500 canvas gives targetFactor 2; at 480 dpi
                // the density ratio is 1.5, so scale = 0.5 x 1.5 / 2 = 0.375.
                bitmap = BitmapUtils.createScaleBitmap(bitmap, scale, scale, true);

                BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
                // Repeat tiling fills the canvas-sized bounds set in drawBackground with copies of
                // the scaled bitmap.
                bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

                drawable = bitmapDrawable;
                unrecyclable = false;
            } catch (Exception e) {
                // 加载失败，unrecyclable 保持为 true
            }
        } else {
            // Colors may be written with a 0x prefix, e.g. 0xFF336699 becomes #FF336699 for
            // Color.parseColor.
            String value = backgroundInfo.getColor().replace("0x", "#");
            drawable = new ColorDrawable(Color.parseColor(value));
            unrecyclable = false;
        }

        if (drawable == null) {
            unrecyclable = true;
        }

        return unrecyclable;
    }

    private void releaseDrawable() {
        drawable = null;
    }

    @Override
    public PainterType getPainterType() {
        return PainterType.Canvas;
    }

    /**
     * 绘制画布
     */
    public boolean draw(Canvas canvas, int width, int height) {
        boolean unrecyclable = setup(width, height);

        if (unrecyclable) {
            return unrecyclable;
        }

        // The background goes first so the shadowed path fills are painted over it.
        drawBackground(canvas);
        drawShadow(canvas);

        // The drawable is dropped after every draw, so the next draw decodes the texture again.
        releaseDrawable();

        return unrecyclable;
    }

    @Override
    public int getZIndex() {
        return zIndex;
    }

    public void setBackgroundParam(BackgroundParam param, int targetWidth, int targetHeight) {
        this.backgroundParam = param;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
    }

    public void setShadow(float shadowRadius, List<Path> paths) {
        this.shadowRadius = shadowRadius;
        this.paths = paths;
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }
}
