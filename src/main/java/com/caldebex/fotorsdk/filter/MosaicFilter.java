/*
 * Paints mosaic strokes onto an image. Each recorded stroke paints pixels of a mosaic texture into
 * a transparent mask, and the mask is then drawn over the image. The texture is either the base
 * filter's output (smudge mode) or an image loaded from a Uri with Glide, center-cropped to the
 * image size. Strokes are stored in the coordinates of a mask of maskWidth by maskHeight and are
 * scaled to the image before drawing. Clean strokes erase earlier strokes from the mask, so list
 * order matters. On an empty stroke list, a missing texture or any exception, the source is
 * returned unchanged.
 */
package com.caldebex.fotorsdk.filter;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.net.Uri;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.caldebex.fotorsdk.entity.MosaicPath;
import com.caldebex.fotorsdk.filter.params.BaseParams;
import com.caldebex.fotorsdk.filter.params.MosaicParams;
import com.caldebex.libcge.CGEProcessor;

import java.util.List;

public class MosaicFilter extends BaseFilter {

    public MosaicFilter(ContextProvider mContext, Bitmap source, Bitmap result, BaseParams params, CGEProcessor.ResultCallback callback, boolean callbackOnUIThread) {
        super(mContext, source, result, params, callback, callbackOnUIThread);
    }

    public MosaicFilter(ContextProvider context, Bitmap source, Bitmap result, MosaicParams params) {
        super(context, source, result, params, false);
    }

    public MosaicParams getMosaicParams() {
        return (MosaicParams) this.params;
    }

    @Override
    public Bitmap process() {
        MosaicParams params = getMosaicParams();

        Bitmap src = this.sourceBitmap;

        int width = src.getWidth();
        int height = src.getHeight();

        Log.i("MosaicFilter", "doFilter src size = " + width + "," + height);
        try {

            List<MosaicPath> mosaicPathList = params.getMosaicPathList();
            if (mosaicPathList == null || mosaicPathList.isEmpty()) {
                return src;
            }
            //加载纹理Bitmap
            Bitmap mosaicBitmap;

            // Smudge mode makes sure resultBitmap exists at the source size, then runs the base
            // filter and uses resultBitmap as the texture.
            if (params.getSelectMosaicModel() == MosaicPath.TYPE_SMUDGE) {
                if (this.resultBitmap == null || this.resultBitmap.isRecycled()) {
                    this.resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                }
                super.process();
                mosaicBitmap = this.resultBitmap;
            } else {
                Uri textureUri = params.getTextureUri();
                if (textureUri == null) {
                    return src;
                }
                // get() blocks the calling thread until Glide has loaded the texture and
                // center-cropped it to width by height; load failures surface as exceptions caught
                // below.
                mosaicBitmap = Glide.with(this.context)
                        .asBitmap()
                        .load(textureUri)
                        .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop())
                        .submit(width, height)
                        .get();

                if (mosaicBitmap == null) {
                    return src;
                }
                // The loaded texture also becomes resultBitmap.
                this.resultBitmap = mosaicBitmap;
            }

            Bitmap texture;
            // A mutable source is drawn on directly, so the caller's bitmap changes. An immutable
            // one is first copied as mutable ARGB_8888.
            if (src.isMutable()) {
                texture = src;
            } else {
                texture = src.copy(Bitmap.Config.ARGB_8888, true);
            }

            // The pool's get returns a bitmap with every pixel transparent, so the mask starts
            // empty and only stroked areas will cover the image.
            Bitmap maskBitmap = Glide.get(context)
                    .getBitmapPool()
                    .get(width, height, Bitmap.Config.ARGB_8888);

            Canvas maskCanvas = new Canvas(maskBitmap);
            Canvas textureCanvas = new Canvas(texture);

            Paint bitmapPaint = new Paint();

            Paint mosaicPaint = new Paint();
            mosaicPaint.setStyle(Paint.Style.STROKE);
            mosaicPaint.setStrokeJoin(Paint.Join.ROUND);
            mosaicPaint.setStrokeCap(Paint.Cap.ROUND);
            // The shader set below supplies the colors; the opaque alpha of this color keeps
            // strokes fully opaque.
            mosaicPaint.setColor(0xFFFF0000);
            mosaicPaint.setAntiAlias(true);
            mosaicPaint.setFilterBitmap(true);

            // Copied before the shader is set, so erasing strokes carry no texture; DST_OUT
            // removes mask pixels under the stroke.
            Paint clearPaint = new Paint(mosaicPaint);
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

            // The shader has no local matrix, so each stroke shows the texture pixels at the same
            // positions in the image.
            mosaicPaint.setShader(new BitmapShader(mosaicBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));


            textureCanvas.save();
            int maskWidth = params.getMaskWidth();
            int maskHeight = params.getMaskHeight();

            // Paths scale non-uniformly, while stroke widths use the smaller factor. For example,
            // a 1000x500 mask on a 2000x1500 image gives scaleX 2 and scaleY 3, and a size-10
            // stroke becomes 20 pixels wide.
            float scaleX = width / (maskWidth * 1.0f);
            float scaleY = height / (maskHeight * 1.0f);
            float scale = Math.min(scaleY, scaleX);
            Matrix matrix = new Matrix();
            matrix.postScale(scaleX, scaleY);

            for (MosaicPath path : mosaicPathList) {
                if (path.type == MosaicPath.TYPE_CLEAN) {
                    clearPaint.setStrokeWidth(path.size * scale);
                    // Transforming a copy leaves the stored path in mask coordinates for later
                    // runs.
                    Path transportPath = new Path(path.path);
                    transportPath.transform(matrix);
                    maskCanvas.drawPath(transportPath, clearPaint);
                } else {
                    mosaicPaint.setStrokeWidth(path.size * scale);
                    Path transportPath = new Path(path.path);
                    transportPath.transform(matrix);
                    maskCanvas.drawPath(transportPath, mosaicPaint);
                }
            }

            // With the default paint, stroked mask pixels cover the image and transparent ones
            // leave it visible.
            textureCanvas.drawBitmap(maskBitmap, 0, 0, bitmapPaint);
            textureCanvas.restore();
            return texture;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return src;
    }
}
