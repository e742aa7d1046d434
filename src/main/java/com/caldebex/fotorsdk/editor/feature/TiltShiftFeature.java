/*
 * Runs the tilt-shift (depth-of-field) editing step. onEntered sizes a GL surface to the displayed
 * image and attaches a floating overlay, then posts initGlRunnable. That runnable creates a
 * Renderer over sourceBitmap and, on the GL thread, sets the draw view bounds and default
 * TiltShiftParams. It then posts showViewRunnable back to the UI handler, which reveals the shape
 * view and wires the listeners. Shape drags and aperture slider moves write into TiltShiftParams,
 * rebuild the renderer script and request a frame. A SimpleStatusMachine gates input (0 idle, 1
 * blocked or touching, 2 applying), and apply renders into a bitmap on the GL thread before
 * handing it to the callback on the UI handler.
 */
package com.caldebex.fotorsdk.editor.feature;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldebex.fotorsdk.Analytics;
import com.caldebex.fotorsdk.editor.EditorOverlayView;
import com.caldebex.fotorsdk.editor.FotorFeaturesFactory.FeatureType;
import com.caldebex.fotorsdk.editor.R;
import com.caldebex.fotorsdk.editor.widget.FotorTiltShiftSliderContainer;
import com.caldebex.fotorsdk.editor.widget.FotorTiltShiftView;
import com.caldebex.fotorsdk.editor.widget.FotorTiltShiftView.TiltShiftMode;
import com.caldebex.fotorsdk.filter.params.TiltShiftParams;
import com.caldebex.fotorsdk.log.FotorLoggerFactory;
import com.caldebex.fotorsdk.preference.PreferenceUtils;
import com.caldebex.fotorsdk.utils.BitmapUtils;
import com.caldebex.fotorsdk.utils.SimpleStatusMachine;
import com.caldebex.fotorsdk.widget.FotorGuideDialog;
import com.caldebex.fotorsdk.widget.FotorImageButton;
import com.caldebex.fotorsdk.widget.FotorNavigationButton;
import com.caldebex.fotorsdk.widget.FotorSliderPanelLayout;
import com.caldebex.libcge.gpu.GPUGLSurfaceView;
import com.caldebex.libcge.gpu.Renderer;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 景深效果功能类
 */
