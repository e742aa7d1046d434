/*
 * Horizontal row of an icon view and a FotorTextView title, built in code and then styled from
 * layout attributes. The constructor must create the children before reading attributes, because
 * every attribute is written into one of them. The text, color, size and typeface setters forward
 * to the title, and the icon is shown as the background of a plain TextView. Pressed state is
 * passed down to both children so their state-dependent colors and drawables follow the row.
 */
package com.caldebex.fotorsdk.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldebex.fotorsdk.R;

public class FotorTitleBackButton extends LinearLayout {
    private FotorTextView textView;
    private TextView iconView;

    public FotorTitleBackButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FotorTitleBackButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        initChildViews();
        // defStyleAttr is used only when reading the styled attributes; the LinearLayout super
        // call receives attrs alone.
        applyAttributes(context.obtainStyledAttributes(attrs, R.styleable.FotorTitleBackButton, defStyleAttr, 0));
    }

    private void applyAttributes(TypedArray attributes) {
        // 字体大小
        int titleTextSize =
                attributes.getDimensionPixelSize(R.styleable.FotorTitleBackButton_fotorTitleBackButton_Textsize, 15);
        // The size was read in pixels with 15 px as fallback, so it is applied with
        // COMPLEX_UNIT_PX rather than being scaled again as sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        // 标题
        setText(attributes.getString(R.styleable.FotorTitleBackButton_fotorTitleBackButton_Text));
        // 标题颜色
        ColorStateList textColors =
                attributes.getColorStateList(R.styleable.FotorTitleBackButton_fotorTitleBackButton_TextColor);
        // Without a color attribute the title keeps the color from its default style.
        if (textColors != null) {
            setTextColor(textColors);
        }
        // Icon Drawable
        setIcon(attributes.getDrawable(R.styleable.FotorTitleBackButton_fotorTitleBackButton_IconDrawable));
        // Typeface
        setTypeface(attributes.getString(R.styleable.FotorTitleBackButton_fotorTitleBackButton_Typeface));
        attributes.recycle();
    }

    private void initChildViews() {
        setClickable(true);

        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        iconParams.gravity = Gravity.CENTER;
        iconView = new TextView(getContext());
        addView(iconView, iconParams);

        textView = new FotorTextView(getContext());
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

        LinearLayout.LayoutParams textParams =
                new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.CENTER;
        addView(textView, textParams);
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    public void setIcon(Drawable icon) {
        // setBackground exists from API 16, and older releases use the deprecated
        // setBackgroundDrawable for the same effect.
        if (Build.VERSION.SDK_INT >= 16) {
            iconView.setBackground(icon);
        } else {
            iconView.setBackgroundDrawable(icon);
        }
    }

    @Override
    public void setOrientation(int orientation) {
        // Any requested orientation is replaced by horizontal, so the icon and title always sit
        // side by side.
        super.setOrientation(LinearLayout.HORIZONTAL);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        textView.setPressed(pressed);
        iconView.setPressed(pressed);
    }

    public void setText(String title) {
        textView.setText(title);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    /**
     * Unlike the attribute path, this size uses TextView's default unit, scaled pixels.
     */
    public void setTextSize(float size) {
        textView.setTextSize(size);
    }

    public void setTypeface(String path) {
        textView.setTypeface(path);
    }

    public void setTextColor(ColorStateList colors) {
        textView.setTextColor(colors);
    }

}
