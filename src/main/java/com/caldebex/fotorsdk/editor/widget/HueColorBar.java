/*
 * Paints a horizontal strip of 258 colored cells running, when blendColor is 0, from red through
 * yellow, green, cyan, blue and magenta back toward red, with a seek bar laid over it whose
 * progress picks one cell. init inflates the seek bar and builds the colors, onSizeChanged
 * computes each cell's rectangle, and onDraw paints the cells beneath the seek bar's thumb.
 * blendColor raises the floor of the low channels, so a nonzero value washes the whole strip
 * toward pastel, and setBlendColor rebuilds colors and rectangles together. User drags, and
 * setProgress, report the picked cell to the listener split into a ramp number and a position
 * inside that ramp.
 */
package com.caldebex.fotorsdk.editor.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.caldebex.fotorsdk.editor.R;
import com.caldebex.fotorsdk.widget.ThumbCenterVerticalSeekBar;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * A color bar to select hue.
 */
public class HueColorBar extends FrameLayout implements SeekBar.OnSeekBarChangeListener {

    /**
     * The only child; its progress, 0 to 257, is used directly as an index into huePoints.
     */
    private ThumbCenterVerticalSeekBar seekBar;
    private Paint paint;
    /**
     * Taken from the hueColorBarHeight attribute; 0 means use the full padded height, filled in at
     * the first layout.
     */
    private int barHeight;
    private int defaultColor = Color.GREEN;
    /**
     * One entry per cell; each entry's index equals its list position because the list is always
     * cleared and refilled in order.
     */
    private List<HuePoint> huePoints;

    /**
     * A single channel level from 0 to 255 that every ramp uses as its lowest value, not a packed
     * color.
     */
    private int blendColor;
    private HueChangeListener listener;

    private ColorStateList colorStateList;

