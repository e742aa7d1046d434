/*
 * Runs the structure and gradation enhance tool. A floating panel's seek bar edits one of two
 * values in EnhanceParams, and each edit asks EnhanceFilter to render again; the result comes back
 * through onResult and is copied into the preview bitmap that the zoom view shows. onActivate
 * relies on the views found in initViews: it attaches the float layout, makes two copies of
 * sourceBitmap (one shown, one passed to the filter), creates fresh params and filter, and selects
 * mode 0. Mode buttons, seek-bar moves and image drags all end in onProgressChanged, which writes
 * the current mode's value and refreshes the preview. onApply hands the rendered preview and
 * params to the callback.
 */
package com.caldebex.fotorsdk.editor.feature;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.caldebex.fotorsdk.Analytics;
import com.caldebex.fotorsdk.editor.EditorOverlayView;
import com.caldebex.fotorsdk.editor.FotorFeaturesFactory;
import com.caldebex.fotorsdk.editor.R;
import com.caldebex.fotorsdk.filter.EnhanceFilter;
import com.caldebex.fotorsdk.filter.params.EnhanceParams;
import com.caldebex.fotorsdk.filter.params.utils.Interpolation;
import com.caldebex.fotorsdk.log.FotorLoggerFactory;
import com.caldebex.fotorsdk.log.FotorLoggerFactory.FotorLogger;
import com.caldebex.fotorsdk.paid.subscribe.SubscribeManager;
import com.caldebex.fotorsdk.utils.BitmapUtils;
import com.caldebex.fotorsdk.widget.AutoFitImageView;
import com.caldebex.fotorsdk.widget.FotorNavigationButton;
import com.caldebex.fotorsdk.widget.ProgressMapper;
import com.caldebex.fotorsdk.widget.utils.SimpleAnimatorListener;
import com.caldebex.libcge.CGEProcessor;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class EnhanceFeature extends AbstractFeature implements AutoFitImageView.ImageChangeListener, CGEProcessor.ResultCallback,
        SubscribeManager.SubscribeStateListener {

    private static final FotorLogger logger = FotorLoggerFactory.createLogger(EnhanceFeature.class.getSimpleName(), FotorLoggerFactory.LoggerType.CONSOLE);

    private AutoFitImageView zoomImageView;
    private SeekBar valueSeekBar;
    private FotorNavigationButton leftButton;
    private FotorNavigationButton rightButton;
    /**
     * onActivate replaces this with a fresh instance and passes that same instance to
     * EnhanceFilter; the seek bar writes into it and updateModified reads it.
     */
    private EnhanceParams params = new EnhanceParams();
    /**
     * Rendered preview: onResult overwrites its pixels, the zoom view displays it, and onApply
     * passes it to the callback.
     */
    private Bitmap originBitmap;
    private EnhanceFilter filterProcessor;
    private View floatLayout;
    private TextView valueDisplayText;
    private View valueDisplayView;

    /**
     * Maps drag coordinates on the image to a progress value for valueSeekBar.
     */
    ProgressMapper progressHelper;
    /**
     * True while a panel fade runs; animatePanel returns early meanwhile.
     */
    private boolean animating;
    /**
     * Starts at -1 so that the first selectMode(0) in onActivate counts as a change and sets up
     * the seek bar.
     */
    private int mode = -1; // 0:StructSharpen, 1:Gradation
    /**
     * True while the panel is faded out; it only changes when a fade ends, so a cancelled fade
     * leaves it as it was.
     */
    private boolean panelHidden = true;

    public EnhanceFeature(EditorOverlayView editorView) {
        super(editorView);
    }

    /**
     * Percent rounded to the nearest integer, with any mode other than 0 read as gradation:
     * structSharpen 0.37 gives 37, gradation -0.25 gives -25.
     */
    private int getModeValue(int mode) {
        int val;
        if (mode == 0) {
            val = Math.round(params.getStructSharpen() * 100);
        } else {
            val = Math.round(params.getGradation() * 100);
        }
        return val;
    }

    /**
     * The branch reads the field this.mode, not the argument, so the title always follows the
     * current mode.
     */
    private CharSequence getModeTitle(int mode) {
        if (this.mode == 0) {
            return context.getString(R.string.fotor_enhance_structure);
        } else {
            return context.getString(R.string.fotor_enhance_gradation);
        }
    }

    /**
     * Does nothing before onActivate creates the filter; the label is updated first, and the
     * rendered image arrives later through onResult.
     */
    private void refreshPreview() {
        if (filterProcessor != null) {
            updateValueText();
            filterProcessor.applyScript();
        }
    }

    //更新附加显示布局的文本
    private void updateValueText() {
        int val = getModeValue(mode);
        String valueStr;
        // Zero and negative values print as they are and positives get a plus sign: 0 gives "0",
        // -30 gives "-30", 25 gives "+25".
        if (val <= 0) {
            valueStr = String.valueOf(val);
        } else {
            valueStr = "+" + val;
        }
        CharSequence title = getModeTitle(mode);
        valueDisplayText.setText(title + " " + valueStr);
    }

    //调节层次
    private void applyGradation(int progress) {
        // Progress 0..200 is centred on 100: 0 gives -1.0, 100 gives 0, 150 gives 0.5, 200 gives
        // 1.0.
        float val = (float) ((progress - 100) * 0.01);
        params.setGradation(val);
        refreshPreview();
    }
//调节结构锐化
    private void applyStructSharpen(int progress) {
        // Progress 0..100 maps straight to 0..1, so 35 gives 0.35.
        float val = (float) (progress * 0.01);
        params.setStructSharpen(val);
        refreshPreview();
    }
//显示或隐藏数值控制布局
    private void animatePanel() {
        // Taps that arrive during a fade are dropped, so a fade direction cannot flip halfway.
        if (this.animating) {
            return;
        }

        ObjectAnimator panelAnimator;
        if (panelHidden) {
            // The view is made VISIBLE when the fade starts so that the rising alpha can be seen;
            // panelHidden becomes false only once the fade finishes.
            panelAnimator = ObjectAnimator.ofFloat(valueDisplayView, "alpha", 0.0F, 1.0F);
            panelAnimator.setDuration(400L);
            panelAnimator.addListener(new SimpleAnimatorListener() {
                public void onAnimationCancel(Animator animator) {
                    animating = false;
                }

                public void onAnimationEnd(Animator animator) {
                    animating = false;
                    panelHidden = false;
                }

                public void onAnimationStart(Animator animator) {
                    EnhanceFeature.this.valueDisplayView.setVisibility(View.VISIBLE);
                    animating = true;
                }

            });
        } else {
            // Fading out sets INVISIBLE only at the end, which keeps the layout space, and then
            // marks the panel hidden.
            panelAnimator = ObjectAnimator.ofFloat(valueDisplayView, "alpha", 1.0F, 0.0F);
            panelAnimator.setDuration(400L);
            panelAnimator.addListener(new SimpleAnimatorListener() {
                public void onAnimationCancel(Animator animator) {
                    animating = false;
                }

                public void onAnimationEnd(Animator animator) {
                    EnhanceFeature.this.valueDisplayView.setVisibility(View.INVISIBLE);
                    animating = false;
                    panelHidden = true;
                }

                public void onAnimationStart(Animator animator) {
                    animating = true;
                }
            });
        }
        panelAnimator.start();
    }


    /**
     * Always shows a hidden panel, but returns true only when the mode actually changes; the
     * button handlers use this to send one analytics event per real switch.
     */
    public boolean selectMode(int mode) {
        boolean modeChanged = false;
        if (panelHidden) {
            animatePanel();
        }

        if (this.mode != mode) {
            this.mode = mode;

            if (mode == 0) {
                this.leftButton.setSelected(true);
                this.rightButton.setSelected(false);

                if (params != null) {
                    // The listener is removed while the max changes because setMax can clamp the
                    // progress (a gradation progress of 150 drops to 100), and that clamp would
                    // otherwise be written into the newly selected mode. It is attached again
                    // before setProgress so that the new progress is applied through
                    // onProgressChanged.
                    valueSeekBar.setOnSeekBarChangeListener(null);
                    valueSeekBar.setMax(100);
                    valueSeekBar.setOnSeekBarChangeListener(seekBarListener);
                    // A structSharpen of 0.4 gives progress 40 on the 100-step bar.
                    int progress = (int) (params.getStructSharpen() * 100);
                    valueSeekBar.setProgress(progress);
                }
            } else {
                this.leftButton.setSelected(false);
                this.rightButton.setSelected(true);

                if (params != null) {
                    // Gradation uses a 200-step bar: progress is normalValue * 200, and
                    // applyGradation reads it back as (progress - 100) * 0.01.
                    float normalValue = Interpolation.linearInterpolate(
                            -1, 0, 1, 1, params.getGradation());

                    valueSeekBar.setOnSeekBarChangeListener(null);
                    valueSeekBar.setMax(200);
                    valueSeekBar.setOnSeekBarChangeListener(this.seekBarListener);

                    int progress = (int) (normalValue * 200);
                    valueSeekBar.setProgress(progress);
                }
            }

            // The label is refreshed here as well, because setProgress fires the listener only
            // when the progress differs from the current one.
            updateValueText();

            modeChanged = true;
        }
        return modeChanged;
    }

    @Override
    public void onImageSingleTapConfirmed(AutoFitImageView view) {
        // A single tap on the image toggles the value panel.
        animatePanel();
    }

    @Override
    protected void onBeforeDeactivate() {
    }

    @Override
    protected void onBeforeActivate() {
    }

    @Override
    protected void onBottomMarginChanged() {
        // Keeps the drawn image above the bottom panel area.
        zoomImageView.setVerticalDrawMargins(0, this.bottomMargin);
    }

    @Override
    public View createDrawView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fotor_feature_enhance_draw_panel, null);
    }

    @Override
    public void onApply() {
        if (callback != null) {
            // Passes the preview-sized rendered bitmap, not sourceBitmap.
            callback.onFeatureApplied(EnhanceFeature.this, originBitmap, params);
            // Sends one item event per changed value, then one success event; nothing is sent when
            // no callback is set.
            if (params.isStructSharpenChanged()) {
                Analytics.onEvent("edit_structure_item_apply", "item", "detail");
            }
            if (params.isGradationChanged()) {
                Analytics.onEvent("edit_structure_item_apply", "item", "gradation");
            }
            Analytics.onEvent("edit_structure_apply_success", "item", "applied");
        }
    }

    @Override
    public void onCleanup() {
        super.onCleanup();
        // The filter exists only after the first onActivate.
        if (filterProcessor != null) {
            filterProcessor.release();
        }
    }

    @Override
    protected void onRelease() {
        super.onRelease();
        // Undoes the listener registration made at the end of onActivate.
        SubscribeManager.getInstance().removeStateListener(this);

        // 释放掉ImageView加载的原始图
        zoomImageView.setImageBitmap(null);
        zoomImageView.setMatrixChangeListener(null);
    }

    @Override
    protected void onDeactivate() {
        super.onDeactivate();
        // Removes the overlay that onActivate added.
        editorOverlay.detachView(floatLayout);
    }

    @Override
    protected void onActivate() {
        super.onActivate();
        // -1 is MATCH_PARENT in both directions; the bottom margin keeps the overlay clear of the
        // bottom panel.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        layoutParams.bottomMargin = ((int) this.bottomMargin);
        editorOverlay.addOverlayView(floatLayout, layoutParams);
        // panelHidden starts as true, so the first activation fades the panel in.
        animatePanel();
        originBitmap = BitmapUtils.createBitmap(sourceBitmap); // 与可视图同大小的预览原始Bitmap
        Bitmap bitmap = BitmapUtils.createBitmap(sourceBitmap); // 原始Bitmap
        zoomImageView.setImageBitmap(originBitmap);
        params = new EnhanceParams();
        // The filter gets the untouched source, the working copy and the shared params, and
        // reports each render to this object's onResult.
        filterProcessor = new EnhanceFilter(this, sourceBitmap, bitmap, params, this);

        // The mode changes from -1 to 0 here, so the seek bar is set up before the first render.
        selectMode(0);
        refreshPreview();
        SubscribeManager.getInstance().addStateListener(this);
    }

    @Override
    public void onProcessStart() {
    }

    @Override
    public void onGestureUp(AutoFitImageView view) {
        // After a gesture the view returns to the rendered preview, which ends the comparison
        // started by a long press.
        zoomImageView.setImageBitmapWithFit(originBitmap, false);
    }

    @Override
    protected void updateModified() {
        super.updateModified();
        // Modified depends only on the params, whatever the superclass set.
        modified = params.isChanged();
    }

    @Override
    public void onDrag(AutoFitImageView view, float x, float y) {
        // setProgress fires onProgressChanged, which writes the value and renders again.
        int progress = progressHelper.computeProgress(valueSeekBar, x, y);
        valueSeekBar.setProgress(progress);
    }

    @Override
    public View createOperationView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fotor_feature_enhance_operation_panel, null);
    }

    @Override
    public String getTitle() {
        return context.getString(R.string.fotor_feature_enhance);
    }

    @Override
    protected void initViews() {
        this.leftButton = ((FotorNavigationButton) getOperationView().findViewById(R.id.ivLeft));
        this.rightButton = ((FotorNavigationButton) getOperationView().findViewById(R.id.ivRight));
        this.leftButton.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Clicks are ignored while the feature is inactive; tapping the already selected
                // button sends no event because selectMode returns false.
                if (isActive()) {
                    if (selectMode(0)) {
                        Analytics.onEvent("edit_structure_item_click", "item", "detail");
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        this.rightButton.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (isActive()) {
                    if (selectMode(1)) {
                        Analytics.onEvent("edit_structure_item_click", "item", "gradation");
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        progressHelper = new ProgressMapper();

        floatLayout = LayoutInflater.from(context).inflate(R.layout.fotor_feature_enhance_float_layout, null);
        valueDisplayView = floatLayout.findViewById(R.id.fx_value_displayer);
        valueDisplayView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //屏蔽底图触摸事件
                return true;
            }
        });
        valueDisplayText = (TextView) floatLayout.findViewById(R.id.value_display_tv);
        valueSeekBar = (SeekBar) floatLayout.findViewById(R.id.value_display_slide);
        // The listener is attached here and is swapped out only briefly inside selectMode.
        valueSeekBar.setOnSeekBarChangeListener(seekBarListener);

        zoomImageView =
                (AutoFitImageView) getDrawView().findViewById(R.id.fotor_zoom_imageview);
        zoomImageView.setEventListener(this);
        zoomImageView.setMatrixChangeListener(matrixChangeListener);

    }

    /**
     * onProgressChanged ignores fromUser, so progress set in code by selectMode and onDrag is
     * applied as well.
     */
    private final SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        @SensorsDataInstrumented
        public void onStopTrackingTouch(SeekBar seekBar) {
            SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Progress changes made while the feature is inactive leave params untouched.
            if (isActive()) {
                if (mode == 0) {
                    applyStructSharpen(progress);
                } else {
                    applyGradation(progress);
                }
            }
        }

    };

    @Override
    public FotorFeaturesFactory.FeatureType getFeatureType() {
        return FotorFeaturesFactory.FeatureType.ENHANCE;
    }

    @Override
    public void onImageLongPress(AutoFitImageView view) {
        // A long press shows the unprocessed sourceBitmap for comparison until onGestureUp
        // restores the preview.
        zoomImageView.setImageBitmapWithFit(sourceBitmap, false);
    }

    /**
     * 渲染结果回调
     */
    @Override
    public void onResult(Bitmap imgResult) {
        // Pixels are copied into the bitmap the view already holds rather than swapping bitmaps,
        // so an invalidate is needed to redraw it.
        BitmapUtils.copyPixels(imgResult, originBitmap);
        zoomImageView.invalidate();
    }


    /** The feature has no paid parts of its own; a subscription change needs no redraw. */
    @Override
    public void onStateChanged() {
    }

    @Override
    public void onPaymentVerified() {
    }
}
