/*
 * Runs an image adjustment editor: a row of tool buttons picks an AdjustFilterType and swaps the
 * matching control panel into a floating overlay. Every slider, hue bar, curve or dual-seek
 * callback writes into one shared AdjustParams and calls refreshPreview, which reruns the
 * AdjustFilter. The filtered result comes back through onResult and is copied into the bitmap the
 * zoom view shows. initViews must run before onActivate, because it builds the buttons, the panels
 * and the per-tone progress maps. Each activation makes fresh params, a fresh filter and fresh
 * copies of the source bitmap. Applying hands preview and params to the callback, or opens the
 * store page while the subscription guide is visible.
 */
package com.caldebex.fotorsdk.editor.feature;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.caldebex.fotorsdk.Analytics;
import com.caldebex.fotorsdk.editor.EditorOverlayView;
import com.caldebex.fotorsdk.editor.FotorFeaturesFactory;
import com.caldebex.fotorsdk.editor.R;
import com.caldebex.fotorsdk.editor.feature.hsl.HSLView;
import com.caldebex.fotorsdk.editor.feature.utils.ColorLevelsPanel;
import com.caldebex.fotorsdk.editor.feature.utils.DefoggingPanel;
import com.caldebex.fotorsdk.editor.feature.utils.DenoisePanel;
import com.caldebex.fotorsdk.editor.feature.utils.DualSeekPanel;
import com.caldebex.fotorsdk.editor.feature.utils.FilmGrainPanel;
import com.caldebex.fotorsdk.editor.widget.HueColorBar;
import com.caldebex.fotorsdk.editor.widget.RGBTypeChooser;
import com.caldebex.fotorsdk.editor.widget.curve.CurveOperationPanel;
import com.caldebex.fotorsdk.filter.AdjustFilter;
import com.caldebex.fotorsdk.filter.params.AdjustParams;
import com.caldebex.fotorsdk.filter.params.utils.ColorGrade;
import com.caldebex.fotorsdk.filter.params.utils.HslChannels;
import com.caldebex.fotorsdk.filter.textureloader.AssetTextureLoader;
import com.caldebex.fotorsdk.jump.StoreJumpHelper;
import com.caldebex.fotorsdk.log.FotorLoggerFactory;
import com.caldebex.fotorsdk.paid.SubscribeGuideInEdit;
import com.caldebex.fotorsdk.paid.SubscribeVisibility;
import com.caldebex.fotorsdk.paid.subscribe.SubscribeManager;
import com.caldebex.fotorsdk.store.utils.PluginTypeHelper;
import com.caldebex.fotorsdk.utils.BitmapUtils;
import com.caldebex.fotorsdk.utils.DeviceUtils;
import com.caldebex.fotorsdk.widget.AutoFitImageView;
import com.caldebex.fotorsdk.widget.DynamicHeightSwitcher;
import com.caldebex.fotorsdk.widget.FotorNavigationNewIndicatorButton;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.caldebex.fotorsdk.widget.GradientSeekBar;
import com.caldebex.fotorsdk.widget.ProgressMapper;
import com.caldebex.fotorsdk.widget.utils.SimpleAnimatorListener;
import com.caldebex.libcge.CGEProcessor;

import java.util.HashMap;

/**
 * Registers itself as the listener for the main slider, the tool buttons, the filter result, the
 * curve panel, the hue bar, the tone chooser, image gestures, the HSL view, the dual-seek panels
 * and subscription changes, so every input path ends in a method of this class.
 */
