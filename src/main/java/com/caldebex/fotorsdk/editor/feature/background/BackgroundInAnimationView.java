/*
 * Draws only the source picture, scaled about the centre of the area above the bottom margin, to
 * animate between the fitted size and the feature's smaller target scale. setTextureBitmap must be
 * called first: it stores the picture, resets the animated scale to 1 and computes fitScale.
 * playEnterAnimation then shrinks from 1 to the target over 200 ms. playExitAnimation grows back
 * to 1 and, when the chosen ratio differs from the picture's own, moves fitScale back to the
 * original fit at the same time.
 */
package com.caldebex.fotorsdk.editor.feature.background;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.LogUtils;
import com.caldebex.fotorsdk.editor.widget.helper.CropRatio;

import java.util.ArrayList;
import java.util.List;

/**
 * Background feature enter/exit animation
 */
public class BackgroundInAnimationView extends View {

    private Paint paint = new Paint();

    private Bitmap bitmap;

    /**
     * Width-to-height ratios: originalProportion is the picture's own, textureProportion is the
     * currently chosen one. They differ only after setTextureProportion picks a ratio other than
     * the original.
     */
    private float originalProportion, textureProportion;

    // 画布底部间距
    private int bottomMargin;
    // 使图片大小适应画布大小的缩放比例
    private float fitScale;
    /**
     * Multiplied with fitScale when drawing; 1 means the picture is at its fitted size.
     */
    private float animatedScale;

    // 在结束时的大小
    private float targetScale;

    public BackgroundInAnimationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must be called after layout, because updateFitScale reads the view's size. For example, a
     * 1200×800 picture gives both proportions 1.5.
     */
    public void setTextureBitmap(Bitmap bitmap, float targetScale, int bottomMargin) {
        this.bitmap = bitmap;
        this.targetScale = targetScale;
        this.animatedScale = 1.0f;
        this.bottomMargin = bottomMargin;
        textureProportion = originalProportion = bitmap.getWidth() * 1.0f / bitmap.getHeight();
        // 更新fitScale
        updateFitScale(textureProportion);
    }

    public void playEnterAnimation(Animator.AnimatorListener animatorListener) {
        // Runs from the fitted size down to the target scale; there is no check for a missing
        // bitmap here.
        ValueAnimator animator = ValueAnimator.ofFloat(1.0f, targetScale);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animatedScale = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(animatorListener);
        animator.setDuration(200);
        animator.start();
    }

    public void playExitAnimation(Animator.AnimatorListener startListener, Animator.AnimatorListener endListener) {
        if (bitmap == null) {
            return;
        }
        // 动画集合
        AnimatorSet animatorSet = new AnimatorSet();
        List<Animator> animList = new ArrayList<>();
        // Grows from the target scale back to the fitted size.
        ValueAnimator animator = ValueAnimator.ofFloat(targetScale, 1.0f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animatedScale = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(startListener);
        animList.add(animator);
        // 页面比例跟原生比例不一样，会重新设置原生比例
        if (textureProportion != originalProportion) {
            // fitScale is recomputed for the original proportion only to get the end value. The
            // animator then starts from the old value, so its first frame restores the old fit.
            float originalFitScale = fitScale;
            // 更新fitScale
            updateFitScale(originalProportion);
            ValueAnimator fitScaleAnim = ValueAnimator.ofFloat(originalFitScale, fitScale);
            fitScaleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    fitScale = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animList.add(fitScaleAnim);
        }

        // 设置时间
        animatorSet.setDuration(animList.size() * 150);
        animatorSet.addListener(endListener);
        animatorSet.playTogether(animList);
        animatorSet.start();
    }

    public int getCanvasHeight() {
        // The drawing area excludes the bottom margin.
        return getHeight() - bottomMargin;
    }

    public int getCanvasWidth() {
        return getWidth();
    }

    /**
     * Fits the given ratio into the drawing area, then scales the bitmap by the smaller axis. For
     * a 1080×1620 area, ratio 1.5 and a 1200×800 bitmap: 0.667 < 1.5, so the fit is 1080×720, and
     * both axes give 0.9. With ratio 1.0 the fit is 1080×1080, scaleX is 0.9 and scaleY is 1.35,
     * so the result is 0.9.
     */
    private void updateFitScale(float textureProportion) {
        int canvasHeight = getCanvasHeight();
        int canvasWidth = getCanvasWidth();
        // 适合画布的宽高
        int fitCanvasWidth, fitCanvasHeight;

        float canvasProportion = canvasWidth * 1.0f / canvasHeight;
        // Only an exact 1.0 takes this branch.
        if (textureProportion == 1.0f) {
            // 适合画布Width和Height当中最小值，让图片占满画布
            fitCanvasWidth = fitCanvasHeight = Math.min(canvasWidth, canvasHeight);
        } else if (canvasProportion < textureProportion) {
            // 按照画布比例calculateHeight
            fitCanvasWidth = canvasWidth;
            fitCanvasHeight = (int) (canvasWidth / textureProportion);
        } else {
            fitCanvasWidth = (int) (canvasHeight * textureProportion);
            fitCanvasHeight = canvasHeight;
        }
        // 取得最小的一个缩放级别
        float scaleX = fitCanvasWidth * 1.0f / bitmap.getWidth();
        float scaleY = fitCanvasHeight * 1.0f / bitmap.getHeight();
        // fitScale为适应画布大小的缩放比例
        this.fitScale = Math.min(scaleX, scaleY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            LogUtils.e("mBitmap is null");
            return;
        }
        // The canvas is scaled about the drawing area's centre and the bitmap is drawn centred at
        // its own size, so the picture stays centred at any scale.
        float scale = fitScale * animatedScale;
        canvas.scale(scale, scale, getCanvasWidth() / 2.0f, getCanvasHeight() / 2.0f);

        float cx = (getCanvasWidth() - bitmap.getWidth()) / 2.0f;
        float cy = (getCanvasHeight() - bitmap.getHeight()) / 2.0f;
        canvas.drawBitmap(bitmap, cx, cy, paint);
    }

    /**
     * Called before the exit animation so the shrink starts from the canvas's current scale.
     */
    public void setTargetScale(float targetScale) {
        this.targetScale = targetScale;
        invalidate();
    }

    public void setTextureProportion(CropRatio cropRatio) {
        // Ignored until a bitmap is set. The original ratio uses the picture's own width-to-height
        // ratio.
        if (bitmap == null) return;
        if (cropRatio == CropRatio.CROP_ORIGINAL) {
            textureProportion = bitmap.getWidth() * 1.0f / bitmap.getHeight();
        } else {
            textureProportion = cropRatio.cropRatio();
        }
        updateFitScale(textureProportion);
    }
}
