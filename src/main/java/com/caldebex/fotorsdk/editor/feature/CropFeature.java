/*
 * Drives the crop editing panel. It builds a row of aspect-ratio buttons and a rotation dashboard
 * in the operation panel, shows the source bitmap in its own image view, and places a crop frame
 * view over the editor. On entry, once the image view has a nonzero size, the crop frame is set up
 * from the picture rectangle and faded in. Dashboard offsets then rotate and scale the image
 * matrix while the crop frame follows the same angle. On apply, it reads the straighten size,
 * angle and crop bounds, builds the cropped bitmap and crop params, and passes both to the
 * callback if one is set.
 */
package com.caldebex.fotorsdk.editor.feature;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.caldebex.fotorsdk.Analytics;
import com.caldebex.fotorsdk.editor.EditorOverlayView;
import com.caldebex.fotorsdk.editor.FotorFeaturesFactory;
import com.caldebex.fotorsdk.editor.R;
import com.caldebex.fotorsdk.editor.filter.params.CropParams;
import com.caldebex.fotorsdk.editor.widget.FotorCropRatioButton;
import com.caldebex.fotorsdk.editor.widget.FotorCropView;
import com.caldebex.fotorsdk.editor.widget.helper.CropRatio;
import com.caldebex.fotorsdk.log.FotorLoggerFactory;
import com.caldebex.fotorsdk.utils.BitmapUtils;
import com.caldebex.fotorsdk.utils.DeviceUtils;
import com.caldebex.fotorsdk.widget.AutoFitImageView;
import com.caldebex.fotorsdk.widget.DashboardScrollView;
import com.caldebex.fotorsdk.widget.FotorImageView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Serves as the click listener for every ratio button and the reset button, as the layout listener
 * of its image view, and as the change listener of the rotation dashboard.
 */
public class CropFeature extends AbstractFeature implements View.OnClickListener, FotorImageView.LayoutListener, DashboardScrollView.OnDashboardChangeListener {
    private final static String TAG = CropFeature.class.getSimpleName();
    private LinearLayout ratioContainer;
    private FotorCropRatioButton selectedRatioButton;
    private DashboardScrollView dashboardScrollView;
    private FotorCropView cropView;
    private ImageButton resetButton;
    private FotorImageView imageView;
    private HorizontalScrollView ratioScrollView;
    private static final FotorLoggerFactory.FotorLogger logger = FotorLoggerFactory.getLogger(TAG, FotorLoggerFactory.LoggerType.CONSOLE);

    /**
     * Loaded from a dimension in initViews and given to this feature's image view. The open and
     * close animations move the host image view's draw margin between this value and 0.
     */
    private float drawMargin;
    /**
     * Lazy cache for getOperationPanelHeight, where 0 or less means it has not been computed yet.
     */
    private int footerHeight;
    private float startScale, travelStep, endY;
    /**
     * Set by onConfigurationChanged while the crop frame is hidden; the next onLayoutChanged
     * clears it and shows the frame again.
     */
    private boolean needsRestore = false;

    /**
     * Array order sets the order of the ratio buttons; CROP_FREE comes first and starts out
     * selected in initViews.
     */
    private static final CropRatio[] cropRatios = new CropRatio[]{
            CropRatio.CROP_FREE, CropRatio.CROP_ORIGINAL, CropRatio.CROP_1_1,
            CropRatio.CROP_3_4, CropRatio.CROP_4_3, CropRatio.CROP_9_16,
            CropRatio.CROP_16_9, CropRatio.CROP_2_3, CropRatio.CROP_3_2,
            CropRatio.CROP_5_7, CropRatio.CROP_7_5, CropRatio.CROP_4_5,
            CropRatio.CROP_5_4
    };

    /**
     * Instantiates a new CropFeature with FotorEditor context
     *
     * @param context the fotor editor context
     */
    public CropFeature(EditorOverlayView context) {
        super(context);
    }

