/*
 * Static helpers for making, copying, cropping, scaling, rotating and freeing Android bitmaps.
 * Blank bitmaps come from createBitmap(width, height, config), which clears them to transparent,
 * while transforms build a Matrix and pass it to the Matrix overload of Bitmap.createBitmap.
 * cropBitmap fits a requested rectangle inside the source, and resizeBitmap, straightenBitmap and
 * getStraiCropResult chain scaling or rotation with a centred or explicit crop. Several methods
 * hand back the input itself when there is nothing to do, so callers compare references before
 * recycling either bitmap.
 */
package com.caldebex.fotorsdk.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.caldebex.fotorsdk.jni.FotorNativeAlgothims;
import com.caldebex.fotorsdk.log.FotorLoggerFactory;

public class BitmapUtils {

    private static final String TAG = BitmapUtils.class.getSimpleName();
    private static final FotorLoggerFactory.FotorLogger logger = FotorLoggerFactory.getLogger(TAG,
            FotorLoggerFactory.LoggerType.CONSOLE);

    /**
     * Config for the width/height overload of createBitmap, and so also for createBitmap(View).
     */
    private static Bitmap.Config defaultConfig = Bitmap.Config.ARGB_8888;

    public static Bitmap copy(Bitmap src, Bitmap.Config config) {

        // The new bitmap is cleared to transparent before drawing, and the Canvas converts pixels
        // from the source config to the requested one.
        Bitmap outBitmap = createBitmap(src.getWidth(), src.getHeight(), config);

        Canvas canvas = new Canvas(outBitmap);
        canvas.drawBitmap(src, 0, 0, null);

        return outBitmap;
    }

