/*
 * Rotates the image in quarter turns and flips it about the bitmap centre for preview, then bakes
 * the result into a new bitmap on apply. Button clicks go to mirror or rotateQuarterTurn, which
 * update degree or the flip flags, rebuild flipMatrix or rotateMatrix, set the preview matrix to
 * the view's matrix followed by rotation and then flip, and animate from the old look to the new
 * one. Both methods share the animating flag and return early while an animation runs. After a
 * configuration change, layoutPending puts off rebuilding both matrices until the preview reports
 * its new layout. onApply passes degree and flags to BitmapUtils.rotateBitmap and to RotateParams.
 */
package com.caldebex.fotorsdk.editor.feature;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.caldebex.fotorsdk.Analytics;
import com.caldebex.fotorsdk.editor.EditorOverlayView;
import com.caldebex.fotorsdk.editor.FotorFeaturesFactory;
import com.caldebex.fotorsdk.editor.R;
import com.caldebex.fotorsdk.filter.params.RotateParams;
import com.caldebex.fotorsdk.log.FotorLoggerFactory;
import com.caldebex.fotorsdk.log.FotorLoggerFactory.FotorLogger;
import com.caldebex.fotorsdk.utils.BitmapUtils;
import com.caldebex.fotorsdk.widget.FotorImageView;
import com.caldebex.fotorsdk.widget.FotorNavigationButton;
import com.caldebex.fotorsdk.widget.entity.Rotate3dAnimation;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class RotateFeature extends AbstractFeature implements View.OnClickListener, FotorImageView.LayoutListener {

    private static final String logTag = RotateFeature.class.getSimpleName();
    private static final FotorLogger logger = FotorLoggerFactory.createLogger(RotateFeature.logTag, FotorLoggerFactory.LoggerType.CONSOLE);

    /**
     * 底部操作面板容器
     */
    private LinearLayout rotateContainer;

    // 水平翻转
    private FotorNavigationButton flipHorizontalButton;
    // 垂直翻转
    private FotorNavigationButton flipVerticalButton;
    // 角度逆时针旋转
    private FotorNavigationButton rotateLeftButton;
    // 角度顺时针旋转
    private FotorNavigationButton rotateRightButton;

    ///////////////////////////////////////////////////////////////////////////
    // 界面变量
    ///////////////////////////////////////////////////////////////////////////
    private FotorImageView previewImageView;

    ///////////////////////////////////////////////////////////////////////////
    // 程序变量
    ///////////////////////////////////////////////////////////////////////////
    private Matrix rotateMatrix = new Matrix();
    /**
     * Pre-concatenated after rotateMatrix, so it acts in bitmap coordinates before the rotation.
     */
    private Matrix flipMatrix = new Matrix();

    // 当前角度
    private int degree = 0;
    // 是否垂直翻转
    private boolean flipVertical = false;
    // 是否水平翻转
    private boolean flipHorizontal = false;
    // 动画进行中
    private boolean animating = false;
    // 重新布局
    private boolean layoutPending = false;
    /**
     * Filled in onStartClose with the content bounds that the editor host's image view has when
     * closing begins.
     */
    private final RectF imageBounds = new RectF();
    ///////////////////////////////////////////////////////////////////////////
    // Methods
    ///////////////////////////////////////////////////////////////////////////

    public RotateFeature(EditorOverlayView editorView) {
        super(editorView);
    }

    @Override
    protected void onBeforeDeactivate() {
    }

    @Override
    protected void onBeforeActivate() {
    }

    @Override
    protected void onBottomMarginChanged() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.previewImageView
                .getLayoutParams();
        // Adding 0.5 before the int cast rounds to the nearest pixel, so 47.6 becomes 48.
        layoutParams.bottomMargin = ((int) (0.5f + this.bottomMargin));
        this.previewImageView.requestLayout();
    }

    @Override
    public View createDrawView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fotor_feature_fitscreen_draw_panel, null);
    }

    /**
     * 竖横屏切换
     */
    @Override
    public void onLayoutChanged() {
        // Only the first layout pass after a configuration change rebuilds the matrices; by then
        // the view has its new size, so the fit scale is computed from the new dimensions.
        if (layoutPending) {
            // 更新Matrix
            this.updateFlipMatrix();
            this.updateRotateMatrix();

            // 更新预览Image
            Matrix matrix = previewImageView.getImageViewMatrix();
            // Because of preConcat, a bitmap point is flipped first, then rotated and scaled, then
            // mapped by the view's matrix.
            matrix.preConcat(rotateMatrix);
            matrix.preConcat(flipMatrix);
            previewImageView.setImageMatrix(matrix);

            layoutPending = false;
        }
    }

    /**
     * 提交到Editor，并保持Rotate结果
     */
    @Override
    public void onApply() {
        // Works on the full sourceBitmap using the current degree and flags, not on the preview
        // matrices.
        Bitmap bitmap = BitmapUtils.rotateBitmap(this.sourceBitmap, this.degree, this.flipVertical, this.flipHorizontal);

        if (callback != null) {
            RotateParams params = new RotateParams();
            params.setDegree(this.degree);
            params.setIsFlipH(this.flipHorizontal);
            params.setIsFlipV(this.flipVertical);
            callback.onFeatureApplied(this, bitmap, params);
            // Rotation and flip events are sent separately, and only for changes that are present.
            if (degree != 0) {
                Analytics.onEvent("edit_rotate_item_apply", "item", "rotate");
            }
            if (flipHorizontal || flipVertical) {
                Analytics.onEvent("edit_rotate_item_apply", "item", "flip");
            }
        }
    }

    @Override
    public void onStartClose() {
        super.onStartClose();
        // 获取可视图的边界
        RectF contentRect = editorOverlay.getEditorHost().getImageView().getImageContentBounds();
        // Copies the values so the snapshot keeps them even if the host rect changes later.
        imageBounds.set(contentRect);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // 竖横屏切换的时候，需要重新计算图片显示大小，
        super.onConfigurationChanged(newConfig);

        // onLayoutChanged consumes this flag once the preview has laid out again.
        this.layoutPending = true;
    }

    @Override
    protected void onRelease() {
        super.onRelease();
        // Drops the view's reference to the source bitmap.
        this.previewImageView.setImageBitmap(null);
    }

    @Override
    protected void onDeactivate() {
        super.onDeactivate();
    }

    @Override
    protected void onActivate() {
        super.onActivate();
        // 显示预览图片
        this.previewImageView.setImageBitmap(this.sourceBitmap);
        // Registers for onLayoutChanged, which the rebuild after a rotation of the screen depends
        // on.
        this.previewImageView.setFotorImageViewLayoutListener(this);

    }

    @Override
    protected void updateModified() {
        // degree wraps through % 360, so four turns in one direction make the image unmodified
        // again, while flipping both axes still counts as modified even though it looks like a 180
        // degree turn.
        if (this.degree == 0 && !this.flipHorizontal && !this.flipVertical) {
            modified = false;
        } else {
            modified = true;
        }
    }

    @Override
    public View createOperationView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fotor_feature_flip_operation_panel, null);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // While inactive, a click is tracked but changes nothing and sends no rotate event.
        if (!isActive()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        // item stays empty for any view other than the four buttons.
        String item = "";
        if (v == this.flipHorizontalButton) {
            // 水平翻转
            item = "flip_h";
            mirror(false);
        } else if (v == this.flipVerticalButton) {
            // 垂直翻转
            item = "flip_v";
            mirror(true);
        } else if (v == this.rotateLeftButton) {
            item = "left";
            rotateQuarterTurn(true);
        } else if (v == this.rotateRightButton) {
            item = "right";
            rotateQuarterTurn(false);
        }

        Analytics.onEvent("edit_rotate_item_click", "item", item);

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public String getTitle() {
        return context.getString(R.string.fotor_feature_rotate);
    }

    @Override
    protected void initViews() {
        rotateContainer = (LinearLayout) getOperationView().findViewById(
                R.id.fotor_rotate_pan_container);
        this.flipHorizontalButton = (FotorNavigationButton) this.rotateContainer.findViewById(R.id.fotor_flip_h);
        this.flipHorizontalButton.setOnClickListener(this);
        this.flipVerticalButton = (FotorNavigationButton) this.rotateContainer.findViewById(R.id.fotor_flip_v);
        this.flipVerticalButton.setOnClickListener(this);
        this.rotateLeftButton = (FotorNavigationButton) this.rotateContainer.findViewById(R.id.fotor_rotate_left);
        this.rotateLeftButton.setOnClickListener(this);
        this.rotateRightButton = (FotorNavigationButton) this.rotateContainer.findViewById(R.id.fotor_rotate_right);
        this.rotateRightButton.setOnClickListener(this);

        // 图片预览
        previewImageView = (FotorImageView) getDrawView().findViewById(R.id.fotor_fitscreen_imageview);
        previewImageView.setTouchable(false);
        previewImageView.setDrawMargin(.0f);
    }

    @Override
    public FotorFeaturesFactory.FeatureType getFeatureType() {
        return FotorFeaturesFactory.FeatureType.ROTATE;
    }

    private void mirror(boolean vertical) {
        if (this.animating) {
            return;
        }

        this.animating = true;

        int steps = this.degree / 90;
        // degree can be negative; -90 / 90 is -1 and -1 % 2 is -1, so odd quarter turns are found
        // for either sign. Because the flip acts before the rotation, after an odd quarter turn
        // the on-screen axis matches the other bitmap axis.
        if (steps % 2 != 0) {
            // 旋转了90度或270度，Flip H就是Flip V
            if (vertical) {
                this.flipHorizontal = !this.flipHorizontal;
            } else {
                this.flipVertical = !this.flipVertical;
            }
        } else {
            if (vertical) {
                this.flipVertical = !this.flipVertical;
            } else {
                this.flipHorizontal = !this.flipHorizontal;
            }
        }

        this.updateFlipMatrix();

        // 更新预览Image
        Matrix matrix = this.previewImageView.getImageViewMatrix();
        // The same composition as in onLayoutChanged, so the preview jumps to its final state
        // before the animation plays.
        matrix.preConcat(this.rotateMatrix);
        matrix.preConcat(this.flipMatrix);
        this.previewImageView.setImageMatrix(matrix);

        // The 3D flip animation pivots on the view centre, measured in view pixels.
        final float centerX = this.previewImageView.getWidth() / 2.0f;
        final float centerY = this.previewImageView.getHeight() / 2.0f;
        Rotate3dAnimation animation = new Rotate3dAnimation(context, 180f, 0f,
                centerX, centerY, 0f, false, vertical);
        // Lasts 350 ms; animating is cleared only when the animation ends.
        animation.setDuration(350);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        this.previewImageView.startAnimation(animation);
    }

    private void rotateQuarterTurn(boolean rotateLeft) {
        if (this.animating) {
            return;
        }

        this.animating = true;

        int previousDegree = this.degree;
        // Java's % keeps the sign: 0 turned left gives -90, -270 turned left gives -360 % 360 = 0,
        // and 270 turned right gives 0, so degree stays within -270..270.
        this.degree = (previousDegree + (rotateLeft ? -90 : 90)) % 360;
        this.rotateMatrix.reset();

        final float bitmapWidth = this.sourceBitmap.getWidth();
        final float bitmapHeight = this.sourceBitmap.getHeight();
        final float centerX = bitmapWidth / 2.0f;
        final float centerY = bitmapHeight / 2.0f;

        final float viewWidth = previewImageView.getWidth();
        final float viewHeight = previewImageView.getHeight();

        // Compares the fit of the bitmap upright and turned sideways. For a 1080x1500 view and a
        // 2000x1000 bitmap: prev = min(0.54, 1.5) = 0.54, after = min(1.08, 0.75) = 0.75, so scale
        // is about 1.389 and the sideways image is enlarged to fill the view.
        final float fitScalePrev = computeFitScale(viewWidth, viewHeight, bitmapWidth, bitmapHeight);
        final float fitScaleAfter = computeFitScale(viewWidth, viewHeight, bitmapHeight, bitmapWidth);
        float scale = fitScaleAfter / fitScalePrev;

        // The matrix is set to the final state at once, so the animation starts by cancelling the
        // change in size. Turning from an even to an odd quarter adds scale s, so it starts at 1/s
        // (0.72 in the example). Turning from odd to even removes s, so it starts at s and the
        // matrix gets scale 1.
        float firstStageScaleFrom = 1f / scale;
        // 旋转前为90度或270度时，旋转后不再缩放
        if ((previousDegree / 90) % 2 != 0) {
            firstStageScaleFrom = scale;
            scale = 1f;
        }

        // When the start is at most 1, stage one shrinks from the start to 90% of it over 150 ms,
        // and stage two grows from 1 to the inverse of that from 150 ms on; 0.648 × 1.543 is about
        // 1. Otherwise stage two goes from the start to 0.9 at 0 ms, and stage three goes from 1
        // to 1.1111112 (about 1/0.9) from 200 ms on.
        boolean shrinking = firstStageScaleFrom <= 1f;
        float firstStageScaleTo = firstStageScaleFrom * 0.9f;
        float secondStageScaleFrom = 1f;
        float secondStageScaleTo;
        float thirdStageScaleTo;

        if (shrinking) {
            secondStageScaleTo = 1f / firstStageScaleTo;
            thirdStageScaleTo = 1f;
        } else {
            secondStageScaleFrom = firstStageScaleFrom;
            secondStageScaleTo = 0.9f;
            thirdStageScaleTo = 1.1111112f;
        }

        // Rotates about the bitmap centre and then scales about the same point, so the image stays
        // centred.
        this.rotateMatrix.setRotate(this.degree, centerX, centerY);

        this.rotateMatrix.postScale(scale, scale, centerX, centerY);

        // 更新预览Image
        Matrix matrix = this.previewImageView.getImageViewMatrix();
        matrix.preConcat(this.rotateMatrix);
        matrix.preConcat(this.flipMatrix);
        this.previewImageView.setImageMatrix(matrix);

        AnimationSet set = new AnimationSet(true);
        ScaleAnimation firstStageAnim = new ScaleAnimation(firstStageScaleFrom, firstStageScaleTo,
                firstStageScaleFrom, firstStageScaleTo, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        firstStageAnim.setDuration(150);
        // Stage one is used only on the shrinking path.
        if (shrinking) {
            set.addAnimation(firstStageAnim);
        }

        ScaleAnimation secondStageAnim = new ScaleAnimation(secondStageScaleFrom, secondStageScaleTo,
                secondStageScaleFrom, secondStageScaleTo, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        secondStageAnim.setDuration(200);
        if (shrinking) {
            secondStageAnim.setStartOffset(150);
        }
        set.addAnimation(secondStageAnim);

        ScaleAnimation thirdStageAnim = new ScaleAnimation(1f, thirdStageScaleTo,
                1f, thirdStageScaleTo, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        thirdStageAnim.setDuration(150);
        thirdStageAnim.setStartOffset(200);
        // Stage three is used only on the growing path.
        if (!shrinking) {
            set.addAnimation(thirdStageAnim);
        }

        // 进行动画
        RotateAnimation rotateAnim = new RotateAnimation(
                (rotateLeft ? 90 : -90), 0,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Rotates from +90 (left) or -90 (right) back to 0 over the same 350 ms as the scale
        // stages (150 + 200 or 200 + 150), so the preview starts looking as it did before the turn
        // and ends on the new matrix.
        rotateAnim.setDuration(350);
        set.addAnimation(rotateAnim);

        set.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });

        this.previewImageView.startAnimation(set);
    }

    ///////////////////////////////////////////////////////////////////////////
    // utils
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 更新Flip变换矩阵
     */
    private void updateFlipMatrix() {
        // Rebuilt from the flags each time, so it depends only on the current state; the 1.0 scale
        // branches leave the matrix unchanged, and both flips together equal a 180 degree turn
        // about the centre.
        this.flipMatrix.reset();

        float bitmapWidth = this.sourceBitmap.getWidth();
        float bitmapHeight = this.sourceBitmap.getHeight();

        float centerX = bitmapWidth / 2.0f;
        float centerY = bitmapHeight / 2.0f;

        if (this.flipVertical) {
            this.flipMatrix.postScale(1.0f, -1.0f, centerX, centerY);
        } else {
            this.flipMatrix.postScale(1.0f, 1.0f, centerX, centerY);
        }

        if (this.flipHorizontal) {
            this.flipMatrix.postScale(-1.0f, 1.0f, centerX, centerY);
        } else {
            this.flipMatrix.postScale(1.0f, 1.0f, centerX, centerY);
        }
    }

    /**
     * Uses the same fit-scale ratio as rotateQuarterTurn, but takes it from the current degree and
     * the view's new size; onLayoutChanged calls it.
     */
    private void updateRotateMatrix() {
        this.rotateMatrix.reset();

        final float bitmapWidth = this.sourceBitmap.getWidth();
        final float bitmapHeight = this.sourceBitmap.getHeight();
        final float centerX = bitmapWidth / 2.0f;
        final float centerY = bitmapHeight / 2.0f;

        final float viewWidth = this.previewImageView.getWidth();
        final float viewHeight = this.previewImageView.getHeight();

        final float fitScalePrev = computeFitScale(viewWidth, viewHeight, bitmapWidth, bitmapHeight);
        final float fitScaleAfter = computeFitScale(viewWidth, viewHeight, bitmapHeight, bitmapWidth);
        float scale = fitScaleAfter / fitScalePrev;
        // 0度或180度时，不需要缩放
        if ((this.degree / 90) % 2 == 0) {
            scale = 1f;
        }

        this.rotateMatrix.setRotate(this.degree, centerX, centerY);

        this.rotateMatrix.postScale(scale, scale, centerX, centerY);
    }

    /**
     * Returns the smaller of the two ratios so that the whole source fits: for a 1080x1500 target
     * and a 2000x1000 source it gives min(0.54, 1.5) = 0.54.
     */
    private float computeFitScale(float targetWidth, float targetHeight, float srcWidth, float srcHeight) {
        float scaleX = (targetWidth - 0.0f) / srcWidth;
        float scaleY = (targetHeight - 0.0f) / srcHeight;
        return scaleX < scaleY ? scaleX : scaleY;
    }

}
