/*
 * Draws the track behind a slider for choosing one of seven aperture stops, and hosts that slider.
 * The track is seven filled circles, one per stop, spaced evenly between the horizontal margins
 * and joined by short lines. The diameter of each circle comes from the matching lens-size
 * dimension. After the first layout, the embedded slider panel's side margins are adjusted so that
 * the thumb's centre at each end of its travel sits over the first and last circle. Callers get
 * the panel and the aperture label ids from the getters.
 */
package com.caldebex.fotorsdk.editor.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.caldebex.fotorsdk.editor.R;
import com.caldebex.fotorsdk.widget.FotorSliderPanelLayout;

public class FotorTiltShiftSliderContainer extends FrameLayout {

    /**
     * One diameter resource per stop, in the same order as apertureTextIds. onDraw loops over
     * apertureTextIds.length and indexes lensSizes with it, so both arrays must keep the same
     * length.
     */
    private final int[] lensSizeIds = {
            R.dimen.fotor_tilt_shift_lens_size_1,
            R.dimen.fotor_tilt_shift_lens_size_2,
            R.dimen.fotor_tilt_shift_lens_size_3,
            R.dimen.fotor_tilt_shift_lens_size_4,
            R.dimen.fotor_tilt_shift_lens_size_5,
            R.dimen.fotor_tilt_shift_lens_size_6,
            R.dimen.fotor_tilt_shift_lens_size_7,
    };

    private final int[] apertureTextIds = {
            R.string.fotor_tilt_shift_aperture_f1_4,
            R.string.fotor_tilt_shift_aperture_f2_0,
            R.string.fotor_tilt_shift_aperture_f2_8,
            R.string.fotor_tilt_shift_aperture_f4_0,
            R.string.fotor_tilt_shift_aperture_f5_6,
            R.string.fotor_tilt_shift_aperture_f8_0,
            R.string.fotor_tilt_shift_aperture_f11,
    };

    private Paint linePaint;
    private float[] lensSizes;
    private float lineWidth;
    private FotorSliderPanelLayout sliderPanel;
    private int panelMarginH;

    public FotorTiltShiftSliderContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FotorTiltShiftSliderContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // FrameLayout skips onDraw by default; without this line the circles and connecting lines
        // would never be painted.
        setWillNotDraw(false);
        lensSizes = new float[lensSizeIds.length];
        final Resources resources = getResources();
        for (int i = 0; i < lensSizeIds.length; i++) {
            lensSizes[i] = resources.getDimension(lensSizeIds[i]);
        }
        lineWidth = resources.getDimension(R.dimen.fotor_tilt_shift_spacing_line_width);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(resources.getColor(R.color.fotor_design_text_secondary));

        panelMarginH = resources.getDimensionPixelSize(R.dimen.fotor_tilt_shift_tool_panel_margin_h);

        sliderPanel = new FotorSliderPanelLayout(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL);
        // A transparent progress drawable hides the seek bar's own track, so the circles painted
        // by onDraw show through behind the thumb.
        sliderPanel.setProgressDrawable(new ColorDrawable(Color.TRANSPARENT));
        addView(sliderPanel, lp);
        // The thumb width, padding and offset are only reliable after layout. The listener removes
        // itself first, so the margin adjustment runs once.
        sliderPanel.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    sliderPanel.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    sliderPanel.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                // orig minus offset is how far the thumb's centre sits from the seek bar's edge at
                // either end. Subtracting it from panelMarginH puts that centre on x =
                // panelMarginH, where onDraw places the first circle. Example: panelMarginH 40,
                // thumb 30 wide, paddingLeft 20, thumbOffset 15 gives orig 35 and margin 20, and
                // 20 + 35 - 15 = 40.
                int orig = (sliderPanel.getThumbDrawable().getIntrinsicWidth() / 2) + sliderPanel.getSeekBar().getPaddingLeft();
                int offset = sliderPanel.getSeekBar().getThumbOffset();
                int margin = panelMarginH - (orig - offset);
                LayoutParams params = (LayoutParams) sliderPanel.getLayoutParams();

                params.leftMargin = margin;
                params.rightMargin = margin;

                sliderPanel.setLayoutParams(params);
            }
        });
    }

    public int[] getApertureTxtIds() {
        return apertureTextIds;
    }

    public FotorSliderPanelLayout getSliderPanelLayout() {
        return sliderPanel;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // There are six gaps between the seven centres. Example: width 720 and margin 40 give span
        // (720 - 80) / 6 ≈ 106.7, so the centres fall at 40, 146.7, … 680.
        float span = (float) (getWidth() - (panelMarginH * 2)) / (apertureTextIds.length - 1);
        final RectF rectF = new RectF();
        RectF preRect = null;
        float x, diameter;
        for (int i = 0; i < apertureTextIds.length; i++) {
            x = panelMarginH + (i * span);
            diameter = lensSizes[i];
            // Each circle is centred vertically, whatever its diameter.
            rectF.top = (getHeight() - diameter) / 2;
            rectF.bottom = rectF.top + diameter;
            rectF.left = x - diameter / 2;
            rectF.right = rectF.left + diameter;
            // The paint is shared with the connector below, so its style is reset to FILL before
            // every oval.
            linePaint.setStyle(Paint.Style.FILL);
            canvas.drawOval(rectF, linePaint);
            // From the second stop on, a line of width lineWidth joins the previous circle's right
            // edge to this circle's left edge at their common centre height.
            if (i > 0) {
                linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
                linePaint.setStrokeWidth(lineWidth);
                canvas.drawLine(preRect.right, preRect.centerY(), rectF.left, rectF.centerY(), linePaint);
            }
            // A copy is taken because rectF is overwritten on the next iteration.
            preRect = new RectF(rectF);
        }
    }

}