public class AdjustFeature extends AbstractFeature implements SeekBar.OnSeekBarChangeListener,
        View.OnClickListener, CGEProcessor.ResultCallback, CurveOperationPanel.CurveUpdateListener,
        HueColorBar.HueChangeListener, RGBTypeChooser.RGBTypeListener,
        AutoFitImageView.ImageChangeListener, CurveOperationPanel.CurveCloseListener,
        HSLView.MappingListener, DualSeekPanel.DualSeekListener,
        SubscribeManager.SubscribeStateListener {
    private static final String TAG = AdjustFeature.class.getSimpleName();
    private static final FotorLoggerFactory.FotorLogger LOGGER = FotorLoggerFactory.getLogger(TAG, FotorLoggerFactory.LoggerType.CONSOLE);
    private static final FotorLoggerFactory.FotorLogger APPLY_LOGGER = FotorLoggerFactory.getLogger("Adjust_Apply_Script", FotorLoggerFactory.LoggerType.CONSOLE);
    private final boolean autoApplyEnabled = false;
    /**
     * Maps a tag ("hsl", "filmgrain" or "dehaze") to whether that adjustment currently differs
     * from its default; trackProUsage shows the guide when any value is true, and onActivate
     * clears the map.
     */
    private final ArrayMap<String, Boolean> changedFlags = new ArrayMap<>();
    /**
     * Holds each tag the first time trackProUsage sees it changed without a subscription; it is
     * cleared on every activation, so the first-time check restarts per session.
     */
    private final HashMap<String, Boolean> proTriggered = new HashMap<>();
    protected LinearLayout toolContainer;
    protected GradientSeekBar valueSeekBar;
    protected AdjustFilterType currentType;
    protected AdjustParams params;
    protected AdjustFilter filterEngine;
    protected AutoFitImageView imageView;
    protected Bitmap previewBitmap;
    protected LinearLayout valueDisplayLayout;
    protected DynamicHeightSwitcher panelSwitcher;
    protected FotorNavigationNewIndicatorButton selectedButton;
    /**
     * Turns a drag position on the image into a progress value for a given SeekBar; used by
     * onDrag.
     */
    ProgressMapper touchProgressHelper;
    /**
     * Set by onDrag just before it calls setProgress, so that onProgressChanged treats the
     * programmatic change as a user edit; onProgressChanged clears it again.
     */
    boolean fromTouchPending;
    private HorizontalScrollView scrollView;
    private FotorTextView valueText;
    private View floatLayout;
    private SubscribeGuideInEdit subscribeGuide;
    private SubscribeVisibility proChecker;
    private ObjectAnimator fadeAnimator;
    private FrameLayout curveContainer;
    private CurveOperationPanel curveHelper;
    private ViewGroup rgbToolsView;
    private View hslToolsView;
    private FotorTextView saturationText;
    private FotorTextView hueText;
    private SeekBar rgbSlider;
    private View colorPreview;
    private HueColorBar hueBar;
    private HSLView hslView;
    private RGBTypeChooser rgbTypeChooser;
    private DenoisePanel denoiseHelper;
    private ColorLevelsPanel colorLevelsHelper;
    private FilmGrainPanel filmGrainHelper;
    private DefoggingPanel defoggingHelper;
    private int panelHeight;
    private int rgbPanelHeight;
    private int hslPanelHeight;
    private int curveBottomMargin;

    /**
     * Starts true, so the first startPanelAnimation picks the show animator; only the animators'
     * end callbacks change it.
     */
    private boolean panelHidden = true;
    /**
     * True while a show or hide fade is running; startPanelAnimation reads it to decide whether to
     * cancel the old animator.
     */
    private boolean animating;
    private boolean previewDirty;
    /**
     * True only while onScriptCommand is calling onClick, which suppresses the click analytics
     * event for script-driven selections.
     */
    private boolean fromTrigger;

    private ColorGrade.ColorTriple tempGradient;
    private ColorGrade.ColorTriple tintGradient;

    /**
     * Slider value per tone range, keyed 1 (dark), 2 (middle) and 3 (light) as chosen in
     * applyRgbBalance; selectToneRange restores the slider from it, defaulting to 0.
     */
    private SparseIntArray rgbProgress;
    /**
     * Hue bar value per tone range with the same keys as rgbProgress; selectToneRange falls back
     * to 129 when a tone has no entry yet.
     */
    private SparseIntArray hueProgress;

    private TextView testText;

    public AdjustFeature(final EditorOverlayView editor) {
        super(editor);
    }

    /**
     * Cancels a running fade before building the next one, so two alpha animators never drive
     * panelSwitcher at the same time; the direction of the new fade comes from panelHidden.
     */
    private void startPanelAnimation() {
        if (animating && fadeAnimator != null) {
            fadeAnimator.cancel();
        }

        fadeAnimator = createPanelAnimator();
        fadeAnimator.start();
    }

    /**
     * The choice depends on SubscribeVisibility state 1. In that state the list has 16 tools,
     * starting with EXPOSURE, and omits DEFOGGING, HSL and FILM, the three types flagged pro in
     * the enum. Otherwise it has 19 tools, starting with DEFOGGING. The array order is the button
     * order, and each button's tag and id are an index into this array.
     */
    private AdjustFilterType[] createFilterTypes() {
        final boolean pro = proChecker.getVisibilityState() == 1;

        return pro ? new AdjustFilterType[]{AdjustFilterType.EXPOSURE, AdjustFilterType.BRIGHTNESS,
                AdjustFilterType.CONTRAST, AdjustFilterType.VIBRANCE, AdjustFilterType.SATURATION,
                AdjustFilterType.CLARITY, AdjustFilterType.SHARPEN, AdjustFilterType.VIGNETTE,
                AdjustFilterType.HIGHLIGHT, AdjustFilterType.SHADOW, AdjustFilterType.COLOR_LEVELS,
                AdjustFilterType.TEMP, AdjustFilterType.TINT, AdjustFilterType.DENOISE, AdjustFilterType.CURVE,
                AdjustFilterType.RGB} : new AdjustFilterType[]{
                AdjustFilterType.DEFOGGING, AdjustFilterType.EXPOSURE, AdjustFilterType.BRIGHTNESS,
                AdjustFilterType.CONTRAST, AdjustFilterType.VIBRANCE, AdjustFilterType.SATURATION,
                AdjustFilterType.CLARITY, AdjustFilterType.SHARPEN, AdjustFilterType.VIGNETTE,
                AdjustFilterType.HIGHLIGHT, AdjustFilterType.SHADOW, AdjustFilterType.COLOR_LEVELS,
                AdjustFilterType.TEMP, AdjustFilterType.TINT, AdjustFilterType.DENOISE, AdjustFilterType.HSL,
                AdjustFilterType.CURVE, AdjustFilterType.RGB, AdjustFilterType.FILM};
    }

    /**
     * Builds a left-to-right strip from fully transparent to fully opaque in the same RGB color;
     * the RGB panel uses it as the preview swatch of the current hue.
     */
    private Drawable createHueGradient(final int color) {
        final int[] colorStep = {Color.argb(0x00, Color.red(color), Color.green(color), Color.blue(color)),
                Color.argb(0xFF, Color.red(color), Color.green(color), Color.blue(color))};
        final GradientDrawable hue = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colorStep);
        hue.setShape(GradientDrawable.RECTANGLE);
        return hue;
    }

    @NonNull
    private ObjectAnimator createHidePanelAnimator() {
        final ObjectAnimator animator = ObjectAnimator.ofFloat(panelSwitcher, "alpha", 1.0f, 0.0f);
        animator.setDuration(100);
        animator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationStart(final Animator animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(final Animator animation) {
                panelSwitcher.setVisibility(View.INVISIBLE);
                animating = false;
                panelHidden = true;
            }

            @Override
            public void onAnimationCancel(final Animator animation) {
                animating = false;
                panelSwitcher.setVisibility(View.INVISIBLE);
            }
        });
        return animator;
    }

    @NonNull
    private ObjectAnimator createShowPanelAnimator() {
        final ObjectAnimator animator = ObjectAnimator.ofFloat(panelSwitcher, "alpha", 0.0f, 1.0f);
        animator.setDuration(100);
        animator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationStart(final Animator animation) {
                panelSwitcher.setVisibility(View.VISIBLE);
                animating = true;
            }

            @Override
            public void onAnimationEnd(final Animator animation) {
                animating = false;
                panelHidden = false;
            }

            @Override
            public void onAnimationCancel(final Animator animation) {
                animating = false;
                panelSwitcher.setVisibility(View.VISIBLE);
            }
        });
        return animator;
    }

    /**
     * Searches the active list for the type and returns its string id. A type absent from the
     * list, for example HSL when the 16-tool list is in use, falls back to the first tool's title.
     */
    private int getTitleResId(AdjustFilterType type) {
        for (int i = 0; i < filterTypes.length; i++) {
            if (type == filterTypes[i]) {
                return filterTypes[i].getAdJustStrId();
            }
        }
        return filterTypes[0].getAdJustStrId();
    }

    @NonNull
    private ObjectAnimator createPanelAnimator() {
        return panelHidden ? createShowPanelAnimator() : createHidePanelAnimator();
    }

    /**
     * Precondition: the caller has already put tag into changedFlags, because the later get is
     * unboxed to a primitive and a missing key would yield null. With an active subscription the
     * guide is always hidden. Without one, it is shown at location tag while any tracked
     * adjustment differs from default, and hidden once all of them are back at default.
     */
    private void trackProUsage(String tag) {
        if (!isActive()) {
            return;
        }

        final boolean pro = SubscribeManager.getInstance().hasActiveSubscription();
        if (pro) {
            subscribeGuide.hideRootView();
        } else {
            if (changedFlags.containsValue(true)) {
                subscribeGuide.setLocation(tag);
            } else {
                subscribeGuide.hideRootView();
            }
        }

        final boolean changed = changedFlags.get(tag);

        // Records only the first time, per activation, that a non-subscriber changes this tag.
        final boolean trigger = !pro && changed && !proTriggered.containsKey(tag);
        if (trigger) {
            proTriggered.put(tag, true);
        }
    }

    private void onSubscribeGuideClick() {
        if (currentType != null) {
            final int eventVersion = currentType.eventVersion;
        }
    }

    /**
     * Scrolls the button row so the view ends up centered. Example: on a 1080 px wide screen, a
     * 200 px button whose left edge is at x=900 has a target left edge of 540-100=440, so dx=460
     * and the row scrolls 460 px right. HorizontalScrollView clamps the scroll at its ends.
     */
    private void scrollToView(final View view) {
        final int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        final float centerScreen = DeviceUtils.getScreenWidth() / 2f - view.getWidth() / 2f;
        final int dx = (int) (loc[0] - centerScreen);
        scrollView.scrollBy(dx, 0);
    }

    /**
     * Maps a position on a six-segment hue bar to a pair of (R, B) shift percentages. rgb is the
     * segment index, index/divider is the fraction through it, and the float cast avoids integer
     * division. The segments join up: segment 0 runs from (100, 0) to (-100, -100), segment 1 to
     * (-100, 0), segment 2 to (-100, 50), segment 3 to (-100, 100), segment 4 to (100, 100), and
     * segment 5 back to (100, 0). Example: segment 4 halfway gives (0, 100). An index outside 0..5
     * leaves (0, 0). divider must not be zero.
     */
    private float[] computeHueShift(int rgb, int index, int divider) {
        final float[] result = new float[2];
        final float delta = (float) index / divider;
        switch (rgb) {
            case 0:
                result[0] = 100.0f - 200.0f * delta;
                result[1] = -100.0f * delta;
                break;
            case 1:
                result[0] = -100.0f;
                result[1] = 100.f * delta - 100.0f;
                break;
            case 2:
                result[0] = -100.0f;
                result[1] = 50.f * delta;
                break;
            case 3:
                result[0] = -100.0f;
                result[1] = 50.f * delta + 50.0f;
                break;
            case 4:
                result[0] = -100.0f + 200.0f * delta;
                result[1] = 100.0f;
                break;
            case 5:
                result[0] = 100.0f;
                result[1] = 100.0f - 100.0f * delta;
                break;
            default:
                break;
        }

        return result;
    }

    /**
     * Scales the hue shift by the slider value taken as a percentage and writes it to the dark,
     * light or middle R/B params. Example: shift (100, -50) with value 50 gives delta 0.5, so R=50
     * and B=-25. Modes other than 1 and 3 all go to the middle range and are stored under key 2.
     * The preview is rerun on every call.
     */
    private void applyRgbBalance(final int rgb, final float[] shift, final int value) {
        final float delta = value * 0.01f;
        final float shiftR = shift[0] * delta;
        final float shiftB = shift[1] * delta;
        if (rgb == 1) {
            params.setDarkR(shiftR);
            params.setDarkB(shiftB);
            rgbProgress.put(1, value);
        } else if (rgb == 3) {
            params.setLightR(shiftR);
            params.setLightB(shiftB);
            rgbProgress.put(3, value);
        } else {
            params.setMiddleR(shiftR);
            params.setMiddleB(shiftB);
            rgbProgress.put(2, value);
        }

        refreshPreview();
    }

    /**
     * Removes the curve layer; every tool except CURVE calls this so the curve overlay disappears
     * when the user switches away.
     */
    private void clearControlPanel() {
        curveContainer.removeAllViews();
    }

    /**
     * Fills the float layout above the operation bar: the bottom margin equals the bar height, so
     * the curve layer does not cover the bar that showPanel places there.
     */
    private void showCurvePanel() {
        final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.BOTTOM;
        lp.bottomMargin = curveBottomMargin;

        final ViewGroup curveLayer = curveHelper.getCurveLayer();
        curveHelper.show();
        curveContainer.addView(curveLayer, lp);
    }

    /**
     * Current tone range for the RGB tool: 1 dark, 2 middle (default), 3 light. It selects the
     * shift array and the progress keys.
     */
    private int toneRange = 2;
    /**
     * Last hue shifts chosen per tone range; the saturation slider reuses them so a slider move
     * keeps the hue already picked for that range.
     */
    private final float[] middleShift = new float[2];
    private final float[] darkShift = new float[2];
    private final float[] lightShift = new float[2];

    /**
     * Restores the RGB panel for a tone range: it sets the hue bar's blend value per mode,
     * restores the saturation slider, and draws the swatch from the hue point the bar reports. The
     * hue bar's own position is restored last. rgbProgress and hueProgress must already exist,
     * which initViews ensures.
     */
    private void selectToneRange(final int mode) {
        this.toneRange = mode;
        final int progress = rgbProgress.get(mode, 0);
        int hueProgress = this.hueProgress.get(mode, 129);
        if (mode == 2) {
            hueBar.setBlendColor(80);
        } else if (mode == 3) {
            hueBar.setBlendColor(140);
        } else {
            hueBar.setBlendColor(0);
        }

        rgbSlider.setProgress(progress);

        colorPreview.setBackgroundDrawable(createHueGradient(hueBar.getCurrentHuePoint().getColor()));
        hueBar.setProgress(hueProgress);
    }

    /**
     * The saturation slider of the RGB tool. Only user moves are applied, and they combine the new
     * value with the stored hue shift of the current tone range.
     */
    private final SeekBar.OnSeekBarChangeListener rgbSliderListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
            LOGGER.debug("onRGBSliderChanged fromUser:" + fromUser + ",progress:" + progress);
            if (fromUser) {
                final float[] shift;
                if (toneRange == 1) {
                    shift = darkShift;
                } else if (toneRange == 3) {
                    shift = lightShift;
                } else {
                    shift = middleShift;
                }

                applyRgbBalance(toneRange, shift, progress);

                updateSaturationText();
            }
        }

        @Override
        public void onStartTrackingTouch(final SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(final SeekBar seekBar) {

        }
    };

    /**
     * Takes the raw 0..200 slider value and shows it signed. Example: 130 shows "+30", 100 shows
     * "0", 60 shows "-40".
     */
    private void updateClarityText(int progress) {
        progress -= 100;
        CharSequence label = context.getText(getTitleResId(AdjustFilterType.CLARITY));
        // Only positive values get a '+' prefix; zero and negatives print as they are.
        String value = progress <= 0 ? String.valueOf(progress) : "+" + progress;
        valueText.setText(label + " " + value);
    }

    private void updateHueText(int progress) {
        String value = progress <= 0 ? String.valueOf(progress) : "+" + progress;
        String label = context.getResources().getString(R.string.fotor_adjust_rgb_hue);
        hueText.setText(label + " " + value);
    }

    /**
     * Reads the stored slider value of the tone the chooser has selected, not toneRange, and
     * labels it with the saturation string.
     */
    private void updateSaturationText() {
        final int type = rgbTypeChooser.getSelectedType();
        int progress = rgbProgress.get(type, 0);
        String value = progress <= 0 ? String.valueOf(progress) : "+" + progress;
        String label = context.getResources().getString(R.string.fotor_adjust_saturation);
        saturationText.setText(label + " " + value);
    }

    /**
     * The number comes from getDisplayValue(currentType) while the label comes from type; every
     * caller passes currentType, so both match.
     */
    private void updateValueText(AdjustFilterType type) {
        int progress = getDisplayValue(currentType);
        CharSequence label = context.getText(getTitleResId(type));
        String value = progress <= 0 ? String.valueOf(progress) : "+" + progress;
        valueText.setText(label + " " + value);
    }

    private void onApplied() {
    }

    /** A subscription bought meanwhile takes the guide away. */
    @Override
    public void onStateChanged() {
        if (subscribeGuide != null && SubscribeManager.getInstance().hasActiveSubscription()) {
            subscribeGuide.hideRootView();
        }
    }

    @Override
    public void onPaymentVerified() {
        // A verified payment is handled like any subscription change: the guide is hidden if a
        // subscription is now active.
        onStateChanged();
    }

    @Override
    public void onImageSingleTapConfirmed(AutoFitImageView view) {
        if (currentType != AdjustFilterType.CURVE) {
            startPanelAnimation();
        }
    }

    /**
     * Selects a tool by name, matched case-insensitively against the enum names in the active
     * list, and clicks its button at the same index. This relies on toolContainer's children being
     * added in filterTypes order. DEFOGGING is ignored when it is the first tool. fromTrigger is
     * raised around the click so that no click analytics event is logged.
     */
    @Override
    protected void onScriptCommand(String line) {
        if (TextUtils.isEmpty(line)) {
            return;
        }

        for (int i = 0; i < filterTypes.length; i++) {
            if (line.equalsIgnoreCase(filterTypes[i].name())) {
                if (i == 0 && filterTypes[0] == AdjustFilterType.DEFOGGING) {
                    return;
                }

                fromTrigger = true;
                onClick(toolContainer.getChildAt(i));
                fromTrigger = false;
            }
        }
    }

    /**
     * Shows a panel at a fixed height; the value goes to both height arguments of
     * showPanelAnimated.
     */
    protected synchronized void showPanel(final View panel, int offset) {
        showPanelAnimated(panel, offset, offset);
    }

    @Override
    protected void onInit() {
        final int minTempColor = Color.parseColor("#2020DF");
        final int whiteColor = Color.parseColor("#FFFFFF");
        final int maxTempColor = Color.parseColor("#DF8020");
        tempGradient = new ColorGrade.ColorTriple(minTempColor, whiteColor, maxTempColor);
        final int minTintColor = Color.parseColor("#DF20DF");
        final int maxTintColor = Color.parseColor("#20DF20");
        tintGradient = new ColorGrade.ColorTriple(minTintColor, whiteColor, maxTintColor);
    }

    private boolean switching;

    /**
     * A switch requested while another switch animation is running is dropped, so a quick second
     * click does not start overlapping panel swaps. targetHeight is the height passed to
     * panelSwitcher.
     */
    protected synchronized void showPanelAnimated(final View contentView, int height, int targetHeight) {
        if (switching) {
            return;
        }

        panelSwitcher.switchViewWithListener(contentView, targetHeight, new SimpleAnimatorListener() {
            @Override
            public void onAnimationStart(final Animator animation) {
                super.onAnimationStart(animation);
                switching = true;
            }

            @Override
            public void onAnimationEnd(final Animator animation) {
                super.onAnimationEnd(animation);
                switching = false;
            }
        });
    }

    @Override
    public void onBottomMarginChanged() {
        imageView.setVerticalDrawMargins(0, bottomMargin);
    }

    /**
     * Converts the stored param into the 0..200-style position of valueSeekBar. Signed tools are
     * shifted by +100; for example, brightness -25 gives progress 75. Sharpen and vignette are
     * doubled, so vignette 40 gives 80. Exposure has its own conversion in params. Tools without a
     * slider return 0, and the result is truncated toward zero by the int cast.
     */
    protected int getSeekBarProgress(final AdjustFilterType type) {
        float progress = 0.0f;
        switch (type) {
            case EXPOSURE:
                progress = params.getExposureSeekBarProgress();
                break;
            case BRIGHTNESS:
                progress = params.getDisplayBrightness() + 100.0f;
                break;
            case VIBRANCE:
                progress = params.getDisplayVibrance() + 100.0f;
                break;
            case CONTRAST:
                progress = params.getDisplayContrast() + 100.0f;
                break;
            case SATURATION:
                progress = params.getDisplaySaturation() + 100.0f;
                break;
            case CLARITY:
                progress = params.getDisplayClarity() + 100.0f;
                break;
            case SHARPEN:
                progress = params.getDisplaySharpening() * 2;
                break;
            case VIGNETTE:
                progress = params.getDisplayVignette() * 2;
                break;
            case SHADOW:
                progress = params.getDisplayShadows() + 100.0f;
                break;
            case HIGHLIGHT:
                progress = params.getDisplayHighlights() + 100.0f;
                break;
            case TEMP:
                progress = params.getDisplayTemperature() + 100.0f;
                break;
            case TINT:
                progress = params.getDisplayTint() + 100.0f;
                break;
        }
        return (int) progress;
    }

    /**
     * Returns the signed number shown next to the slider, the inverse of the shift in
     * getSeekBarProgress; for example, progress 75 came from brightness -25. Exposure uses params'
     * own display conversion. Tools without a slider yield 0.
     */
    protected int getDisplayValue(final AdjustFilterType type) {
        float progress = 0.0f;
        switch (type) {
            case EXPOSURE:
                progress = params.getExposureDisPlayValue();
                break;
            case BRIGHTNESS:
                progress = params.getDisplayBrightness();
                break;
            case VIBRANCE:
                progress = params.getDisplayVibrance();
                break;
            case CONTRAST:
                progress = params.getDisplayContrast();
                break;
            case SATURATION:
                progress = params.getDisplaySaturation();
                break;
            case CLARITY:
                progress = params.getDisplayClarity();
                break;
            case SHARPEN:
                progress = params.getDisplaySharpening();
                break;
            case VIGNETTE:
                progress = params.getDisplayVignette();
                break;
            case SHADOW:
                progress = params.getDisplayShadows();
                break;
            case HIGHLIGHT:
                progress = params.getDisplayHighlights();
                break;
            case TEMP:
                progress = params.getDisplayTemperature();
                break;
            case TINT:
                progress = params.getDisplayTint();
                break;
        }
        return (int) progress;
    }

    @Override
    protected void reportApply() {
        // Hands apply reporting to the params, which hold the values that were set.
        params.logEvent();
    }

    @Override
    public View createDrawView(final LayoutInflater inflater) {
        return inflater.inflate(R.layout.fotor_feature_zoom_draw_panel, null);
    }

    @Override
    public void onFirstValueChanged(final String tag, int value) {
        if (!isActive()) {
            return;
        }

        if (TextUtils.equals(tag, AdjustFilterType.COLOR_LEVELS.name())) {
            params.setColorLevelsBlack(value);
        }

        if (TextUtils.equals(tag, AdjustFilterType.DENOISE.name())) {
            params.setDenoiseColor(value);
        }

        if (TextUtils.equals(tag, AdjustFilterType.FILM.name())) {
            params.setFilmGrainThickness(value);
            changedFlags.put("filmgrain", params.isFilmGrainChanged());
            trackProUsage("filmgrain");
        }

        refreshPreview();
    }

    @Override
    public void onApply() {
        if (callback != null) {
            if (subscribeGuide.isRootVisible()) {
                StoreJumpHelper.startStorePage(context, PluginTypeHelper.toolTypeId, true);

                Analytics.logEvent("edit_adjust_apply_success", "item", "pro");
            } else {
                params.setPreviewSize(previewBitmap.getWidth(), previewBitmap.getHeight());
                callback.onFeatureApplied(this, previewBitmap, params);

                onApplied();

                Analytics.logEvent("edit_adjust_apply_success", "item", "applied");
            }
        }
    }

    @Override
    public void onHueChanged(final HueColorBar hueColorBar, final int color, final int hueIndex, final int offset, final int segmentLength, final int value) {
        final float[] shift = computeHueShift(hueIndex, offset, segmentLength);
        final int progress = rgbSlider.getProgress();
        if (toneRange == 1) {
            darkShift[0] = shift[0];
            darkShift[1] = shift[1];
            hueProgress.put(1, value);
        } else if (toneRange == 3) {
            hueProgress.put(3, value);
            lightShift[0] = shift[0];
            lightShift[1] = shift[1];
        } else {
            hueProgress.put(2, value);
            middleShift[0] = shift[0];
            middleShift[1] = shift[1];
        }

        applyRgbBalance(toneRange, shift, progress);

        // Scales the bar value for the label and rounds by adding 0.5 before the truncating cast.
        // Example: value 100 gives 140.58, shown as "+140".
        updateHueText((int) (value * 1.4007782f + 0.5f));

        colorPreview.setBackgroundDrawable(createHueGradient(color));
    }

    @Override
    public int toDisplayValue(int progress) {
        return progress - 100;
    }

    @Override
    public int toRawValue(int progress) {
        return progress + 100;
    }

    /**
     * Only user changes, or drag-driven ones flagged in onProgressChanged, are applied, and only
     * while active. The slider value is shifted to -100..100 first; for example, 150 gives +50 for
     * brightness. Sharpen and vignette add the 100 back and halve it, so 150 gives 75. Clarity
     * updates its own label from the unshifted value, and every other tool uses updateValueText.
     */
    protected void onValueChanged(final SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && isActive()) {
            progress -= 100;
            if (currentType == AdjustFilterType.BRIGHTNESS) {
                params.setBrightness(progress);
            } else if (currentType == AdjustFilterType.CONTRAST) {
                params.setContrast(progress);
            } else if (currentType == AdjustFilterType.SATURATION) {
                params.setSaturation(progress);
            } else if (currentType == AdjustFilterType.SHARPEN) {
                params.setSharpening((progress + 100) / 2.0f);
            } else if (currentType == AdjustFilterType.VIGNETTE) {
                params.setVignette((progress + 100) / 2.0f);
            } else if (currentType == AdjustFilterType.SHADOW) {
                params.setShadows(progress);
            } else if (currentType == AdjustFilterType.HIGHLIGHT) {
                params.setHighlights(progress);
            } else if (currentType == AdjustFilterType.TEMP) {
                params.setTemperature(progress);
            } else if (currentType == AdjustFilterType.TINT) {
                params.setTint(progress);
            } else if (currentType == AdjustFilterType.EXPOSURE) {
                params.setExposure(progress);
            } else if (currentType == AdjustFilterType.VIBRANCE) {
                params.setVibrance(progress);
            } else if (currentType == AdjustFilterType.CLARITY) {
                params.setClarity(progress);
                updateClarityText(progress + 100);
            }

            if (currentType != AdjustFilterType.CLARITY) {
                updateValueText(currentType);
            }

            refreshPreview();
        }
    }

    /**
     * Marks the preview stale and asks the filter to rerun; the result arrives asynchronously in
     * onResult.
     */
    protected void refreshPreview() {
        previewDirty = true;
        filterEngine.applyScript();
    }

    @Override
    public void onHslSaturationChanged(String color, int value, boolean fromUser) {
        if (fromUser && isActive()) {
            params.setHsl(color, "saturation", value);
            refreshPreview();
            changedFlags.put("hsl", params.isHSLChanged());
            trackProUsage("hsl");
        }
    }

    @Override
    public void onRelease() {
        super.onRelease();
        if (filterEngine != null) {
            filterEngine.release();
        }

        if (subscribeGuide != null) {
            subscribeGuide.release();
        }
    }

    @Override
    public void onCurveUpdated() {
        refreshPreview();
    }

    @Override
    protected void onCleanup() {
        super.onCleanup();
        imageView.setImageBitmap(null);
        imageView.setMatrixChangeListener(null);
    }

    @Override
    protected void onDeactivate() {
        super.onDeactivate();
        hslView.reset();
        SubscribeManager.getInstance().removeStateListener(this);
        editorOverlay.detachView(floatLayout);
    }

    @Override
    protected void onActivate() {
        super.onActivate();

        final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.bottomMargin = (int) bottomMargin;
        editorOverlay.addOverlayView(floatLayout, lp);
        SubscribeManager.getInstance().addStateListener(this);

        startPanelAnimation();
        changedFlags.clear();
        proTriggered.clear();
        previewBitmap = BitmapUtils.copy(sourceBitmap, sourceBitmap.getConfig());
        final Bitmap preview = BitmapUtils.copy(sourceBitmap, sourceBitmap.getConfig());
        imageView.setImageBitmap(previewBitmap);

        params = new AdjustParams();
        filterEngine = new AdjustFilter(this, sourceBitmap, preview,
                params, this);
        filterEngine.setTextureLoader(new AssetTextureLoader(context.getAssets()));
        toolContainer.setEnabled(true);

        // Resets the RGB tool to the middle tone range.
        selectToneRange(2);
        curveHelper.setParams(params);

        // Only the 16-tool list starts with EXPOSURE; there the slider and label are synced with
        // the fresh params, while the other list starts on the defogging panel shown in initViews.
        if (filterTypes[0] == AdjustFilterType.EXPOSURE) {
            valueSeekBar.setProgress(getSeekBarProgress(currentType));
            updateValueText(currentType);
        }
    }

    @Override
    public void onEntered() {
        super.onEntered();
        notifyEntered();
    }

    @Override
    public void onHslBrightnessChanged(final String color, int value, final boolean fromUser) {
        if (fromUser && isActive()) {
            params.setHsl(color, "brightness", value);
            refreshPreview();
            changedFlags.put("hsl", params.isHSLChanged());
            trackProUsage("hsl");
        }
    }

    @Override
    public void onCurveClosed() {
        startPanelAnimation();
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, int progress, boolean fromUser) {
        // a pending touch on the image counts as a user change
        onValueChanged(seekBar, progress, fromTouchPending | fromUser);
        // Cleared after every callback so that only the one setProgress issued by onDrag is
        // treated as a user change.
        fromTouchPending = false;
    }

    @Override
    public void onHslHueChanged(String color, int value, final boolean fromUser) {
        if (fromUser && isActive()) {
            params.setHsl(color, "hue", value);
            refreshPreview();
            changedFlags.put("hsl", params.isHSLChanged());
            trackProUsage("hsl");
        }
    }

    @Override
    public void onGestureUp(AutoFitImageView view) {
        // Ends a compare gesture: the filtered preview replaces the source bitmap that
        // onImageLongPress put on screen, keeping the current zoom.
        imageView.setImageBitmapWithFit(previewBitmap, false);
    }

    @Override
    public void onSecondValueChanged(String tag, int value) {
        if (!isActive()) {
            return;
        }

        if (TextUtils.equals(tag, AdjustFilterType.COLOR_LEVELS.name())) {
            params.setColorLevelsWhite(value);
        }

        if (TextUtils.equals(tag, AdjustFilterType.DENOISE.name())) {
            params.setDenoiseLuminance(value);
        }

        if (TextUtils.equals(tag, AdjustFilterType.FILM.name())) {
            params.setFilmGrainIntensity(value);
            changedFlags.put("filmgrain", params.isFilmGrainChanged());
            trackProUsage("filmgrain");
        }

        refreshPreview();
    }

    @Override
    public void onDrag(AutoFitImageView view, float x, float y) {
        if (panelHidden) {
            startPanelAnimation();
        }
        final int progress;
        switch (currentType) {
            case EXPOSURE:
            case BRIGHTNESS:
            case VIBRANCE:
            case CONTRAST:
            case SATURATION:
            case CLARITY:
            case SHARPEN:
            case VIGNETTE:
            case SHADOW:
            case HIGHLIGHT:
            case TEMP:
            case TINT:
                progress = touchProgressHelper.computeProgress(valueSeekBar, x, y);
                fromTouchPending = true;
                valueSeekBar.setProgress(progress);
                break;
            case DEFOGGING:
                final SeekBar seekBar = defoggingHelper.getSeekBar();
                final int value = touchProgressHelper.computeProgress(seekBar, x, y);
                defoggingHelper.setProgress(value);
                break;
        }
    }

    @Override
    public void onTypeChanged(final int mode) {
        selectToneRange(mode);
        updateSaturationText();
    }

    @Override
    public View createOperationView(final LayoutInflater inflater) {
        return inflater.inflate(R.layout.fotor_feature_adjust_operation_panel, null);
    }

    @Override
    public void onClick(final View view) {

        final FotorNavigationNewIndicatorButton button = (FotorNavigationNewIndicatorButton) view;
        final int id = (Integer) button.getTag();
        final AdjustFilterType type = filterTypes[id];

        if (switching) {
            return;
        }

        if (!isActive()) {
            return;
        }

        scrollToView(view);

        final int eventVersion = filterTypes[id].eventVersion;

        final String tool = filterTypes[id].getAdJustEventId();
        if (!fromTrigger) {
            Analytics.logEvent("edit_adjust_feature_click", "item", tool);
        }

        if (currentType == AdjustFilterType.CURVE && type == AdjustFilterType.CURVE) {
            return;
        }

        if (currentType == type) {
            startPanelAnimation();
        } else {
            if (panelHidden) {
                final ObjectAnimator animator = createShowPanelAnimator();
                animator.start();
            }
        }

        currentType = type;
        if (selectedButton != null) {
            selectedButton.setSelected(false);
        }

        selectedButton = button;
        selectedButton.setSelected(true);

        // Each branch passes its panel to showPanel only when the panel is not attached anywhere,
        // and clears the curve layer unless the new tool is CURVE.
        switch (currentType) {
            case DEFOGGING:
                clearControlPanel();
                if (defoggingHelper.getRootView().getParent() == null) {
                    showPanel(defoggingHelper.getRootView(), defoggingHelper.getPanelHeight());
                }
                break;
            case DENOISE:
                clearControlPanel();
                if (denoiseHelper.getRootView().getParent() == null) {
                    showPanel(denoiseHelper.getRootView(), denoiseHelper.getPanelHeight());
                }
                break;
            case RGB:
                if (rgbToolsView.getParent() == null) {
                    showPanel(rgbToolsView, rgbPanelHeight);
                }
                clearControlPanel();
                updateSaturationText();
                // The hue label is reset to "+180" on entry, whatever hue is stored for the
                // selected tone.
                updateHueText(180);
                break;
            case CURVE:
                final ViewGroup panel = curveHelper.getOperationLayout();
                if (panel.getParent() == null) {
                    // The curve's operation bar is shown at curveBottomMargin height, the same
                    // margin showCurvePanel leaves free below the curve layer.
                    showPanel(panel, curveBottomMargin);
                }
                showCurvePanel();
                break;
            case HSL:
                clearControlPanel();
                if (hslToolsView.getParent() == null) {
                    showPanel(hslToolsView, hslPanelHeight);
                }
                break;
            case COLOR_LEVELS:
                clearControlPanel();
                if (colorLevelsHelper.getRootView().getParent() == null) {
                    showPanel(colorLevelsHelper.getRootView(), colorLevelsHelper.getPanelHeight());
                }
                break;
            case FILM:
                clearControlPanel();
                if (filmGrainHelper.getRootView().getParent() == null) {
                    showPanel(filmGrainHelper.getRootView(), filmGrainHelper.getPanelHeight());
                }
                break;
            default:
                // The slider is set from params before it is shown. Because the change comes from
                // code, onValueChanged ignores it, so params stay unchanged. The TEMP and TINT
                // sliders get their color gradients, and every other tool clears it.
                valueSeekBar.setProgress(getSeekBarProgress(currentType));
                if (valueDisplayLayout.getParent() == null) {
                    showPanel(valueDisplayLayout, panelHeight);
                }

                updateValueText(currentType);
                if (currentType == AdjustFilterType.TEMP) {
                    valueSeekBar.setGradientModel(tempGradient);
                } else if (currentType == AdjustFilterType.TINT) {
                    valueSeekBar.setGradientModel(tintGradient);
                } else {
                    valueSeekBar.clearGradient();
                }

                clearControlPanel();
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public String getTitle() {
        return context.getString(R.string.fotor_feature_adjust);
    }

    @Override
    protected void initViews() {
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(R.style.FotorTheme, new int[]{R.attr.fotorMainToolPanelHeight});
        panelHeight = context.getResources().getDimensionPixelSize(styledAttributes.getResourceId(0, 0));
        styledAttributes.recycle();

        rgbPanelHeight = panelHeight * 2 + context.getResources()
                .getDimensionPixelSize(R.dimen.fotor_feature_adjust_operation_bar_height);

        curveBottomMargin = context.getResources().getDimensionPixelSize(R.dimen.fotor_feature_adjust_operation_bar_height);

        hslPanelHeight = context.getResources().getDimensionPixelSize(R.dimen.fotor_feature_adjust_operation_hsl_parent_height);

        proChecker = SubscribeVisibility.getInstance();

        toolContainer = (LinearLayout) getOperationView().findViewById(R.id.fotor_adjust_pan_container);
        scrollView = (HorizontalScrollView) getOperationView().findViewById(R.id.fotor_adjust_scroll_view);

        filterTypes = createFilterTypes();
        LinearLayout.LayoutParams layoutParam;
        final int buttonPadding = context.getResources().getDimensionPixelSize(R.dimen.fotor_main_navigation_btn_default_padding_h);
        // Creates one button per tool in array order, with id and tag set to the index. The pro
        // badge follows the type's isPro check against the visibility state. The first button
        // starts selected and defines currentType, and its analytics click is logged right away.
        for (int i = 0; i < filterTypes.length; i++) {
            final AdjustFilterType adjustType = filterTypes[i];
            layoutParam = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
            final FotorNavigationNewIndicatorButton item = new FotorNavigationNewIndicatorButton(context);
            item.setButtonName(context.getResources().getString(adjustType.getAdJustStrId()).toUpperCase());
            item.setLayoutParams(layoutParam);
            item.setId(i);
            item.setOnClickListener(this);
            item.setTag(i);
            item.setImageResource(adjustType.getAdjustImageId());
            item.setIndiMarginTop(buttonPadding);
            item.setIndiMarginRight(buttonPadding);
            item.setProInIconCenter(true);
            item.setNeedProIcon(adjustType.isPro(proChecker));
            toolContainer.addView(item);

            if (i == 0) {
                selectedButton = item;
                selectedButton.setSelected(true);
                currentType = filterTypes[i];
                Analytics.logEvent("edit_adjust_feature_click", "item", filterTypes[0].getAdJustEventId());
            }
        }

        // The floating layout holds the subscription guide slot, the panel switcher and the curve
        // container; onActivate attaches it to the editor overlay.
        floatLayout = LayoutInflater.from(context).inflate(R.layout.fotor_feature_adjust_float_layout, null);
        testText = (TextView) floatLayout.findViewById(R.id.fff_test);
        final LinearLayout subScribeLayout = (LinearLayout) floatLayout.findViewById(R.id.fotor_adjust_tools_top);
        subscribeGuide = new SubscribeGuideInEdit(context, true, "adjust", SubscribeGuideInEdit.FeatureLocationType.GUIDE_ADJUST.toString(), PluginTypeHelper.toolTypeId);
        subscribeGuide.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubscribeGuideClick();
            }
        });

        final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        subScribeLayout.addView(subscribeGuide.getRootView(), 0, lp);
        // The guide starts hidden; trackProUsage and onStateChanged decide later when it shows.
        subscribeGuide.hideRootView();

        panelSwitcher = (DynamicHeightSwitcher) floatLayout.findViewById(R.id.fotor_adjust_tools_container);
        // Returning true consumes every touch on the panel area, so touches there never reach the
        // image view underneath.
        panelSwitcher.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        defoggingHelper = new DefoggingPanel(context, null);
        defoggingHelper.setListener(defoggingListener);

        // Each dual-seek panel is built with its enum name as tag; onFirstValueChanged and
        // onSecondValueChanged use that tag to route values to params.
        colorLevelsHelper = new ColorLevelsPanel(context, null, AdjustFilterType.COLOR_LEVELS.name());
        colorLevelsHelper.setListener(this);

        denoiseHelper = new DenoisePanel(context, null, AdjustFilterType.DENOISE.name());
        denoiseHelper.setListener(this);

        filmGrainHelper = new FilmGrainPanel(context, null, AdjustFilterType.FILM.name());
        filmGrainHelper.setListener(this);

        curveContainer = (FrameLayout) floatLayout.findViewById(R.id.fotor_curve_layout);

        valueDisplayLayout = (LinearLayout) inflater.inflate(R.layout.fotor_value_display_vetical_seek_bar_layout, null);
        valueText = (FotorTextView) valueDisplayLayout.findViewById(R.id.value_display_tv);
        valueSeekBar = (GradientSeekBar) valueDisplayLayout.findViewById(R.id.value_display_slide);
        valueSeekBar.setOnSeekBarChangeListener(this);
        touchProgressHelper = new ProgressMapper();

        imageView = (AutoFitImageView) getDrawView().findViewById(R.id.fotor_zoom_imageview);
        imageView.setEventListener(this);
        imageView.setMatrixChangeListener(matrixChangeListener);

        // Pre-loads the panel of whichever tool the list starts with, before any click.
        if (filterTypes[0] == AdjustFilterType.DEFOGGING) {
            showPanel(defoggingHelper.getRootView(), defoggingHelper.getPanelHeight());
        } else {
            showPanel(valueDisplayLayout, panelHeight);
        }

        // Disabled until onActivate enables it.
        toolContainer.setEnabled(false);

        rgbProgress = new SparseIntArray();
        hueProgress = new SparseIntArray();

        rgbToolsView = (ViewGroup) inflater.inflate(R.layout.fotor_feature_adjust_operation_rgb_tools, null);
        hueText = (FotorTextView) rgbToolsView.findViewById(R.id.tv_hue_progress);
        saturationText = (FotorTextView) rgbToolsView.findViewById(R.id.tv_rgb_progress);

        hslToolsView = inflater.inflate(R.layout.fotor_feature_adjust_operation_hsl_tools, null, false);
        hslView = (HSLView) hslToolsView.findViewById(R.id.fotor_feature_hsl_view);
        hslView.setMappingListener(this);
        hslView.setColorData(HslChannels.COLORS);

        hueBar = (HueColorBar) rgbToolsView.findViewById(R.id.fotor_adjust_slider_rgb_hue);
        hueBar.setOnHueChangedListener(this);

        rgbSlider = (SeekBar) rgbToolsView.findViewById(R.id.fotor_adjust_slider_g);
        colorPreview = rgbToolsView.findViewById(R.id.colorFilterView);
        rgbSlider.setOnSeekBarChangeListener(rgbSliderListener);
        rgbTypeChooser = (RGBTypeChooser) rgbToolsView.findViewById(R.id.fotor_adjust_rgb_type_chooser);
        rgbTypeChooser.setOnRGBTypeChangedListener(this);

        curveHelper = new CurveOperationPanel(context);
        curveHelper.setUpdateListener(this);
        curveHelper.setCloseListener(this);
    }

    /**
     * Listener for the defogging panel. The toggle reruns the preview only when params report a
     * defogging change. A strength of 0 counts as unchanged for the guide.
     */
    private final DefoggingPanel.DefoggingListener defoggingListener = new DefoggingPanel.DefoggingListener() {
        @Override
        public void onDefogToggled(boolean on) {
            LOGGER.info("除雾 补偿 " + on);
            params.setDefoggingLight(on);

            if (params.isDefoggingChanged()) {
                refreshPreview();
            }
        }

        @Override
        public void onDefogStrengthChanged(int progress, boolean fromUser) {
            if (fromUser || isActive()) {
                params.setDefogging(progress);
                refreshPreview();
                changedFlags.put("dehaze", progress != 0);
                trackProUsage("dehaze");
            }
        }
    };

    @Override
    public FotorFeaturesFactory.FeatureType getFeatureType() {
        return FotorFeaturesFactory.FeatureType.ADJUST;
    }

    @Override
    public void onResult(final Bitmap image) {
        BitmapUtils.copyPixels(image, previewBitmap);
        imageView.invalidate();
    }

    @Override
    public void onImageLongPress(AutoFitImageView view) {
        imageView.setImageBitmapWithFit(sourceBitmap, false);
    }

    /**
     * Each tool carries a title string, an icon, an analytics event id, a pro flag and an event
     * version of 1 or 2. The enum's declaration order does not set the button order;
     * createFilterTypes does.
     */
    protected enum AdjustFilterType {
        BRIGHTNESS(R.string.fotor_adjust_brightness, R.drawable.fotor_adjust_brightness, "brightness", false, 1),
        CONTRAST(R.string.fotor_adjust_contrast, R.drawable.fotor_adjust_contrast, "contrast", false, 1),
        SATURATION(R.string.fotor_adjust_saturation, R.drawable.fotor_adjust_saturation, "saturation", false, 1),
        SHARPEN(R.string.fotor_adjust_sharpen, R.drawable.fotor_adjust_sharpen, "sharpness", false, 1),
        VIGNETTE(R.string.fotor_adjust_vignette, R.drawable.fotor_adjust_vignette, "vignette", false, 1),
        SHADOW(R.string.fotor_adjust_shadow, R.drawable.fotor_adjust_shadow, "shadow", false, 1),
        HIGHLIGHT(R.string.fotor_adjust_highlight, R.drawable.fotor_adjust_highlight, "highlight", false, 1),
        TEMP(R.string.fotor_adjust_temp, R.drawable.fotor_adjust_temp, "temp", false, 1),
        TINT(R.string.fotor_adjust_tint, R.drawable.fotor_adjust_tint, "tint", false, 1),
        DENOISE(R.string.fotor_adjust_denoise, R.drawable.fotor_adjust_denoise, "denoise", false, 1),
        CURVE(R.string.fotor_adjust_curve, R.drawable.fotor_adjust_curve, "curve", false, 1),
        RGB(R.string.fotor_adjust_rgb, R.drawable.fotor_adjust_rgb, "color_balance", false, 1),
        HSL(R.string.fotor_adjust_hsl, R.drawable.fotor_adjust_hsl, "HSL", true, 2),
        DEFOGGING(R.string.fotor_adjust_defogging, R.drawable.fotor_adjust_defogging, "dehaze", true, 2),
        EXPOSURE(R.string.fotor_adjust_exposure, R.drawable.fotor_adjust_exposure, "exposure", false, 2),
        VIBRANCE(R.string.fotor_adjust_vibrance, R.drawable.fotor_adjust_vibrance, "vibrance", false, 2),
        COLOR_LEVELS(R.string.fotor_adjust_color_levels, R.drawable.fotor_adjust_color_levels, "level", false, 2),
        FILM(R.string.fotor_adjust_film_grain, R.drawable.fotor_adjust_film_grain, "film_grain", true, 2),
        CLARITY(R.string.fotor_adjust_clarity, R.drawable.fotor_adjust_clarity, "clarity", false, 2);

        private final int adJustStrId;

        private final int adjustImageId;

        private final boolean isPro;

        private final String adJustEventId;

        private final int eventVersion;

        AdjustFilterType(int adJustStrId, int adjustImageId, String adJustEventId, boolean isPro, int version) {
            this.adJustStrId = adJustStrId;
            this.adjustImageId = adjustImageId;
            this.adJustEventId = adJustEventId;
            this.isPro = isPro;
            this.eventVersion = version;
        }

        public String getAdJustEventId() {
            return adJustEventId;
        }

        public int getAdJustStrId() {
            return adJustStrId;
        }

        public int getAdjustImageId() {
            return adjustImageId;
        }

        /**
         * True only for a flagged type while the visibility state is not 1; in state 1 no button
         * gets the pro badge.
         */
        public boolean isPro(SubscribeVisibility checker) {
            return isPro && checker.getVisibilityState() != 1;
        }
    }

    /**
     * Active tool list built by createFilterTypes in initViews; button tags, onScriptCommand and
     * getTitleResId all index or search it.
     */
    private AdjustFilterType[] filterTypes;
}