    @Override
    protected void onInit() {
        logger.info("==========initDatas==========");
    }

    @Override
    protected void onBottomMarginChanged() {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        // Adding 0.5 before the int cast rounds a non-negative margin to the nearest pixel, e.g.
        // 12.6 becomes 13.1 and truncates to 13.
        lp.bottomMargin = (int) (bottomMargin + 0.5f);
        imageView.setLayoutParams(lp);
    }

    @Override
    protected void reportApply() {
        super.reportApply();
        // A ratio event is sent only when the selected button carries a CropRatio tag, which
        // initViews sets on every button. The angle event below is separate, so one apply can send
        // two events.
        if (selectedRatioButton != null) {
            Object tag = selectedRatioButton.getTag();
            if (tag != null && tag instanceof CropRatio) {
                Analytics.track(
                        "edit_corp_item_apply",
                        "item",
                        "aspect_ratios_" + getRatioName((CropRatio) tag)
                );
            }
        }

        if (cropView.getCurrentDegree() != 0) {
            Analytics.track("edit_corp_item_apply",
                    "item", "angle");
        }
    }

    /**
     * Maps CROP_FREE to "custom" and CROP_ORIGINAL to "original"; any other ratio uses whatever
     * cropRatioName returns for the context.
     */
    private String getRatioName(CropRatio cropRatio) {
        return cropRatio == CropRatio.CROP_FREE
                ? "custom"
                : cropRatio == CropRatio.CROP_ORIGINAL
                ? "original"
                : cropRatio.cropRatioName(context);
    }

    private void scrollRatioToCenter(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // viewX is the left edge the view would have if it were centred on screen. The gap between
        // its real left edge and viewX is how far to scroll. Example: screen 1080, view width 200
        // gives viewX 440; a view at x=700 scrolls right by 260.
        float viewX = DeviceUtils.getScreenWidth() / 2f - view.getWidth() / 2f;
        // view中心位置的偏移量
        int x = (int) (location[0] - viewX);
        ratioScrollView.smoothScrollBy(x, 0);
    }

