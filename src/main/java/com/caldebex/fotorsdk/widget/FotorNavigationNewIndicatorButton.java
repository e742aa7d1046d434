/*
 * Navigation button that can paint a "new" badge drawable in its top-right corner. Margins for the
 * badge come from styled attributes and are read in init. onDraw lets the base class draw, then
 * places the badge at its intrinsic size when showNew is set and the view has a size. The badge
 * starts hidden, and setIsShowNew triggers a redraw.
 */
package com.caldebex.fotorsdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.caldebex.fotorsdk.R;

public class FotorNavigationNewIndicatorButton extends FotorAbstractNavigationButton {
    private boolean  showNew;
    private Drawable indicatorDrawable;     // "new"标签
    private int      indiMarginTop;         // 标签顶部margin
    private int      indiMarginRight;       // 标签右边margin

    public FotorNavigationNewIndicatorButton(Context context) {
        // Runs init with no attributes so this constructor also loads the badge drawable and zero
        // margins.
        super(context);
        init(null, 0);
    }

    public FotorNavigationNewIndicatorButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FotorNavigationNewIndicatorButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * 初始化基本控件
     */
    private void init(AttributeSet attrs, int defStyle) {
        // applyIndicatorAttributes recycles this array, so it is not used afterwards.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.FotorNavigationButton, defStyle, 0);
        applyIndicatorAttributes(a);

        showNew = false;    // 默认不显示图标
        // "new"标签效果
        indicatorDrawable = getResources().getDrawable(R.drawable.fotor_new_indicator_drawable);
    }

    @Override
    protected void initSizeRatios() {
        super.initSizeRatios();
        // Same ratios as FotorNavigationButton.
        this.iconSizeRatio = 0.45F;
        this.iconTopRatio = 0.15F;
        this.textTopRatio = 0.71F;
        this.textBottomRatio = 0.03F;
    }

    /**
     * Negative margins are dropped by the setters, keeping the previous value.
     */
    protected void applyIndicatorAttributes(TypedArray a) {
        setIndiMarginTop(a.getDimensionPixelOffset(R.styleable.FotorNavigationButton_fotorNavigationBtn_IndicatorMarginTop, 0));
        setIndiMarginRight(a.getDimensionPixelOffset(R.styleable.FotorNavigationButton_fotorNavigationBtn_IndicatorMarginRight, 0));
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(showNew) {
            int width = getWidth();
            int height = getHeight();
            // Skips drawing until the view has been laid out with a real size.
            if(height > 0 && width > 0) {
                // Example: width 120, badge 30 wide and right margin 6 give left 84, so the badge
                // spans 84 to 114.
                int left = width - indicatorDrawable.getIntrinsicWidth() - indiMarginRight;
                int top = indiMarginTop;
                indicatorDrawable.setBounds(left, top, left + indicatorDrawable.getIntrinsicWidth(), top + indicatorDrawable.getIntrinsicHeight());
                indicatorDrawable.draw(canvas);
            }
        }
    }

    public void setIsShowNew(boolean v) {
        showNew = v;
        invalidate();
    }

    /**
     * Negative values are ignored. postInvalidate allows calls from off the UI thread.
     */
    public void setIndiMarginTop(int indiMarginTop) {
        if(indiMarginTop >=0)
        {
            this.indiMarginTop = indiMarginTop;
            postInvalidate();
        }
    }

    public void setIndiMarginRight(int indiMarginRight) {
        if(indiMarginRight >= 0)
        {
            this.indiMarginRight = indiMarginRight;
            postInvalidate();
        }
    }
}
