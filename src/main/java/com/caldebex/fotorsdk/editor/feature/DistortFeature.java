/*
 * Lets the user distort the photo along three axes (vertical, horizontal and lens), one at a time,
 * with a single seek bar and a live preview. The mode buttons choose which axis the seek bar edits
 * (mode 0 vertical, 1 lens, 2 horizontal) and restore that axis's remembered position. Each
 * progress change is written into a DistortParams and the DistortFilter renders again. The filter
 * hands the result back through onResult, which copies it into the bitmap the image view shows. A
 * grid overlay sits over the image and switches its line setting from 3 to 6 while the user
 * touches the image or the seek bar. onActivate has to run before mode or seek bar changes render
 * anything, because it builds the params, bitmaps and renderer.
 */
package com.caldebex.fotorsdk.editor.feature;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.caldebex.fotorsdk.Analytics;
import com.caldebex.fotorsdk.editor.EditorOverlayView;
import com.caldebex.fotorsdk.editor.FotorFeaturesFactory;
import com.caldebex.fotorsdk.editor.R;
import com.caldebex.fotorsdk.editor.widget.FotorNetView;
import com.caldebex.fotorsdk.filter.DistortFilter;
import com.caldebex.fotorsdk.filter.params.DistortParams;
import com.caldebex.fotorsdk.log.FotorLoggerFactory;
import com.caldebex.fotorsdk.utils.BitmapUtils;
import com.caldebex.fotorsdk.widget.AutoFitImageView;
import com.caldebex.fotorsdk.widget.FotorNavigationButton;
import com.caldebex.fotorsdk.widget.ProgressMapper;
import com.caldebex.libcge.CGEProcessor;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DistortFeature extends AbstractFeature implements AutoFitImageView.ImageChangeListener, CGEProcessor.ResultCallback {

    private static final FotorLoggerFactory.FotorLogger logger = FotorLoggerFactory.getLogger(DistortFeature.class.getSimpleName(), FotorLoggerFactory.LoggerType.CONSOLE);

    private LinearLayout panelLayout;
    private FotorNavigationButton horizontalButton, verticalButton, lensButton;
    private SeekBar seekBar;
    private AutoFitImageView imageView;
    private TextView valueLabel;

    private DistortFilter distortRenderer;

    private FotorNetView netView;
    private FrameLayout netViewContainer;
    private final boolean enabled = true;

    private DistortParams distortParams;
    private Bitmap previewBitmap;
    ProgressMapper touchProgressHelper;
    /**
     * Per-axis seek bar positions, kept so that switching modes puts each axis's slider back where
     * it was; 100 is the neutral position that progressToDistortion maps to 0.
     */
    private int verticalValue = 100;
    private int horizontalValue = 100;
    private int lensValue = 100;
    /**
     * Starts at -1, which matches no mode, so the first setMode(0) in onActivate counts as a
     * change and selects the vertical button.
     */
    private int mode = -1;

    public DistortFeature(EditorOverlayView editorOverlay) {
        super(editorOverlay);
    }

    @Override
    protected void onInit() {
    }

    @Override
    protected void onBottomMarginChanged() {
        imageView.setBottomDrawMargin(bottomMargin);
    }

    @Override
    protected void onCancel() {
    }

    @Override
    public View createDrawView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fotor_feature_enhance_draw_panel, null);
    }

    @Override
    public void onApply() {
        // Hands the rendered preview and the parameters to the editor. It then logs one apply
        // event for each axis the params report as changed, plus one overall success event. With
        // no callback set, nothing happens, analytics included.
        if (callback != null) {
                callback.onFeatureApplied(DistortFeature.this, previewBitmap, distortParams);
                if (distortParams.isVerChanged()) {
                    Analytics.trackEvent("edit_distort_item_apply", "item", "vertical");
                }
                if (distortParams.isHorChanged()) {
                    Analytics.trackEvent("edit_distort_item_apply", "item", "horizontal");
                }
                if (distortParams.isLensChanged()) {
                    Analytics.trackEvent("edit_distort_item_apply", "item", "lens");
                }

                Analytics.trackEvent("edit_distort_apply_success", "item", "applied");

        }
    }

    @Override
    public void onRelease() {
        super.onRelease();
        // The renderer only exists after onActivate, so release is skipped if the feature was
        // never activated.
        if (null != distortRenderer) {
            distortRenderer.release();
        }
    }

    @Override
    protected void onCleanup() {
        super.onCleanup();
        imageView.setImageBitmap(null);
    }

    @Override
    protected void onDeactivate() {
        super.onDeactivate();
        netView.setVisibility(View.INVISIBLE);
        editorOverlay.detachView(netView);
    }

    @Override
    protected void onActivate() {
        super.onActivate();
        // Two separate copies of the source are made. previewBitmap is what the image view shows
        // and what onResult overwrites, and renderBitmap is handed to the filter. sourceBitmap
        // itself stays untouched for the long-press comparison.
        previewBitmap = BitmapUtils.createBitmap(sourceBitmap);
        Bitmap renderBitmap = BitmapUtils.createBitmap(sourceBitmap);
        imageView.setImageBitmap(previewBitmap);

        fadeInNetView();
        distortParams = new DistortParams();
        distortRenderer = new DistortFilter(this, sourceBitmap, renderBitmap, distortParams, this);
        // setMode(0) selects the vertical button and moves the seek bar to the stored vertical
        // position. refreshPreview then renders once and fills the label even if the seek bar did
        // not move.
        setMode(0);
        refreshPreview();
    }

    @Override
    public void onProcessStart() {

    }

    @Override
    public void onDrag(AutoFitImageView view, float dx, float dy) {
        // Turns the drag distance on the image into a seek bar position. Setting it fires
        // seekBarListener when the position changes, so dragging over the photo edits the current
        // axis just as the slider does.
        int progress = touchProgressHelper.computeProgress(seekBar, dx, dy);
        seekBar.setProgress(progress);
    }

    @Override
    public void onImageSingleTapConfirmed(AutoFitImageView view) {
    }

    @Override
    public void onImageLongPress(AutoFitImageView view) {
        // A long press shows the unedited source for comparison; onGestureUp switches back to the
        // preview when the finger lifts.
        imageView.setImageBitmapWithFit(sourceBitmap, false);
    }

    @Override
    public void onGestureUp(AutoFitImageView view) {
        imageView.setImageBitmapWithFit(previewBitmap, false);
    }

    @Override
    protected void updateModified() {
        super.updateModified();
        // The feature counts as modified exactly when the params report a change, replacing
        // whatever the base class set.
        modified = distortParams.isChanged();
    }

    @Override
    public View createOperationView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fotor_feature_distort_operation_panel, null);
    }

    @Override
    public String getTitle() {
        return context.getString(R.string.fotor_feature_distort);
    }

    @Override
    protected void initViews() {
        panelLayout = (LinearLayout) getOperationView();
        verticalButton = (FotorNavigationButton) getOperationView().findViewById(R.id.ivVertical);
        horizontalButton = (FotorNavigationButton) getOperationView().findViewById(R.id.ivHorizontal);
        lensButton = (FotorNavigationButton) getOperationView().findViewById(R.id.ivLens);

        verticalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (isActive()) {
                    if (setMode(0)) {
                        Analytics.trackEvent("edit_distort_item_click", "item", "vertical");
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        horizontalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (isActive()) {
                    if (setMode(2)) {
                        Analytics.trackEvent("edit_distort_item_click", "item", "horizontal");
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        lensButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (isActive()) {
                    if (setMode(1)) {
                        Analytics.trackEvent("edit_distort_item_click", "item", "lens");
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        seekBar = (SeekBar) getOperationView().findViewById(R.id.sbValue);
        touchProgressHelper = new ProgressMapper();
        seekBar.setOnSeekBarChangeListener(seekBarListener);

        imageView = (AutoFitImageView) getDrawView().findViewById(R.id.fotor_zoom_imageview);
        imageView.setDrawMargin(0f);
        imageView.setEventListener(this);
        imageView.setDisallowUseScaleGesture(true);
        valueLabel = (TextView) getOperationView().findViewById(R.id.tv_progress);
        // Returning false leaves the event unconsumed, so AutoFitImageView still handles drag,
        // long press and gesture-up. This listener only changes the grid's line setting: 6 on
        // press, back to 3 on release.
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (netView != null) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        netView.setDrawLines(6);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        netView.setDrawLines(3);
                    }
                }
                return false;
            }
        });
        netViewContainer = (FrameLayout) getDrawView().findViewById(R.id.fotor_enhance_fl);
        addNetView();
    }


    @Override
    public FotorFeaturesFactory.FeatureType getFeatureType() {
        return FotorFeaturesFactory.FeatureType.DISTORT;
    }

    @Override
    public void onResult(Bitmap result) {
        // Copies into the existing previewBitmap rather than swapping bitmaps, so the image view
        // already holds the right object and only needs a redraw.
        BitmapUtils.copyPixels(result, previewBitmap);
        imageView.invalidate();

    }

    /**
     * Switches the edited axis and updates button selection, seek bar position and label. If the
     * requested mode is already current, it returns false and changes nothing, which the click
     * handlers rely on to log analytics only on a real switch. Moving the seek bar here fires
     * seekBarListener when the position changes, which applies the stored value again for the new
     * axis.
     */
    public boolean setMode(int mode) {
        if (this.mode != mode) {
            this.mode = mode;
        } else {
            return false;
        }
        if (mode == 0) {
            verticalButton.setSelected(true);
            horizontalButton.setSelected(false);
            lensButton.setSelected(false);
            seekBar.setProgress(verticalValue);
        } else if (mode == 2) {
            verticalButton.setSelected(false);
            lensButton.setSelected(false);
            horizontalButton.setSelected(true);
            seekBar.setProgress(horizontalValue);
        } else if (mode == 1) {
            lensButton.setSelected(true);
            horizontalButton.setSelected(false);
            verticalButton.setSelected(false);
            seekBar.setProgress(lensValue);
        }
        updateLabel();
        return true;
    }

    /**
     * Any mode other than 1 or 0, including the initial -1, falls through to the horizontal value.
     */
    private int getDistortValue(int mode) {
        int distort;
        if (mode == 1) { // 镜头
            distort = progressToDistortion(lensValue);
        } else if (mode == 0) {// 垂直
            distort = progressToDistortion(verticalValue);
        } else {
            distort = progressToDistortion(horizontalValue);
        }
        return distort;
    }

    /**
     * Each apply method converts the seek bar position to a signed distortion, stores it on its
     * own axis in distortParams and renders again. The values for the other two axes stay in
     * distortParams.
     */
    private void applyHorDistortion(int progress) {
        distortParams.setHorDistortion(progressToDistortion(progress));
        refreshPreview();
    }

    private void applyLensDistortion(int progress) {
        distortParams.setLensDistortion(progressToDistortion(progress));
        refreshPreview();
    }

    private void applyVerDistortion(int progress) {
        distortParams.setVerDistortion(progressToDistortion(progress));
        refreshPreview();
    }

    private void addNetView() {
        netView = new FotorNetView(context);
        netView.setVisibility(View.INVISIBLE);
        // -1 for both sizes is MATCH_PARENT, so the grid fills its container over the image. It
        // stays invisible until fadeInNetView's animation starts.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        netView.setLayoutParams(params);
        netViewContainer.addView(netView);
    }

    private CharSequence getModeTitle() {
        if (mode == 1) {
            return context.getString(R.string.fotor_distort_lens);
        } else if (mode == 0) {
            return context.getString(R.string.fotor_distort_vertical);
        } else {
            return context.getString(R.string.fotor_distort_horizontal);
        }
    }

    // The seek bar's middle position (100) means no distortion.
    private int progressToDistortion(int progress) {
        // Example: progress 150 gives +50, and progress 40 gives -60.
        return progress - 100;
    }

    private void refreshPreview() {
        // Does nothing until onActivate has created the renderer. The label is refreshed before
        // rendering. The rendered image comes back through onResult, because this feature was
        // given to the filter as its result callback.
        if (distortRenderer != null) {
            updateLabel();
            distortRenderer.applyScript();
        }
    }

    private void fadeInNetView() {
        netView.setupWithImage(imageView, sourceBitmap);
        // The grid becomes visible only when the fade-in starts, so it never pops up ahead of the
        // animation; the loaded animation's duration is overridden to 300 ms.
        AnimationSet fadeInAnimation = (AnimationSet) AnimationUtils.loadAnimation(context, R.anim.fotor_fit_view_fadein_animation);
        fadeInAnimation.setDuration(300L);
        fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                netView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        netView.startAnimation(fadeInAnimation);
    }

    private final SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Changes are ignored while the feature is inactive. The distortion is applied before
            // the per-axis field is updated, so the label update inside refreshPreview still reads
            // the old value. The updateLabel call below runs after the field is set and shows the
            // new value.
            if (isActive()) {
                if (netView != null) {
                    if (mode == 0) {
                        applyVerDistortion(progress);
                        verticalValue = progress;
                    } else if (mode == 2) {
                        applyHorDistortion(progress);
                        horizontalValue = progress;
                    } else if (mode == 1) {
                        applyLensDistortion(progress);
                        lensValue = progress;
                    }
                }
                updateLabel();

            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

            // While the slider is being dragged the grid uses the 6 setting, and it goes back to 3
            // on release, matching the image touch handler.
            if (netView != null) {
                netView.setDrawLines(6);
            }

        }

        @SensorsDataInstrumented
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

            if (netView != null) {
                netView.setDrawLines(3);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);

        }
    };

    private void updateLabel() {
        int distort = getDistortValue(mode);
        String valueText;
        // Zero and negative values print as they are ("0", "-60"), while positive ones get a plus
        // sign. So progress 150 in lens mode shows the lens title followed by "+50".
        if (distort <= 0) { // 负值
            valueText = String.valueOf(distort);
        } else {
            valueText = "+" + String.valueOf(distort);
        }
        CharSequence modeTitle = getModeTitle();
        valueLabel.setText(modeTitle + " " + valueText);

    }

    @Override
    public int getOperationPanelHeight() {
        // Adds the navigation bar height resource to the base operation panel height.
        return super.getOperationPanelHeight() + context.getResources().getDimensionPixelSize(R.dimen.fotor_navigation_bar_height);
    }
}
