/*
 * Displays one bitmap with a second layered on top. Each frame, the first bitmap is copied into a
 * cache, and the second bitmap's opaque area is cut out of that copy with DST_OUT. The cache and
 * then the second bitmap are drawn through a ViewCamera, which also takes every touch for pan and
 * zoom. Nothing is drawn until setBitmaps supplies two bitmaps that are not recycled.
 */
package com.caldebex.fotorsdk.editor.art.doublefilters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.caldebex.fotorsdk.brush.toolkit.ViewCamera;
import com.caldebex.fotorsdk.paid.ToastUtils;

public class PopColorView extends View  implements ViewCamera.ViewCameraListener{
    Paint bitmapPaint;
    Paint maskPaint;
    Paint overlayPaint;
    private ViewCamera viewCamera;
    private int bottomMargin;
    private Bitmap originalBitmap;
    private Bitmap maskBitmap;
    private Bitmap cacheBitmap;
    /**
     * A single canvas that is rebound to cacheBitmap on each draw.
     */
    Canvas cacheCanvas = new Canvas();

    public PopColorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private void initPaints() {
        bitmapPaint = new Paint(Paint.DITHER_FLAG);
        bitmapPaint.setAntiAlias(true);

        maskPaint = new Paint(Paint.DITHER_FLAG);
        maskPaint.setAntiAlias(true);

        overlayPaint = new Paint(Paint.DITHER_FLAG);
        overlayPaint.setAntiAlias(true);

        // DST_OUT keeps the destination only where the source is transparent, so drawing the mask
        // with this paint erases the pixels it covers.
        PorterDuffXfermode maskMode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        maskPaint.setXfermode(maskMode);

        viewCamera = new ViewCamera(this);
        viewCamera.setListener(this);
    }

    public void setBitmaps(Bitmap originalBitmap,Bitmap maskBitmap) {
        // Each call takes a new cache bitmap sized like originalBitmap from Glide's bitmap pool.
        cacheBitmap = Glide.get(ToastUtils.appContext).getBitmapPool().get(originalBitmap.getWidth(),originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        this.originalBitmap = originalBitmap;
        this.maskBitmap = maskBitmap;
        viewCamera.setContentReady(true);
        // The camera gets the content size here; the activity's fitCameraToImage sets its scale
        // range.
        viewCamera.setContentSize(this.originalBitmap.getWidth(), this.originalBitmap.getHeight());
        postInvalidate();
    }

    /**
     * Returns the left edge of the view's visible area in the coordinates of the root view.
     */
    public float getOffsetX() {
        Rect vr = new Rect();
        this.getGlobalVisibleRect(vr);
        return vr.left;
    }

    public float getOffsetY() {
        Rect vr = new Rect();
        this.getGlobalVisibleRect(vr);
        return vr.top;
    }

    public float getScale() {
        return viewCamera.getScale();
    }
    public ViewCamera getViewCamera() {
        return viewCamera;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (null == originalBitmap || null == maskBitmap || originalBitmap.isRecycled() || maskBitmap.isRecycled()) {
            LogUtils.e("绘制失败onDraw() called with: mOriginalBitmap = [" + originalBitmap + "]" + "mMaskBitmap" + maskBitmap);
            return;
        }
        LogUtils.i("绘制onDraw() called with: canvas = [" + canvas + "]");
        // Bitmaps are centred on the origin that beginDraw sets up, so a 1200x800 image starts at
        // (-600, -400).
        float cx = -originalBitmap.getWidth() / 2f;
        float cy = -originalBitmap.getHeight() / 2f;

        // cut the mask area out of the original into the cache bitmap
        cacheCanvas.setBitmap(cacheBitmap);
        cacheCanvas.drawBitmap(originalBitmap, 0, 0, bitmapPaint);
        cacheCanvas.drawBitmap(maskBitmap, 0, 0, maskPaint);

        viewCamera.beginDraw(canvas, bottomMargin);
        canvas.drawBitmap(cacheBitmap, cx, cy, bitmapPaint);
        // The mask layer is drawn normally over the hole cut into the cache.
        canvas.drawBitmap(maskBitmap, cx, cy, overlayPaint);
        viewCamera.endDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch goes to the camera, and returning true keeps the rest of the gesture coming
        // to this view.
        viewCamera.handleTouchEvent(event);

        return true;
    }

    @Override
    public void onScaleChanged(float scale) {

    }

    @Override
    public void postInvalidate() {
        super.postInvalidate();
    }

    public void setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
    }
}
