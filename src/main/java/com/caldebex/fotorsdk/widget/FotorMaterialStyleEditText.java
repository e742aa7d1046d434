/*
 * EditText that draws its own underline: a full-width default line, plus a focus line whose length
 * is a fraction of the width. onFocusChange animates that fraction between 0 and 1 through
 * setFocusScale, which invalidates so onDraw repaints. Before the first draw the fraction is set
 * directly with no animation. Colors, widths and typeface come from styled attributes, and a tint
 * color can replace both line colors.
 */
package com.caldebex.fotorsdk.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatEditText;

import android.animation.ObjectAnimator;

import com.caldebex.fotorsdk.R;
import com.caldebex.fotorsdk.utils.TypefaceUtils;

/**
 * 带底线的EditText<br>
 */
public class FotorMaterialStyleEditText extends AppCompatEditText implements View.OnFocusChangeListener {

    /**
     * Receives focus changes after this view has handled them, since the view registers itself as
     * the platform focus listener.
     */
    private OnEditFocusChangeListener editFocusChangeListener;

    private int lineColorDefault;
    private int lineColorFocus;
    private int lineColorTint;
    private float lineWidthDefault;
    private float lineWidthFocus;
    private Paint linePaint;
    /**
     * Fraction of the width covered by the focus line, from 0 (hidden) to 1 (full width).
     */
    private float focusScale = 0;

    private ObjectAnimator focusInAnimator;
    private ObjectAnimator focusOutAnimator;
    private boolean lineTintEnable = false;
    /**
     * Set by the one-shot pre-draw listener; until then focus changes skip animation.
     */
    private boolean laidOut = false;

    /**
     * 焦点状态监听器
     */
    public static interface OnEditFocusChangeListener {
        /**
         * @param v
         *            EditText
         * @param hasFocus
         *            输入框是否有焦点
         */
        public void onFocusChange(View v, boolean hasFocus);
    }

    public FotorMaterialStyleEditText(Context context) {
        this(context, null);
    }

    public FotorMaterialStyleEditText(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.fotorDefaultMaterialEditTextStyle);
    }

    public FotorMaterialStyleEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr, 0);
    }

    /**
     * Recycles the array at the end, so it must be its last use.
     */
    private void applyAttributes(TypedArray a) {
        Resources res = this.getResources();
        String typeface = a.getString(R.styleable.FotorMaterialEditText_fotorMaterialEditText_typeface);
        this.setTypeface(typeface);
        setLineColorDefault(a.getColor(R.styleable.FotorMaterialEditText_fotorMaterialEditText_line_color_default, res.getColor(R.color.fotor_material_edit_text_line_color)));
        setLineColorFocus(a.getColor(R.styleable.FotorMaterialEditText_fotorMaterialEditText_line_color_focus, res.getColor(R.color.fotor_controlNormal_light)));
        setLineWidthDefault(a.getDimension(R.styleable.FotorMaterialEditText_fotorMaterialEditText_line_width_default, res.getDimension(R.dimen.fotor_material_edit_text_line_width_default)));
        setLineWidthFocus(a.getDimension(R.styleable.FotorMaterialEditText_fotorMaterialEditText_line_width_focus, res.getDimension(R.dimen.fotor_material_edit_text_line_width_focus)));
        a.recycle();
    }

    private void init(AttributeSet attrs, int defStyle, int defStyleRes) {
        obtainAttributes(attrs, defStyle, defStyleRes);
        // Makes sure onDraw runs so the underline is painted.
        setWillNotDraw(false);
        // The view is its own focus listener; outside callers go through
        // setOnEditFocusChangeListenr so this one is not replaced.
        this.setOnFocusChangeListener(this);
        linePaint = new Paint();
        linePaint.setAntiAlias(true);

        // Removes itself on first call, so it fires once. Returning false cancels that one draw
        // pass.
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                getViewTreeObserver().removeOnPreDrawListener(this);
                laidOut = true;
                return false;
            }
        });
    }

    void obtainAttributes(AttributeSet attrs, int defStyle, int defStyleRes) {
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.FotorMaterialEditText, defStyle, defStyleRes);
        applyAttributes(a);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both lines share a y centred on half the focus width, so the thicker line stays inside
        // the view. Example: height 100 and focus width 4 give y = 98.
        float y = getHeight() - lineWidthFocus / 2;
        if (lineWidthDefault > 0) {
            linePaint.setColor(lineTintEnable ? lineColorTint : lineColorDefault);
            linePaint.setStrokeWidth(lineWidthDefault);
            // Offset by scrollX so the line stays under the visible area when the text scrolls
            // sideways.
            canvas.drawLine(getScrollX(), y, getScrollX() + getWidth(), y, linePaint);
        }
        if (focusScale > 0 && lineWidthFocus > 0) {
            linePaint.setStrokeWidth(lineWidthFocus);
            linePaint.setColor(lineTintEnable ? lineColorTint : lineColorFocus);
            // Example: width 200 and focusScale 0.5 draw the focus line from the left edge across
            // 100 pixels.
            canvas.drawLine(getScrollX(), y, getScrollX() + getWidth() * focusScale, y, linePaint);
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // The opposite animator is cancelled first so two animators never drive focusScale at
            // once.
            if (focusOutAnimator != null && focusOutAnimator.isRunning())
                focusOutAnimator.cancel();
            if (laidOut) {
                // "FocusScale" resolves to setFocusScale. Starting from the current value lets a
                // reversal mid-animation continue from where the line is.
                focusInAnimator = ObjectAnimator.ofFloat(this, "FocusScale", focusScale, 1F);
                focusInAnimator.start();
            } else {
                setFocusScale(1F);
            }
        } else {
            if (focusInAnimator != null && focusInAnimator.isRunning())
                focusInAnimator.cancel();
            if (laidOut) {
                focusOutAnimator = ObjectAnimator.ofFloat(this, "FocusScale", focusScale, 0F);
                focusOutAnimator.start();
            } else {
                setFocusScale(0F);
            }
        }
        // The listener is called after the animation has started or the value has been set.
        if (editFocusChangeListener != null) {
            editFocusChangeListener.onFocusChange(view, hasFocus);
        }
    }

    public void setFocusScale(float focusScale) {
        this.focusScale = focusScale;
        invalidate();
    }

    /**
     * Unlike the tint and scale setters, the color and width setters do not invalidate, so changes
     * show on the next redraw.
     */
    public void setLineColorDefault(int lineColorDefault) {
        this.lineColorDefault = lineColorDefault;
    }

    public void setLineColorFocus(int lineColorFocus) {
        this.lineColorFocus = lineColorFocus;
    }

    public void setLineColorTint(int lineColorTint) {
        this.lineColorTint = lineColorTint;
    }

    public void setLineTintEnable(boolean lineTintEnable) {
        this.lineTintEnable = lineTintEnable;
        invalidate();
    }

    public void setLineWidthDefault(float lineWidthDefault) {
        this.lineWidthDefault = lineWidthDefault;
    }

    public void setLineWidthFocus(float lineWidthFocus) {
        this.lineWidthFocus = lineWidthFocus;
    }

    public void setOnEditFocusChangeListenr(OnEditFocusChangeListener l) {
        this.editFocusChangeListener = l;
    }

    /**
     * A null path is ignored, and any failure to load the font is swallowed, leaving the current
     * typeface.
     */
    public void setTypeface(String assetPath) {
        if (assetPath != null) {
            try {
                this.setTypeface(TypefaceUtils.createFromAssetPath(getContext(), assetPath));
            } catch (Throwable e) {
            }
        }
    }

}
