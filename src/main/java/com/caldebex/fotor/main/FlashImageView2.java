/*
 * An image view that can sweep a highlight bitmap across its own image. The bitmap and the sweep
 * duration come from XML attributes. startAnimation posts work that builds an endlessly repeating
 * animator from 0 to the view's width and redraws on each frame. onDraw then paints the bitmap at
 * that x offset, clipped to the image's own pixels. Pressing darkens the drawable, and detaching
 * stops the sweep.
 */
package com.caldebex.fotor.main;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

import com.caldebex.designmobilecn.R;

public class FlashImageView2 extends AppCompatImageView {

    private Paint paint;
    /**
     * Highlight bitmap. When it is null, start and stop return at once and onDraw paints only the
     * image.
     */
    private Bitmap bitmap;
    private PorterDuffXfermode xfermode;
    private ValueAnimator mAnimator;
    /**
     * Current x position of the highlight, set by the animator on every frame.
     */
    private int mOffset = 0;
    private boolean mNeedAnim = false;
    private long mDuration = 1000;
    /**
     * Updated only in onSizeChanged. It stays 0 until the view has been laid out.
     */
    private int mWidth = 0;

    public FlashImageView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        paint = new Paint();
        paint.setColor(Color.WHITE);
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
        if (attrs != null) {
            // Attributes are read by index: index 1 is the highlight resource, and index 0 is the
            // duration in milliseconds, defaulting to 1000.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FlashImageView2);
            int resId = typedArray.getResourceId(1, 0);
            if (resId != 0) {
                bitmap = BitmapFactory.decodeResource(getResources(), resId);
            }
            mDuration = typedArray.getInteger(0, 1000);
            typedArray.recycle();
        }
    }

    @Override
    protected void dispatchSetPressed(boolean pressed) {
        super.dispatchSetPressed(pressed);
        Drawable drawable = getDrawable();
        if (pressed) {
            // While pressed, a translucent black filter is laid over only the drawable's drawn
            // pixels. Releasing clears it.
            drawable.setColorFilter(0x99000000, PorterDuff.Mode.SRC_ATOP);
        } else {
            drawable.clearColorFilter();
        }
        invalidate();
    }

    public void startAnimation() {
        if (bitmap == null) {
            return;
        }
        // Posting defers the setup until after layout, so mWidth normally holds the measured
        // width.
        post(new Runnable() {
            @Override
            public void run() {
                setNeedAnim(true);
                // The animator is built only on the first start, so its 0..mWidth range stays
                // fixed even if the view is later resized.
                if (mAnimator == null) {
                    Log.e("FlashImageView2", "mWidth = " + mWidth);
                    mAnimator = ValueAnimator.ofInt(0, mWidth);
                    mAnimator.setDuration(mDuration);
                    mAnimator.setInterpolator(new DecelerateInterpolator());
                    mAnimator.setRepeatCount(ValueAnimator.INFINITE);
                    mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            mOffset = (int) animation.getAnimatedValue();
                            invalidate();
                        }
                    });
                }
                mAnimator.start();

            }
        });

    }

    public void stopAnimation() {
        if (bitmap == null) {
            return;
        }
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        setNeedAnim(false);

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mNeedAnim && bitmap != null) {
            // An offscreen layer isolates the drawing, so SRC_ATOP paints the highlight only where
            // the image already drew pixels. Restoring the layer then composites the result onto
            // the view.
            int layerCount = canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
            super.onDraw(canvas);
            paint.setXfermode(xfermode);
            // The highlight is drawn at x = mOffset, moving right from 0 to the view width, always
            // at y = 0.
            canvas.drawBitmap(bitmap, mOffset, 0, paint);
            paint.setXfermode(null);
            canvas.restoreToCount(layerCount);
        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.e("FlashImageView2", "onSizeChanged , mWidth = " + mWidth);
        // Read by the animator only when it is first created.
        mWidth = w;
    }

    public void setNeedAnim(boolean needAnim) {
        mNeedAnim = needAnim;
        invalidate();
    }
}