    public HueColorBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle, 0);
    }

    public HueColorBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    private void addHuePoint(int index, int color) {
        HuePoint p = new HuePoint();
        p.index = index;
        p.color = color;
        huePoints.add(p);
    }

    /**
     * Ramps a channel down from 255 toward blendColor as level goes 0..255; with blendColor 0, level of
     * 127.5 gives 127.
     */
    private int invertChannel(final float level) {
        return (int) (255.0f - ((level / 255.0f) * (255 - blendColor)));
    }

    private void init(final Context context, final AttributeSet attrs, final int defStyle, final int defStyleRes) {
        setWillNotDraw(false);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.fotor_hue_color_bar_seekbar, null);
        seekBar = (ThumbCenterVerticalSeekBar) view;

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
        addView(view, params);

        colorStateList = ColorStateList.valueOf(Color.red(255));

        final TypedArray arr = context.obtainStyledAttributes(
                attrs, R.styleable.HueColorBar, defStyle, 0);

        barHeight = arr.getDimensionPixelSize(R.styleable.HueColorBar_hueColorBarHeight, 0);

        arr.recycle();

        // Max 257 matches the 258 cells: six ramps of 43 steps each (levels 0, 6, ..., 252).
        // Progress 129 starts mid-strip, at the first cell of the fourth ramp (129 / 43 = 3,
        // remainder 0).
        seekBar.setMax(257);
        seekBar.setProgress(129);
        // The track is replaced with a transparent drawable so only the thumb shows over the
        // painted cells.
        seekBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.fotor_transparent));
        seekBar.setOnSeekBarChangeListener(this);

        huePoints = new ArrayList<HuePoint>();

        // Colors exist from here on, but each cell's rectangle stays null until layoutHuePoints
        // runs from onSizeChanged, which the first layout triggers before drawing.
        buildHueGradient();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Each loop appends 43 cells and the running index carries across loops, giving 0 to 42 for
     * the first ramp, 43 to 85 for the second, and so on up to 257.
     */
    private void buildHueGradient() {
        huePoints.clear();
        int colorPointIndex = 0;

        for (float i = 0; i < 256; i += 6) {
            addHuePoint(colorPointIndex, Color.rgb(255, scaleChannel(i), blendColor));
            colorPointIndex++;
        }

        for (float i = 0; i < 256; i += 6) {
            addHuePoint(colorPointIndex, Color.rgb(invertChannel(i), 255, blendColor));
            colorPointIndex++;
        }

        for (float i = 0; i < 256; i += 6) {
            addHuePoint(colorPointIndex, Color.rgb(blendColor, 255, scaleChannel(i)));
            colorPointIndex++;
        }

        for (float i = 0; i < 256; i += 6) {
            addHuePoint(colorPointIndex, Color.rgb(blendColor, invertChannel(i), 255));
            colorPointIndex++;
        }

        for (float i = 0; i < 256; i += 6) {
            addHuePoint(colorPointIndex, Color.rgb(scaleChannel(i), blendColor, 255));
            colorPointIndex++;
        }

        for (float i = 0; i < 256; i += 6) {
            addHuePoint(colorPointIndex, Color.rgb(255, blendColor, invertChannel(i)));
            colorPointIndex++;
        }
    }

    /**
     * Ramps a channel up from blendColor toward 255; with blendColor 100, level of 255 gives 255 and level
     * of 0 gives 100.
     */
    public int scaleChannel(final float level) {
        return (int) (blendColor + (level / 255.0f) * (255 - blendColor));
    }

    private void layoutHuePoints() {
        // Cells are placed inside the seek bar's own padding so their positions line up with the
        // thumb's travel.
        float offsetX = getPaddingLeft() + seekBar.getPaddingLeft();
        float offsetR = getPaddingRight() + seekBar.getPaddingRight();
        // For example, a width of 1032 with 8 px of combined padding on each side gives (1032 -
        // 16) / 258, about 3.94 px per cell.
        float segment = (getWidth() - offsetX - offsetR) / huePoints.size();

        // Once filled in, barHeight stays positive, so later resizes keep the height from the
        // first layout.
        if (barHeight <= 0) {
            barHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        }
        // Integer division centers the bar vertically, rounding any odd pixel down.
        float offsetY = (getHeight() - barHeight) / 2;

        for (int i = 0; i < huePoints.size(); i++) {
            HuePoint p = huePoints.get(i);
            // Each rectangle starts half a pixel early and ends half a pixel late so fractional
            // cell edges overlap instead of leaving seams.
            float left = segment * i + offsetX - 0.5f;
            p.rect = new RectF(left, offsetY, left + segment + 0.5f,
                    offsetY + barHeight);
        }
    }

    private void notifyHueChanged(HuePoint point) {
        if (listener != null) {
            int segment = point.index;
            // There are 43 cells per ramp: cell 130 gives ramp 3, position 1. The constant 42
            // passed along is the last position within a ramp.
            int segmentIndex = segment / 43;
            int segmentPosition = segment % 43;
            listener.onHueChanged(this, point.color, segmentIndex, segmentPosition, 42, segment);
        }
    }

    public HuePoint getCurrentHuePoint() {
        // The progress can never exceed 257, so it always falls inside the 258-entry list.
        return huePoints.get(seekBar.getProgress());
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.save();

        float offsetX = getPaddingLeft() + seekBar.getPaddingLeft();

        float offsetR = getPaddingRight() + seekBar.getPaddingRight();

        float offsetW = getWidth() - offsetX - offsetR;

        float offsetY = (getHeight() - barHeight) / 2;

        int offsetH = barHeight / 2;

        RectF testRect = new RectF(offsetX, offsetY, offsetW + offsetX, barHeight + offsetY);

        // Children, including the seek bar, are drawn after onDraw returns, so the thumb appears
        // above these cells.
        for (int i = 0; i < huePoints.size(); i++) {
            HuePoint p = huePoints.get(i);
            paint.setColor(p.color);
            canvas.drawRect(p.rect, paint);
        }
        super.onDraw(canvas);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user moves notify; setProgress below moves the bar in code and then calls this
        // method itself with fromUser set to true.
        if (fromUser) {
            HuePoint p = huePoints.get(progress);
            notifyHueChanged(p);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Cell rectangles depend on both width and height, so they are rebuilt only when one of
        // them changes.
        if (oldw != w || oldh != h) {
            layoutHuePoints();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    @SensorsDataInstrumented
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Reports the end of a drag to the analytics tracker as a click on the seek bar.
        SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
    }

    /**
     * Rebuilds colors at once and rectangles only when the view already has a size; before that,
     * onSizeChanged lays them out. With 100, the first ramp's green runs from 100 up toward 252
     * while blue stays at 100.
     */
    public void setBlendColor(int blendColor) {
        this.blendColor = blendColor;
        buildHueGradient();
        if (getWidth() > 0 && getHeight() > 0) {
            this.layoutHuePoints();
        }
        invalidate();
    }

    public void setOnHueChangedListener(HueChangeListener listener) {
        this.listener = listener;
    }

    public void setProgress(int progress) {
        seekBar.setProgress(progress);
        // Calling the handler directly gives callers that set progress in code the same listener
        // callback as a user drag.
        this.onProgressChanged(seekBar, progress, true);
    }

    public interface HueChangeListener {
        /**
         * The arguments arrive in the order color, ramp number, position in the ramp, 42, cell
         * index, so the parameter named color receives the position within the ramp.
         */
        void onHueChanged(HueColorBar sender, int selectedColor, int segment, int color, int maxClr, int selectedIndex);
    }

    /**
     * One cell of the strip: its list index, its color, and its rectangle once laid out.
     */
    public class HuePoint {
        int index;
        int color;
        RectF rect;

        public int getColor() {
            return color;
        }
    }
}