    /**
     * 复制像素到另一个Bitmap,注意，两个Bitmap 要一样的宽、高及像素格式。
     *
     * @param src
     *            原始图片
     * @param target
     *            目标图片
     * @return 是否复制成功
     */
    public static boolean copyPixels(Bitmap src, Bitmap target) {
        try {
            // The native copy runs only when both bitmaps match in width, height and config; any
            // mismatch returns false with the target untouched.
            if (src != null && target != null && src.getWidth() == target.getWidth()
                    && src.getHeight() == target.getHeight() && src.getConfig() == target.getConfig()) {
                FotorNativeAlgothims.nativeCopyPixels(src, target);
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            logger.debug("copy pixels is occur error");
            // 如果复制像素异常，后备方案，可能慢一点
            try {
                // Fallback buffer holds one int per pixel, so a 1000x1000 image needs about 4 MB
                // here; rows are read and written with the image width as the stride.
                int pixels[] = new int[src.getWidth() * src.getHeight()];
                src.getPixels(pixels, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
                target.setPixels(pixels, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
                return true;
            } catch (Exception e1) {
                return false;
            }
        }
    }

    /**
     * 创建复制Bitmap,效率较慢，只适用于拷贝作的场合，如保存
     */
    public static Bitmap createBitmap(Bitmap src) {
        // Always yields a new bitmap with the same size and config, drawn through copy.
        return copy(src, src.getConfig());
    }

    public static Bitmap createBitmap(int width, int height) {
        return createBitmap(width, height, defaultConfig);
    }

    public static Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        if (bitmap != null) {
            // Clears the pixels so anything drawn later sits on transparency.
            bitmap.eraseColor(Color.TRANSPARENT);
        }
        return bitmap;
    }

    public static Bitmap createBitmap(Bitmap src, int x, int y, int width, int height, Matrix matrix, boolean filter) {
        return Bitmap.createBitmap(src, x, y, width, height, matrix, filter);
    }

    public static Bitmap createBitmap(View view) {
        // Uses the view's current laid-out size; a view with zero width or height makes
        // Bitmap.createBitmap throw IllegalArgumentException.
        Bitmap bitmap = createBitmap(view.getWidth(), view.getHeight());
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 剪切获取部分bitmap图片
     *
     * @param src
     *            要剪切的图片
     * @param crop
     *            要剪切出的图片大小
     * @return 剪切后的图片，剪切区域无效时返回原图
     * @throws java.lang.OutOfMemoryError
     */
    public static Bitmap cropBitmap(Bitmap src, Rect crop) throws OutOfMemoryError {

        int left = crop.left;
        int top = crop.top;
        int width = crop.width();
        int height = crop.height();
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        // An empty or inverted rectangle returns the source object itself, not a copy.
        if (width <= 0 || height <= 0) {
            return src;
        }
        // Size is clamped first, then the origin slides so the whole rectangle fits: for a 100x80
        // source and crop (90,10,130,50), width stays 40 and left moves from 90 to 60.
        if (width > srcWidth) {
            width = srcWidth;
        }
        if (height > srcHeight) {
            height = srcHeight;
        }
        if (left < 0) {
            left = 0;
        }
        if (top < 0) {
            top = 0;
        }
        if (left + width > srcWidth) {
            left = srcWidth - width;
        }
        if (top + height > srcHeight) {
            top = srcHeight - height;
        }
        return createBitmap(src, left, top, width, height, new Matrix(), false);
    }

    /**
     * 缩放bitmap图片
     *
     * @param source
     *            要缩放的图片
     * @param maxWidth
     *            缩放后宽度
     * @param maxHeight
     *            缩放后高度
     * @param mode
     *            缩放模式
     * @param orientation
     *            旋转角度
     */
    public static Bitmap resizeBitmap(Bitmap source, int maxWidth, int maxHeight, ResizeMode mode, int orientation) throws OutOfMemoryError {
        // At 90 or 270 degrees the output's width and height swap, so the limits are checked
        // against the rotated dimensions.
        int inWidth = (orientation % 360 == 90 || orientation % 360 == 270) ? source.getHeight() : source.getWidth();
        int inHeight = (orientation % 360 == 90 || orientation % 360 == 270) ? source.getWidth() : source.getHeight();
        Matrix matrix = null;
        // Scaling happens only when a dimension exceeds its limit; an image already within both
        // limits keeps its size.
        if (inWidth > maxWidth || inHeight > maxHeight) {
            float scaleW = maxWidth * 1.0f / inWidth;
            float scaleH = maxHeight * 1.0f / inHeight;
            // 缩放
            matrix = new Matrix();
            if (mode == ResizeMode.ASPECT_FIT) {
                // ASPECT_FIT takes the smaller ratio so both sides fit: 400x300 into 200x200 gives
                // scale 0.5 and a 200x150 result.
                float scale = Math.min(scaleW, scaleH);
                matrix.postScale(scale, scale);
            } else if (mode == ResizeMode.ASPECT_FILL || mode == ResizeMode.CENTER_CROP) {
                // Taking the larger ratio makes both sides at least reach the limits: 400x300 into
                // 200x200 gives scale 0.667 and about 267x200, which CENTER_CROP then trims.
                float scale = Math.max(scaleW, scaleH);
                matrix.postScale(scale, scale);
            } else {
                // NONE stretches each axis on its own to exactly the limits.
                matrix.postScale(scaleW, scaleH);
            }
        }

        if (orientation != 0) {
            if (matrix == null) {
                matrix = new Matrix();
            }
            // Rotation is applied after scaling, matching the swapped dimensions used to work out
            // the scale ratios.
            matrix.postRotate(orientation);
        }
        // With no matrix the source is returned unchanged, and in CENTER_CROP mode no crop is made
        // either.
        if (matrix != null) {
            source = createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
            if (mode == ResizeMode.CENTER_CROP) {
                // Centres the crop on the scaled image: 267x200 cropped to 200x200 gives left 33
                // and top 0; cropBitmap clamps any overshoot.
                int left = (source.getWidth() - maxWidth) / 2;
                int top = (source.getHeight() - maxHeight) / 2;
                source = cropBitmap(source, new Rect(left, top, left + maxWidth, top + maxHeight));
            }
        }
        return source;
    }

    /**
     * 缩放bitmap图片
     *
     * @param src
     *            要缩放的图片
     * @param maxWidth
     *            缩放后宽度
     * @param maxHeight
     *            缩放后高度
     * @throws java.lang.OutOfMemoryError
     */
    public static Bitmap resizeBitmap(Bitmap src, int maxWidth, int maxHeight, ResizeMode mode) throws OutOfMemoryError {
        // Same as the five-argument form with no rotation.
        return resizeBitmap(src, maxWidth, maxHeight, mode, 0);
    }

    public static Bitmap createScaleBitmap(Bitmap src, float scaleX, float scaleY, boolean filter) {
        Matrix matrix = new Matrix();
        int width = src.getWidth();
        int height = src.getHeight();
        // setScale replaces the whole matrix, and the caller picks whether filtering is used.
        matrix.setScale(scaleX, scaleY);
        return createBitmap(src, 0, 0, width, height, matrix, filter);
    }

    /**
     * 缩放bitmap图片
     *
     * @param src
     *            要缩放的图片
     * @param scaleX
     *            缩放比例X
     * @param scaleY
     *            缩放比例Y
     */
    public static Bitmap scaleBitmap(Bitmap src, float scaleX, float scaleY) {
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);
        // Always filters, unlike createScaleBitmap.
        return createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    /**
     * 缩放bitmap图片
     *
     * @param src
     *            要缩放的图片
     * @param scale
     *            缩放比例XY
     */
    public static Bitmap scaleBitmap(Bitmap src, float scale) {
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    /**
     * Rotate the bitmap
     *
     * @param degrees
     *            旋转角度
     * @param isFlipVertical
     *            垂直翻转
     * @param isFlipHorizantal
     *            水平翻转
     * @throws java.lang.OutOfMemoryError
     */
    public static Bitmap rotateBitmap(Bitmap src, int degrees, boolean isFlipVertical, boolean isFlipHorizantal) throws OutOfMemoryError {
        // Only a whole-turn angle with no flips returns the source unchanged.
        if (degrees % 360 == 0 && !isFlipVertical && !isFlipHorizantal) {
            return src;
        }

        int width = src.getWidth();
        int height = src.getHeight();
        Matrix matrix = new Matrix();
        float scaleX = isFlipHorizantal ? -1f : 1f;
        float scaleY = isFlipVertical ? -1f : 1f;
        // Flips are applied before rotation, so they act along the source image's own axes.
        matrix.postScale(scaleX, scaleY);
        matrix.postRotate(degrees);
        return createBitmap(src, 0, 0, width, height, matrix, true);
    }

    /**
     * 旋转Bitmap 并剪切至指定宽高
     *
     * @param src
     *            要旋转的图片
     * @param angle
     *            旋转的角度
     * @param maxWidth
     *            剪切后宽度
     * @param maxHeight
     *            剪切后高度
     * @param isNeedRecycle
     *            是否需要回收原图
     */
    public static Bitmap straightenBitmap(Bitmap src, float angle, int maxWidth, int maxHeight, boolean isNeedRecycle) throws OutOfMemoryError {
        // A whole-turn angle or a non-positive target size returns the source unchanged and not
        // recycled, whatever isNeedRecycle says.
        if ((angle % 360f) == 0) {// 0度不需处理
            return src;
        }
        if (maxWidth <= 0 || maxHeight <= 0) {//剪切宽高不正确
            return src;
        }

        int width = src.getWidth();
        int height = src.getHeight();
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // For angles that are not multiples of 90 the rotated bitmap is the bounding box of the
        // turned image, larger than the source.
        Bitmap dst = createBitmap(src, 0, 0, width, height, matrix, true);
        // The source is freed only when a separate rotated bitmap came back and the caller asked
        // for it.
        if (dst != src && isNeedRecycle) {
            src.recycle();
        }
        // 旋转过的大图，从中心剪切至指定宽高
        int dstWidth = dst.getWidth();
        int dstHeight = dst.getHeight();
        // The target is clamped to the rotated size, then centred: a 500x400 rotated image cut to
        // 300x200 gives left 100 and top 100.
        if (maxWidth > dstWidth) {
            maxWidth = dstWidth;
        }
        if (maxHeight > dstHeight) {
            maxHeight = dstHeight;
        }
        int left = (dst.getWidth() - maxWidth) / 2;
        int top = (dst.getHeight() - maxHeight) / 2;
        if (left < 0) {
            left = 0;
        }
        if (top < 0) {
            top = 0;
        }
        if (left + maxWidth > dstWidth) {
            left = dstWidth - maxWidth;
        }
        if (top + maxHeight > dstHeight) {
            top = dstHeight - maxHeight;
        }
        Bitmap result = createBitmap(dst, left, top, maxWidth, maxHeight, new Matrix(), false);
        // The rotated intermediate is freed unless the crop returned it, so the caller owns only
        // the result.
        if (dst != result) {
            dst.recycle();
        }
        return result;
    }

    /**
     * 比较2个Bitmap宽、高、像素格式是否一样
     *
     * @param src
     *            原始图片
     * @param dst
     *            要比较图片
     */
    public static boolean isSameSizeBitmap(Bitmap src, Bitmap dst) {

        // The same reference counts as a match without checking further.
        if (src == dst) {
            return true;
        }
        if (src.getWidth() != dst.getWidth() || src.getHeight() != dst.getHeight()
                || src.getConfig() != dst.getConfig()) {
            return false;
        }
        return true;
    }

    /**
     * 释放Bitmap
     *
     * @return 是否已经释放
     */
    public static boolean recycleBitmap(Bitmap src) {
        // Null or already recycled input returns false, so a second call on the same bitmap
        // returns false.
        if (src != null && !src.isRecycled()) {
            src.recycle();
            return true;
        }
        return false;
    }

    /**
     * resizeBitmap treats NONE as an independent per-axis stretch; CENTER_CROP scales like
     * ASPECT_FILL and then crops to the exact limits.
     */
    public enum ResizeMode {
        NONE, ASPECT_FIT, ASPECT_FILL, CENTER_CROP
    }

    /**
     * 将drawable转换成bitmap
     */
    public static Bitmap drawableToBitmap(Drawable drawable, int color, PorterDuff.Mode mode) {
        // Opaque drawables get RGB_565, which has no alpha, and all others get ARGB_8888; a
        // drawable with no intrinsic size reports -1, which Bitmap.createBitmap rejects.
        Bitmap bitmap = createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(color);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        // The transfer mode is set only after the drawable is drawn, so it governs just the
        // full-canvas fill of the colour over the drawable's pixels.
        paint.setXfermode(new PorterDuffXfermode(mode));
        canvas.drawPaint(paint);
        return bitmap;
    }

    /**
     * 封装了在高级编辑器，对bitmap进行 straighten 和 crop 操作
     *
     * @param src
     *            : 目标照片
     * @param size
     *            : 目标照片的size信息，会随着Straighten算法变化，故传入
     * @param rotateDegree
     *            : 旋转角度
     * @param cropRect
     *            : 裁剪矩形
     * @param isNeedSrcRecycle
     *            : 是否需要回收原图
     * @return Bitmap object after handle
     */
    public static Bitmap getStraiCropResult(Bitmap src, int[] size, float rotateDegree, RectF cropRect,
            boolean isNeedSrcRecycle) {
        if (src == null) {
            return null;
        }
        // size[0] and size[1] give the straightened output's width and height; straightenBitmap
        // may already recycle src here when isNeedSrcRecycle is set.
        Bitmap stra = straightenBitmap(src, rotateDegree, size[0], size[1], isNeedSrcRecycle);
        // The crop rectangle is in the straightened bitmap's coordinates and is rounded to whole
        // pixels; cropBitmap clamps it into bounds.
        int left = Math.round(cropRect.left);
        int top = Math.round(cropRect.top);
        int right = Math.round(cropRect.right);
        int bottom = Math.round(cropRect.bottom);
        Bitmap result = cropBitmap(stra, new Rect(left, top, right, bottom));
        // 如果Bitmap对象不等同，则需要回收Straighten的对象
        if (stra != src && stra != result) {
            stra.recycle();
        }
        // The result is always returned as ARGB_8888. Other configs are redrawn into a new bitmap,
        // and the old one is released unless it is the source the caller keeps.
        if (result != null && result.getConfig() != Bitmap.Config.ARGB_8888) {
            Bitmap n = copy(result, Bitmap.Config.ARGB_8888);
            if (n != result && (result != src || isNeedSrcRecycle)) {
                result.recycle();
            }
            result = n;
        }
        return result;
    }

}