    @Override
    public View createDrawView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fotor_feature_fitscreen_draw_panel, null);
    }

    @Override
    public void onLayoutChanged() {
        // Runs only after a configuration change hid the crop frame, so ordinary layout passes
        // leave its visibility alone.
        if (needsRestore) {
            needsRestore = false;
            cropView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onApply() {
        logger.info("onApply is clicked.");
        // The straighten size, angle and bounds all come from the crop frame in one pass, so the
        // params and the output bitmap describe the same state.
        int[] strais = cropView.getStraightenSize();
        RectF cropBounds = cropView.getCropBounds();
        float currentDegree = cropView.getCurrentDegree();

        // 构造设置剪裁的参数
        CropParams cropParams = new CropParams();
        cropParams.setStraiSize(strais);
        cropParams.setStraiDegree(currentDegree);
        cropParams.setCropBounds(cropBounds);
        // The preview size is the source bitmap's own size, matching the space the crop frame was
        // set up in by fadeInCropView.
        cropParams.setPreviewSize(sourceBitmap.getWidth(), sourceBitmap.getHeight());

        Bitmap outBitmap = BitmapUtils.getStraiCropResult(sourceBitmap, strais, currentDegree, cropBounds, false);
        if (callback != null) {
            callback.onFeatureApplied(this, outBitmap, cropParams);
        }
    }


    @Override
    public void onOffsetChanged(float degree) {
        logger.info("degree is : " + degree);
        // Offsets are ignored until the crop frame reports ready, so early dashboard callbacks
        // don't rotate an image the frame has not been set up for.
        if (!cropView.isReady()) {
            return;
        }

        // 应用当前的旋转效果
        applyRotation(degree);

        // Reset is enabled only while the angle is nonzero, because resetting only returns the
        // dashboard to 0 degrees.
        if (degree == 0) {
            resetButton.setEnabled(false);
        } else {
            resetButton.setEnabled(true);
        }
    }

    @Override
    public void onOpenAnimationUpdate(ValueAnimator animator) {
        AutoFitImageView autoImageView = editorOverlay.getEditorHost().getImageView();
        float value = (float) animator.getAnimatedValue();
        float startPosX = startScale * value;
        float startPosY = bottomMargin - travelStep * value;
        autoImageView.setTranslationX(startPosX);

        float fraction = animator.getAnimatedFraction();
        // The margin shrinks linearly from drawMargin to 0 as the animation runs; e.g. with
        // drawMargin 40 and fraction 0.25 it is 30. The clamp stops it going below 0.
        float margin = drawMargin - fraction * drawMargin;
        margin = (margin < 0) ? 0.0f : margin;
        editorOverlay.getEditorHost().getImageView().setDrawMargin(margin);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Hides the crop frame until the relayout reaches onLayoutChanged.
        needsRestore = true;
        cropView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onActivate() {
        super.onActivate();
        // The host image view draws with no margin while cropping; onDeactivate and the close
        // animation restore drawMargin.
        editorOverlay.getEditorHost().getImageView().setDrawMargin(0.0f);
        editorOverlay.getEditorHost().getTopBar().setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDeactivate() {
        super.onDeactivate();
        // Releases the source bitmap from this feature's image view; onEntered sets it again on
        // the next entry.
        imageView.setImageBitmap(null);
        editorOverlay.getEditorHost().getImageView().setDrawMargin(drawMargin);
        cropView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onEntered() {
        super.onEntered();
        imageView.setImageBitmap(sourceBitmap);
        // 设置drawMargin为0
        editorOverlay.getEditorHost().getImageView().setDrawMargin(0.0f);

        // If the image view is already laid out, the crop frame fades in at once. Otherwise a
        // global layout listener waits for a nonzero size.
        if (imageView.getWidth() > 0 && imageView.getHeight() > 0) {
            fadeInCropView();
            return;
        }

        ViewTreeObserver viewTreeObserver = imageView.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Layout passes that still report a zero size are skipped. After the first sized
                // pass the listener removes itself, so fadeInCropView runs once per entry. The
                // version check picks the newer removal method on Jelly Bean and above.
                if (imageView.getWidth() > 0 && imageView.getHeight() > 0) {
                    fadeInCropView();
                    // 视图树观察者移除监听回调
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        imageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            }
        });
    }

    @Override
    public void onTouchUp() {
        logger.info("onStopTrackingTouch...");
        // Together with onTouchDown, hides the crop frame while a touch is down and fades it back
        // in on release.
        cropView.fadeIn();
    }

    @Override
    public void onStartClose() {
        super.onStartClose();
        editorOverlay.getEditorHost().getTopBar().setEnabled(true);
    }

    @Override
    public void onCloseAnimationUpdate(ValueAnimator animator) {
        float value = (float) animator.getAnimatedValue();

        AutoFitImageView autoImageView = editorOverlay.getEditorHost().getImageView();
        float startPosX = startScale * value;
        float startPosY = endY + travelStep * (1 - value);
        autoImageView.setTranslationX(startPosX);

        float fraction = animator.getAnimatedFraction();
        // Mirrors the open animation: the margin grows from 0 back to drawMargin, e.g. half of it
        // at fraction 0.5.
        float margin = drawMargin * fraction;
        autoImageView.setDrawMargin(margin);
    }

    @Override
    public void onCleanup() {
        super.onCleanup();
        editorOverlay.getEditorHost().getTopBar().setVisibility(View.INVISIBLE);
    }

    @Override
    protected void updateModified() {
        float currentDegree = cropView.getCurrentDegree();
        RectF cropBounds = cropView.getCropBounds();

        // The image counts as unmodified only when the angle is exactly 0 and the rounded crop
        // bounds match the bitmap size. Example: a 1000x750 bitmap with bounds 999.6x750.2 rounds
        // to 1000x750, so modified is false.
        if ((Float.compare(currentDegree, 0.0f) == 0) &&
                Math.round(cropBounds.width()) == sourceBitmap.getWidth() &&
                Math.round(cropBounds.height()) == sourceBitmap.getHeight()) {
            modified = false;
        } else {
            modified = true;
        }
    }

    @Override
    public View createOperationView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fotor_feature_crop_operation_panel, null);
    }

    @Override
    public FotorFeaturesFactory.FeatureType getFeatureType() {
        return FotorFeaturesFactory.FeatureType.CROP;
    }

    @Override
    public int getOperationPanelHeight() {
        // The footer height plus the navigation bar height is computed on the first call and
        // reused after that.
        if (footerHeight <= 0) {
            footerHeight = context.getResources().getDimensionPixelSize(R.dimen.fotor_crop_footer_panel_height)
                    + context.getResources().getDimensionPixelSize(R.dimen.fotor_navigation_bar_height);
        }
        return footerHeight;
    }

    @Override
    protected void initViews() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Requires sourceBitmap to be set already, because the CROP_ORIGINAL button takes its
        // ratio from the bitmap's width and height.
        ratioContainer = (LinearLayout) getOperationView().findViewById(R.id.fotor_crop_operation_container);

        ratioScrollView = (HorizontalScrollView) getOperationView().findViewById(R.id.fotor_crop_scroll_view);

        for (int i = 0; i < cropRatios.length; i++) {
            // Each item is inflated with the container only for layout params (attachToRoot false)
            // and then added explicitly.
            View item = inflater.inflate(R.layout.fotor_feature_crop_ratio_item, ratioContainer, false);
            ratioContainer.addView(item);


            FotorCropRatioButton cropButton = (FotorCropRatioButton) item.findViewById(R.id.fotor_crop_ratio_button);

            final CropRatio ratio = cropRatios[i];
            cropButton.setButtonName(ratio.cropRatioName(context));
            cropButton.setTag(ratio);
            cropButton.setOnClickListener(this);

            // 设置Free比例模式，默认为选中状态
            if (ratio == CropRatio.CROP_FREE) {
                // The free button shows a 1:1 shape. The fixed ratios pass their ratio value
                // against 1.0.
                cropButton.setRatio(1.0f, 1.0f);
                selectedRatioButton = cropButton;
                selectedRatioButton.setSelected(true);

                // 设置原始比例
            } else if (ratio == CropRatio.CROP_ORIGINAL) {
                cropButton.setRatio(sourceBitmap.getWidth(), sourceBitmap.getHeight());
            } else {
                cropButton.setRatio(ratio.cropRatio(), 1.0f);
            }

        }

        dashboardScrollView = (DashboardScrollView) getOperationView().findViewById(R.id.fotor_dashboradScrollView);
        // Stays disabled until fadeInCropView has set up the crop frame, so no angle can be set
        // before it.
        dashboardScrollView.setEnabled(false);
        dashboardScrollView.setOnDashboardChangeListener(this);
        dashboardScrollView.setDisableTouchDelegate(new DashboardScrollView.TouchAllowance() {
            @Override
            public boolean isTouchAllowed() {
                // Blocks dashboard touches while the crop frame is being dragged. If the crop
                // frame does not exist yet, touches are allowed.
                return cropView != null ? !cropView.isDragging() : true;
            }
        });

        resetButton = (ImageButton) getOperationView().findViewById(R.id.fotor_crop_reset);
        resetButton.setOnClickListener(this);
        resetButton.setEnabled(false);


        drawMargin = context.getResources().getDimension(R.dimen.fotor_crop_draw_margin);
        imageView = (FotorImageView) getDrawView().findViewById(R.id.fotor_fitscreen_imageview);
        imageView.setTouchable(false);
        imageView.setFotorImageViewLayoutListener(this);
        imageView.setDrawMargin(drawMargin);

        // The crop frame lives in the editor overlay, not in the draw view. It is hidden until
        // fadeInCropView, and its layout params are cast to FrameLayout params and then stretched
        // to fill the overlay.
        cropView = new FotorCropView(context);
        cropView.setVisibility(View.INVISIBLE);
        editorOverlay.addOverlayView(cropView, null);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) cropView.getLayoutParams();
        lp.width = FrameLayout.LayoutParams.MATCH_PARENT;
        lp.height = FrameLayout.LayoutParams.MATCH_PARENT;
        cropView.setLayoutParams(lp);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Every path, including each early return, calls trackViewOnClick once before leaving, so
        // the instrumentation sees each click exactly once.
        if (v.getId() == R.id.fotor_crop_reset) {
            // 如果正在拖动裁剪框
            if (cropView.isDragging()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Returns the dashboard to 0 degrees and turns reset off again.
            dashboardScrollView.setDegree(0);
            resetButton.setEnabled(false);
        } else {
            // 如果当前不可交互或者正在拖动裁剪框
            if (!editorOverlay.isAttached() || cropView.isDragging()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            scrollRatioToCenter(v);

            // The previous button is deselected before the new one is stored, so only one ratio
            // button is selected at a time.
            selectedRatioButton.setSelected(false);
            CropRatio ratio = (CropRatio) v.getTag();
            cropView.setCropRatio(ratio);
            selectedRatioButton = (FotorCropRatioButton) v;
            selectedRatioButton.setSelected(true);
            Analytics.track(
                    "edit_corp_item_click",
                    "item",
                    "aspect_ratios_" + getRatioName(ratio)
            );
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onTouchDown() {
        logger.info("onStartTrackingTouch...");
        cropView.fadeOut();
    }

    @Override
    public String getTitle() {
        return context.getString(R.string.fotor_feature_crop);
    }

    /**
     * 应用当前的旋转效果
     *
     * @param degree
     */
    private void applyRotation(float degree) {
        float bitmapWidth = sourceBitmap.getWidth();
        float bitmapHeight = sourceBitmap.getHeight();
        float pCenterX = bitmapWidth / 2.0f;
        float pCenterY = bitmapHeight / 2.0f;

        // rotateTo moves the crop frame to the angle and returns the scale the image is given
        // together with the rotation.
        float rotateScale = cropView.rotateTo(degree);

        Matrix rotateMatrix = new Matrix();
        // Both matrices pivot on the bitmap centre, so the picture turns and scales about its
        // middle.
        rotateMatrix.setRotate(degree, pCenterX, pCenterY);

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(rotateScale, rotateScale, pCenterX, pCenterY);

        Matrix imageViewMatrix = imageView.getImageViewMatrix();
        // With preConcat the result is view matrix × rotate × scale. Bitmap points are scaled
        // first, then rotated, then mapped by the existing view matrix.
        imageViewMatrix.preConcat(rotateMatrix);
        imageViewMatrix.preConcat(scaleMatrix);
        imageView.setImageMatrix(imageViewMatrix);
        imageView.invalidate();
    }

    /**
     * 在入场动画之后，显示剪裁视图
     */
    private void fadeInCropView() {
        // 初始化图像
        cropView.initImage(imageView.getPictureRectF(), sourceBitmap.getWidth(), sourceBitmap.getHeight());

        // 设置自由裁剪比例
        cropView.setCropRatio(CropRatio.CROP_FREE);

        // The fixed 300 ms duration overrides any duration in the XML. The crop frame becomes
        // visible when the animation starts, after initImage and the free ratio have been set
        // above.
        AnimationSet animationSet = (AnimationSet) AnimationUtils.loadAnimation(context, R.anim.fotor_fit_view_fadein_animation);
        animationSet.setDuration(300);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                cropView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });

        cropView.startAnimation(animationSet);

        // The dashboard is enabled only now that the crop frame is set up. Reset starts disabled
        // because no angle has been applied yet.
        dashboardScrollView.setEnabled(true);
        resetButton.setEnabled(false);
    }

}