public class TiltShiftFeature extends AbstractFeature implements
        FotorSliderPanelLayout.OnChangedListener,
        FotorTiltShiftView.TiltShiftViewListener, SimpleStatusMachine.OnStatusChangeListener, FotorGuideDialog.DismissListener {
    /**
     * Console logger; in this class it only records the entry message in onEntered.
     */
    private static final FotorLoggerFactory.FotorLogger logger = FotorLoggerFactory.getLogger(TiltShiftFeature.class.getSimpleName(),
            FotorLoggerFactory.LoggerType.CONSOLE);

    // 滑动壳
    private FotorSliderPanelLayout sliderPanel;
    /**
     * Supplies the slider panel and the aperture label ids; the label count minus one sets the
     * number of slider steps.
     */
    private FotorTiltShiftSliderContainer sliderContainer;

    // 圆形按钮
    private FotorNavigationButton circleButton;
    private FotorNavigationButton linearButton;
    private FotorNavigationButton ellipseButton;
    // 已被选择的事件按钮
    private FotorImageButton selectedModeButton;
    // 状态：0 空闲，1 不可操作，2 正在应用
    private SimpleStatusMachine statusMachine;

    //光圈数值的图标
    private final int[] apertureIcons = new int[] {
            R.drawable.fotor_tilt_shift_prompt_icons_aperture_1_4,
            R.drawable.fotor_tilt_shift_prompt_icons_aperture_2,
            R.drawable.fotor_tilt_shift_prompt_icons_aperture_2_8,
            R.drawable.fotor_tilt_shift_prompt_icons_aperture_4_0,
            R.drawable.fotor_tilt_shift_prompt_icons_aperture_5_6,
            R.drawable.fotor_tilt_shift_prompt_icons_aperture_8_0,
            R.drawable.fotor_tilt_shift_prompt_icons_aperture_11
    };

    //光圈值
    private final float[] apertureValues = new float[] {
            1.4f, 2f, 2.8f, 4f, 5.6f, 8f, 11
    };

    /**
     * Slider value last set by the user; it starts from the slider's midpoint in initViews.
     */
    private int progress = 0;
    /**
     * Index shared by the label ids, apertureIcons and apertureValues for the last user pick; a
     * change in it triggers the aperture float.
     */
    private int apertureIndex;
    private boolean configChanged = false;

    private FotorTiltShiftView tiltShiftView;
    /**
     * Created on the GL thread inside initGlRunnable and null before that; the listeners that
     * write to it are attached only in showViewRunnable, which is posted after creation.
     */
    private TiltShiftParams tiltShiftParams;
    private LinearLayout buttonContainer;
    private ImageView aperturePromptImage;
    private TextView apertureText;

    /**
     * Inflated layout holding the aperture displayer, prompt icon, label and the tilt-shift shape
     * view; it is attached as an overlay in onEntered and detached in onCleanup.
     */
    private View apertureFloatView;
    private View apertureDisplayer;
    /**
     * Intended visibility of the aperture displayer, so show and hide are no-ops when repeated and
     * the fade-out end can tell whether it was re-shown.
     */
    private boolean apertureFloatShown = false;
    private FotorGuideDialog guideDialog;

    //renderer
    private Renderer renderer;
    /**
     * The renderer stays null until initGlRunnable runs, which is why onPause, onResume and
     * onCleanup check it before touching the surface.
     */
    private GPUGLSurfaceView glSurfaceView;
    private boolean ready;

    public TiltShiftFeature(EditorOverlayView overlay) {
        super(overlay);
    }

    @Override
    protected void onInit() {
        // Starts in status 1, so mode clicks are ignored and touchListener reports slider touches
        // as handled until showViewRunnable sets 0.
        statusMachine = new SimpleStatusMachine();
        statusMachine.setStatus(1);
        statusMachine.setOnStatusChangeListener(this);
    }

    @Override
    protected void onBeforeActivate() {
        // Do nothing
    }

    /**
     * Takes the smaller width/height ratio so the scaled bitmap fits both ways; a 1080x1500 area
     * and a 2000x3000 bitmap give min(0.54, 0.5) = 0.5.
     */
    private float fitScale(int width, int height) {
        return Math.min((float)(width + 0 /*space*/)/sourceBitmap.getWidth(), (float) (height + 0)/sourceBitmap.getHeight());
    }

    /**
     * Posted from onEntered; setRenderer must come before queueEvent, because the queued runnable
     * runs on the render thread that setRenderer starts.
     */
    private final Runnable initGlRunnable = new Runnable() {
        @Override
        public void run() {
            renderer = new Renderer(sourceBitmap, getContext());
            glSurfaceView.setRenderer(renderer);
            // Frames are drawn only on requestRender, which refreshPreview calls after every
            // parameter change.
            glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
            glSurfaceView.setVisibility(View.VISIBLE);
            
            glSurfaceView.queueEvent(new Runnable() {
                @Override 
                public void run() {
                    // Bounds of the image as the host view displays it, so the drawn shapes line
                    // up with the picture; the shape view receives a separate RectF rather than
                    // the returned instance.
                    RectF displayImageRect = editorOverlay.getEditorHost().getImageView().getImageContentBounds();
                    RectF contentBounds = new RectF(displayImageRect.left, displayImageRect.top,
                            displayImageRect.right, displayImageRect.bottom);
                    tiltShiftView.setImage(contentBounds, sourceBitmap.getWidth(), sourceBitmap.getHeight());
            
                    tiltShiftParams = new TiltShiftParams();
                    // Default aperture is apertureValues[3], which is 4f.
                    tiltShiftParams.setAperture(apertureValues[3]);
                    tiltShiftParams.setPreviewPictureWidth(sourceBitmap.getWidth());
                    tiltShiftParams.setPreviewPictureHeight(sourceBitmap.getHeight());
                    // Back to the UI handler, since the following view changes and listener wiring
                    // belong on the main thread.
                    editorOverlay.getHandler().post(showViewRunnable);
                }
            })
            ;
        }
    };

    private final Runnable showViewRunnable = new Runnable() {
        @Override
        public void run() {
            // Listeners are attached only here, after tiltShiftParams exists, so the callbacks
            // never see it null.
            tiltShiftView.setVisibility(View.VISIBLE);
            tiltShiftView.setTiltShiftViewListener(TiltShiftFeature.this);
            tiltShiftView.setMode(TiltShiftMode.MODE_CIRCLE);

            // Hides the host image view so the GL preview is what shows; onResume makes it visible
            // again.
            editorOverlay.getEditorHost().getImageView().setVisibility(View.INVISIBLE);

            // Status 0 lets mode clicks and slider touches through.
            statusMachine.setStatus(0);

            // 设置三个模式点的监听
            circleButton.setOnClickListener(modeClickListener);
            linearButton.setOnClickListener(modeClickListener);
            ellipseButton.setOnClickListener(modeClickListener);
            // 光圈滑块的监听
            sliderPanel.setOnChangedListener(TiltShiftFeature.this);
        }
    };

    @Override
    public void onDismissed() {
        // Records that the first-launch guide has been seen and drops the dialog reference.
        PreferenceUtils.setFirstLaunchTiltShift(context, false);
        guideDialog = null;
    }

    @Override
    public void onParamsChanged(int offsetX, int offsetY, PointF center, float radiusX,
                                float radiusY, float circleRadius, float lineRadius,
                                float ellipseAngle, float lineAngle) {

        // The mode comes from the selected button, not from the arguments, and offsetX/offsetY are
        // not used. Linear maps to VECTOR with lineRadius and lineAngle. Circle and ellipse both
        // map to ELLIPSE: circle sets one radius, ellipse sets X and Y. Angles in degrees become
        // radians, for example 90 becomes about 1.5708.
        if (selectedModeButton == linearButton) {
            tiltShiftParams.setMode(TiltShiftParams.Mode.VECTOR);

            tiltShiftParams.setRadius(lineRadius);
            tiltShiftParams.setRotation((float) Math.toRadians(lineAngle));
        } else {
            if (selectedModeButton == circleButton) {
                tiltShiftParams.setRadius(circleRadius);
            } else if (selectedModeButton == ellipseButton) {
                tiltShiftParams.setRadiusY(radiusY);
                tiltShiftParams.setRadiusX(radiusX);
            }
            tiltShiftParams.setMode(TiltShiftParams.Mode.ELLIPSE);
            tiltShiftParams.setRotation((float) Math.toRadians(ellipseAngle));
        }
        // The center is written for every mode.
        tiltShiftParams.setCenterX(center.x);
        tiltShiftParams.setCenterY(center.y);

        refreshPreview();
    }

    @Override
    public void onTouchUp() {
        // Pairs with onTouchDown: status is 1 while a shape is dragged and 0 again on release.
        statusMachine.setStatus(0);
    }

    /**
     * The script must be set before requestRender so the next frame uses the new parameters.
     */
    private void refreshPreview() {
        applyScript();
        glSurfaceView.requestRender();
    }

    private void applyScript() {
        renderer.setScript(tiltShiftParams.genScript());
    }

    // 三种事件模式的点击事件
    private View.OnClickListener modeClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Clicks act only when idle; tapping the already selected button changes nothing.
            // trackViewOnClick below still runs for every click.
            if (statusMachine.getCurrentStatus() == 0) {
                FotorImageButton button = (FotorImageButton) v;
                TiltShiftMode mode = (TiltShiftMode) button.getTag();
                if (button != selectedModeButton) {
                    // The old button is deselected first so exactly one mode button stays
                    // selected.
                    selectedModeButton.setSelected(false);
                    selectedModeButton = button;
                    selectedModeButton.setSelected(true);
                    tiltShiftView.setMode(mode);

                    // Analytics label comes from the button's tag; it stays "Unknow" only when the
                    // tag is null.
                    String change = "Unknow";
                    if (mode != null) {
                        change = mode == TiltShiftMode.MODE_CIRCLE ? "circle"
                                : mode == TiltShiftMode.MODE_ELLIPSE ? "ellipse" : "linear";
                    }
                    Analytics.logEvent("edit_focus_item_click", "item", change);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Reports the event as handled whenever status is not 0, that is while blocked,
            // touching or applying.
            return statusMachine.getCurrentStatus() != 0;
        }
    };

    @Override
    public String getTitle() {
        return context.getString(R.string.fotor_feature_tilt_shift);
    }

    @Override
    public View createOperationView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fotor_feature_tilt_shift_operation_panel, null);
    }

    @Override
    public int getOperationPanelHeight() {
        // Adds the navigation bar height for the row of mode buttons.
        return super.getOperationPanelHeight() + context.getResources().getDimensionPixelSize(R.dimen.fotor_navigation_bar_height);
    }

    @Override
    protected void initViews() {

        sliderContainer = (FotorTiltShiftSliderContainer) getOperationView().findViewById(
                R.id.fotor_tilt_shift_slider_container);

        sliderPanel = sliderContainer.getSliderPanelLayout();
        sliderPanel.setIsShowValue(false);

        // With seven labels, matching the seven icons, max is 6 * 10 = 60, giving ten slider units
        // per aperture step; the slider starts at 30.
        int max = (sliderContainer.getApertureTxtIds().length - 1) * 10;  //这里应该乘以刻度的“格子”数
        sliderPanel.setMax(max);
        sliderPanel.setProgress(max/2);
        progress = sliderPanel.getSeekBar().getProgress();
        apertureIndex = 0;
        sliderPanel.setOnTouchListener(touchListener);

        buttonContainer = (LinearLayout) getOperationView().findViewById(R.id.fotor_tilt_shift_container);

        // 设置三个控制按钮
        circleButton = (FotorNavigationButton) getOperationView().findViewById(
                R.id.fotor_tilt_shift_circle);
        linearButton = (FotorNavigationButton) getOperationView().findViewById(
                R.id.fotor_tilt_shift_linear);
        ellipseButton = (FotorNavigationButton) getOperationView().findViewById(
                R.id.fotor_tilt_shift_ellipse);
        // 设置三个控制按钮的tag
        circleButton.setTag(TiltShiftMode.MODE_CIRCLE);
        linearButton.setTag(TiltShiftMode.MODE_LINE);
        ellipseButton.setTag(TiltShiftMode.MODE_ELLIPSE);

        // 默认选择圆形模式
        selectedModeButton = circleButton;
        selectedModeButton.setSelected(true);

        apertureFloatView = LayoutInflater.from(context).inflate(R.layout.fotor_feature_shift_float_layout, null);

        apertureDisplayer = apertureFloatView.findViewById(R.id.fotor_tilt_shift_aperture_displayer);
        aperturePromptImage = (ImageView) apertureFloatView.findViewById(R.id.fotor_tilt_shift_aperture_prompt_imageview);
        apertureText = (TextView) apertureFloatView.findViewById(R.id.fotor_tilt_shift_aperture_textview);
        // The shape view lives in the floating layout, while the GL surface lives in the draw
        // view.
        tiltShiftView = (FotorTiltShiftView) apertureFloatView.findViewById(R.id.fotor_tilt_shift_draw_view);
        
        glSurfaceView = (GPUGLSurfaceView) getDrawView().findViewById(R.id.fotor_tilt_shift_gl_surfaceview);
        // Stays invisible until initGlRunnable has installed the renderer.
        glSurfaceView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        configChanged = true;
    }

    @Override
    public void onOpenAnimationEnd() {
        super.onOpenAnimationEnd();
    }

    @Override
    protected void onDeactivate() {
        super.onDeactivate();
        // Detaching the listener stops shape edits from reaching tiltShiftParams.
        tiltShiftView.setTiltShiftViewListener(null);
    }

    @Override
    protected void onCleanup() {
        super.onCleanup();
        
        // Status 1 blocks further input while the feature is torn down.
        statusMachine.setStatus(1);
        
        editorOverlay.detachView(apertureFloatView);

        Handler handler = editorOverlay.getHandler();
        // Pending init or show runnables are dropped so they don't run after cleanup.
        handler.removeCallbacks(initGlRunnable);
        handler.removeCallbacks(showViewRunnable);

        if (glSurfaceView != null && renderer != null) {
            // Release is queued to the GL thread because the renderer's GL resources belong to
            // that thread.
            glSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    renderer.release();
                }
            });
        }
    }

    @Override
    protected void onEntered() {
        super.onEntered();

        logger.info("onFeatureOpened");
        // The gap between the image bottom and the container bottom sets the GL surface margin
        // through updateFloatPosition.
        RectF displayImageRect = editorOverlay.getEditorHost().getImageView().getImageContentBounds();
        updateFloatPosition(editorOverlay.getEditorHost().getContentContainer().getHeight() - displayImageRect.bottom);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        params.bottomMargin = (int) bottomMargin;
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        editorOverlay.addOverlayView(apertureFloatView, params);

        // GL setup is deferred to a later message on the overlay handler rather than run inline.
        editorOverlay.getHandler().post(initGlRunnable);
    }

    @Override
    public void onPause(){
        super.onPause();

        // A GLSurfaceView has no render thread until setRenderer, so pause and resume wait until
        // the renderer exists.
        if (renderer != null && glSurfaceView != null) {
            glSurfaceView.onPause();;
        }
    }

    @Override
    public void onResume(){
        super.onResume();

        if (renderer != null && glSurfaceView != null) {
            glSurfaceView.onResume();;
        }

        // Shows the host image view again on resume.
        editorOverlay.getEditorHost().getImageView().setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivate() {
        super.onActivate();
        ready = true;
    }

    /**
     * Available height is the container height minus the bottom gap, rounded. With a 1080x1600
     * container, a gap of 100 and a 2000x3000 bitmap, the scale is min(0.54, 0.5) = 0.5, so the
     * surface is 1000x1500 with a bottom margin of 100.
     */
    private void updateFloatPosition(float bottom) {
        // 按图片显示区域缩放 GL 预览并贴底居中放置
        float scale = fitScale(editorOverlay.getEditorHost().getContentContainer().getWidth(), (int) (editorOverlay.getEditorHost().getContentContainer().getHeight() - bottom + 0.5f));
        FrameLayout.LayoutParams bounds = (FrameLayout.LayoutParams) glSurfaceView.getLayoutParams();
        bounds.width = (int) (sourceBitmap.getWidth() * scale);
        bounds.height = (int) (sourceBitmap.getHeight() * scale);
        bounds.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        bounds.bottomMargin = (int) (bottom + 0.5f);

        // Needed so the changed layout params take effect.
        glSurfaceView.requestLayout();
    }

    private void showApertureFloat() {
        // The early return keeps repeated slider moves from restarting the fade-in.
        if (apertureFloatShown) {
            return;
        }
        apertureFloatShown = true;

        apertureDisplayer.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.fotor_fit_view_fadein_animation);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        apertureDisplayer.startAnimation(anim);
    }

    private void hideApertureFloat() {
        if (!apertureFloatShown) {
            return;
        }
        apertureFloatShown = false;

        Animation anim = AnimationUtils.loadAnimation(context, R.anim.fotor_fit_view_fadeout_animation);
        // Fade-out waits 500 ms; if the displayer is shown again meanwhile, the end handler leaves
        // it visible.
        anim.setStartOffset(500);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!apertureFloatShown) {
                    apertureDisplayer.setVisibility(View.GONE);
                }
            }
        });
        apertureDisplayer.startAnimation(anim);
    }

    @Override
    public void onProgressChanged(FotorSliderPanelLayout artSliderPanelLayout, int value, boolean fromUser) {
        if (fromUser) {
            int[] pressedTxtIds = sliderContainer.getApertureTxtIds();
            // Index is value / (max / (labels - 1)). With max 60 and seven labels, value 35 gives
            // 35 / 10 = 3 (aperture 4f), and 60 gives 6. The index must stay inside the
            // seven-entry icon and value arrays.
            int currentIndex = value / (artSliderPanelLayout.getSeekBar().getMax() / (pressedTxtIds.length - 1));
            apertureText.setText(pressedTxtIds[currentIndex]);
            aperturePromptImage.setImageResource(apertureIcons[currentIndex]);

            tiltShiftParams.setAperture(apertureValues[currentIndex]);
            // The float appears only when the slider crosses into another step, not for moves
            // within one.
            if (apertureIndex != currentIndex) {
                showApertureFloat();
            }
            apertureIndex = currentIndex;
            progress = value;
            refreshPreview();
        }

    }

    @Override
    public void onStopTrackingTouch(FotorSliderPanelLayout artSliderPanelLayout) {
        // Restores the shape overlay and its touch handling that onStartTrackingTouch turned off
        // during the drag.
        tiltShiftView.fadeIn();
        tiltShiftView.setTouchable(true);
        hideApertureFloat();
    }

    @Override
    public void onStartTrackingTouch(FotorSliderPanelLayout artSliderPanelLayout) {
        // The shape view fades and ignores touches while the aperture slider is dragged.
        tiltShiftView.fadeOut();
        tiltShiftView.setTouchable(false);
    }

    @Override
    public void onApply() {
        // Repeated apply calls are ignored while status is 2; nothing in this class resets it
        // afterwards.
        if (statusMachine.getCurrentStatus() == 2) {
            return;
        }
        statusMachine.setStatus(2);

        if (callback != null) {
            
            tiltShiftView.fadeOut();
            tiltShiftView.setTouchable(false);

            // Rendering runs on the GL thread that owns the renderer's context; the resulting
            // bitmap is handed to the callback through the UI handler.
            glSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    // Target bitmap built from sourceBitmap by BitmapUtils.createBitmap, then
                    // filled by renderTo.
                    final Bitmap bmp = BitmapUtils.createBitmap(sourceBitmap);
                    renderer.renderTo(bmp);

                    editorOverlay.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFeatureApplied(TiltShiftFeature.this, bmp, tiltShiftParams);
                        }
                    });
                }
            });

            // Logs which mode was applied, using the same label mapping as the click handler.
            if (selectedModeButton != null) {
                TiltShiftMode mode = (TiltShiftMode) selectedModeButton.getTag();
                if (mode != null) {
                    String change = mode == TiltShiftMode.MODE_CIRCLE ? "circle"
                            : mode == TiltShiftMode.MODE_ELLIPSE ? "ellipse" : "linear";
                    Analytics.logEvent("edit_focus_item_apply", "item", change);
                }
            }
        }
    }

    @Override
    public void onTouchDown() {
        // Status 1 while a shape is touched, so the slider and mode buttons are blocked until
        // onTouchUp.
        statusMachine.setStatus(1);
    }

    @Override
    protected boolean isBusy() {
        // Busy covers status 1 (blocked or touching) and status 2 (applying).
        return statusMachine.getCurrentStatus() != 0;
    }

    @Override
    public View createDrawView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fotor_feature_tilt_shift_draw_panel, null);
    }

    @Override
    public FeatureType getFeatureType() {
        return FeatureType.TILT_SHIFT;
    }

    @Override
    public void OnStatusChanged(int oldStatus, int newStatus) {

    }

    @Override
    public void OnStatusUpdated(int currentStatus) {

    }
}
