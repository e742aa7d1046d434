/*
 * An image button that tints its image from a ColorStateList, picking the color for its current
 * drawable state. Styled attributes supply the list and the blend mode. Each setter stores its
 * value and reapplies the filter at once. drawableStateChanged picks the state's color, or the
 * list's default color, applies it, and reports it to onTintColorChanged; with no list, the filter
 * is cleared.
 */
package com.caldebex.fotorsdk.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.caldebex.fotorsdk.R;

@SuppressLint("AppCompatCustomView")
public class FotorImageButton extends ImageButton {
    protected ColorStateList tintColorStateList;
    protected boolean useSrcInTintMode = true;

    public FotorImageButton(Context context) {
        this(context, null);
    }

    public FotorImageButton(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.fotorDefaultImageButtonStyle);
    }

    public FotorImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The attribute array is read once and recycled after both values are applied.
        TypedArray att = context.obtainStyledAttributes(attrs, R.styleable.FotorImageButton, defStyleAttr, 0);
        applyStyledAttributes(att);
    }

    private void applyStyledAttributes(TypedArray att) {
        ColorStateList colorStateList = att.getColorStateList(R.styleable.FotorImageButton_fotorImageBtn_colorStateList);
        setTintColorStateList(colorStateList);

        // SRC_IN is the default when the attribute is absent.
        boolean isUseSrcInTintMode = att.getBoolean(R.styleable.FotorImageButton_fotorImageBtn_UseSrcInTintMode, true);
        setIsUseSrcInTintMode(isUseSrcInTintMode);
        att.recycle();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        int[] states = getDrawableState();
        if (tintColorStateList != null) {
            int color = tintColorStateList.getColorForState(states, tintColorStateList.getDefaultColor());
            // SRC_IN repaints the image solid in the color and keeps only its alpha; SRC_ATOP lays
            // the color over the image inside its alpha, so a translucent tint lets the image show
            // through.
            setColorFilter(color, useSrcInTintMode ? PorterDuff.Mode.SRC_IN : PorterDuff.Mode.SRC_ATOP);
            onTintColorChanged(color);
        } else {
            setColorFilter(null);
        }

    }

    /**
     * 应用tint颜色后回调
     */
    protected void onTintColorChanged(int color) {
    }

    public ColorStateList getTintColorStateList() {
        return tintColorStateList;
    }

    /**
     * Reapplies the filter at once, so a change shows without waiting for a state change.
     */
    public void setIsUseSrcInTintMode(boolean isUseSrcInTintMode) {
        useSrcInTintMode = isUseSrcInTintMode;
        drawableStateChanged();
        invalidate();
    }

    public void setTintColorStateList(ColorStateList colorStateList) {
        tintColorStateList = colorStateList;
        drawableStateChanged();
        invalidate();
    }
}
