/*
 * Text view that can paint a "new" badge just right of the text and raised above it. onDraw
 * measures the current text bounds with the view's paint, then places the badge at its intrinsic
 * size, clamped so it stays inside the view. Margins come from dimension resources, the badge
 * starts hidden, and setIsShowNew redraws.
 */
package com.caldebex.fotorsdk.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.caldebex.fotorsdk.R;

public class FotorNewIndicatorTextView extends FotorTextView {

    private boolean     showNew;
    private Drawable    indicatorDrawable;     // "new"标签
    private Rect        textBounds;
    private int         marginLeft;
    private int         marginBottom;
    public FotorNewIndicatorTextView(Context context) {
        this(context, null);
    }

    public FotorNewIndicatorTextView(Context context, AttributeSet attrs) {
        // Falls back to the theme's fotorDefaultIndicatorTextViewStyle.
        this(context, attrs, R.attr.fotorDefaultIndicatorTextViewStyle);
    }

    public FotorNewIndicatorTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        Resources resources = getResources();
        indicatorDrawable = resources.getDrawable(R.drawable.fotor_new_indicator_drawable);
        marginLeft = resources.getDimensionPixelOffset(R.dimen.fotor_new_indicator_textview_margin_left);
        marginBottom = resources.getDimensionPixelOffset(R.dimen.fotor_new_indicator_textview_margin_bottom);
        // Safe to call before textBounds exists, because onDraw only reads textBounds while
        // showNew is true.
        setIsShowNew(false);
        textBounds = new Rect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(showNew) {
            String text = this.getText().toString();
            // Fills textBounds with the drawn extent of the current text, which assumes the text
            // is centred in the view.
            getPaint().getTextBounds(text, 0, text.length(), textBounds);

            // Example: width 200, text 80, margin 4 and badge 24 give 60+80+4 = 144, under the cap
            // 176. With text 180 the sum is 194, so the badge is clamped to 176.
            int left = Math.min((getWidth() - textBounds.width()) / 2 + textBounds.width() + marginLeft, getWidth() - indicatorDrawable.getIntrinsicWidth());
            // Example: height 60, text 20 and badge 16 give top 20-8 = 12. A negative result is
            // clamped to 0.
            int top = Math.max((getHeight() - textBounds.height()) / 2 - indicatorDrawable.getIntrinsicHeight() / 2, 0);
            indicatorDrawable.setBounds(left, top, left + indicatorDrawable.getIntrinsicWidth(), top + indicatorDrawable.getIntrinsicHeight());
            indicatorDrawable.draw(canvas);
        }
    }

    public void setIsShowNew(boolean v) {
        showNew = v;
        invalidate();
    }
}
