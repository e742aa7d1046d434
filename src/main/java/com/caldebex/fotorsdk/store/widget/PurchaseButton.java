/*
 * Text button that can draw an icon below its text, in the bottom padding area. The icon comes
 * from a style attribute or from setIconDrawable. onMeasure widens and heightens the measured size
 * so that padding, the text line and the icon all fit, and sets the icon's bounds there. onDraw
 * paints the icon after the text, so the icon is drawn over it.
 */
package com.caldebex.fotorsdk.store.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.caldebex.fotorsdk.log.FotorLoggerFactory;
import com.caldebex.fotorsdk.store.R;
import com.caldebex.fotorsdk.widget.FotorTextButton;

public class PurchaseButton extends FotorTextButton {
    private static final String TAG = PurchaseButton.class.getSimpleName();
    private static final FotorLoggerFactory.FotorLogger logger = FotorLoggerFactory.createLogger(TAG,
            FotorLoggerFactory.LoggerType.CONSOLE);

    private Drawable icon;

    public PurchaseButton(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.fotorStorePurchasButtonStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (icon != null) {
            icon.draw(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (icon != null) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            // Width is at least the icon width plus horizontal padding.
            width = Math.max(width, icon.getIntrinsicWidth() + getPaddingLeft() + getPaddingRight());
            final TextPaint paint = getPaint();
            // ascent is negative, so this sum is the full text line height.
            final float textHeight = -paint.ascent() + paint.descent();

            // Example: padding 10 + 10, text 20 and icon 24 give 64, so a measured height of 50
            // becomes (int)(64 + 0.5) = 64.
            final float rightHeight = getPaddingTop() + getPaddingBottom() + textHeight + icon.getIntrinsicHeight();
            if (height < rightHeight) {
                height = (int) (rightHeight + 0.5f);
            }

            setMeasuredDimension(width, height);

            // 图标放在底部内边距区域内，水平居中
            int left = (width - icon.getIntrinsicWidth()) / 2;
            // The icon's top sits where the bottom padding begins, and it extends down by its
            // intrinsic height.
            int top = height - getPaddingBottom();
            icon.setBounds(left, top, left + icon.getIntrinsicWidth(), top + icon.getIntrinsicHeight());
        }
    }

    public void setIconDrawable(Drawable drawable) {
        this.icon = drawable;
        // Size and icon bounds are only computed in onMeasure, so a layout pass is needed; passing
        // null drops the extra sizing.
        requestLayout();
    }

    public PurchaseButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PurchaseButton, defStyleAttr, 0);
        final Drawable d = a.getDrawable(R.styleable.PurchaseButton_fotorPurchaseButton_icon);

        // Without the attribute the icon stays null and the button measures and draws as plain
        // text.
        if (d != null) {
            icon = d;
        }

        a.recycle();
    }
}
