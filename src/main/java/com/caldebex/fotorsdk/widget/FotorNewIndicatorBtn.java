/*
 * Image button that can paint a "new" badge drawable in its top-right corner, with top and right
 * margins read from styled attributes. onDraw lets the base class draw, then places the badge at
 * its intrinsic size when showNew is set and the view has a size. The badge starts hidden, and
 * setIsShowNew redraws.
 */
package com.caldebex.fotorsdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.caldebex.fotorsdk.R;

public class FotorNewIndicatorBtn extends FotorImageButton {
	
	private boolean showNew;
	private Drawable indicatorDrawable;		// "new"标签
	private int indiMarginTop;
	private int indiMarginRight;
	
	public FotorNewIndicatorBtn(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs, defStyle);
	}

	public FotorNewIndicatorBtn(Context context, AttributeSet attrs) {
		// Passes 0 as the default style to init.
		super(context, attrs);
		init(attrs, 0);
	}
	
	private void applyStyledAttributes(TypedArray a) {
		setIndiMarginTop(a.getDimensionPixelOffset(R.styleable.FotorNewIndicatorBtn_fotorNewIndicator_IndicatorMarginTop, 0));
		setIndiMarginRight(a.getDimensionPixelOffset(R.styleable.FotorNewIndicatorBtn_fotorNewIndicator_IndicatorMarginRight, 0));
		// Recycles the array, so init must not read it afterwards.
		a.recycle();
	}
	
	private void init(AttributeSet attrs, int defStyle) {
		final TypedArray a = getContext().obtainStyledAttributes(attrs,R.styleable.FotorNewIndicatorBtn, defStyle, 0);
		this.applyStyledAttributes(a);
		
		// intitilize other fields
		setWillNotDraw(false);
		showNew = false;
		indicatorDrawable = getResources().getDrawable(R.drawable.fotor_new_indicator_drawable);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		if (showNew) {
			int cWidth = this.getWidth();
			int cHeight = this.getHeight();
			// Skips drawing until the view has a non-zero size.
			if (cWidth > 0 && cHeight > 0) {
				// Example: width 100, badge 24 wide and right margin 4 give left 72, so the badge
				// spans 72 to 96.
				int left = cWidth - indicatorDrawable.getIntrinsicWidth() - indiMarginRight;
				int top = indiMarginTop;
				indicatorDrawable.setBounds(left, top, left + indicatorDrawable.getIntrinsicWidth(), top + indicatorDrawable.getIntrinsicHeight());
				indicatorDrawable.draw(canvas);
			}
		}
	}
	
	/**
	 * 设置"new"标签显示状态
	 * @param isShow "new"标签是否可见
	 */
	public void setIsShowNew(boolean isShow) {
		this.showNew = isShow;
		invalidate();
	}

	/**
	 * 设置边界離顶部距离
	 * @param indiMarginTop
	 */
	public void setIndiMarginTop(int indiMarginTop) {
		// A negative margin is ignored and the old value is kept. postInvalidate allows calls from
		// any thread.
		if(indiMarginTop >= 0) {
			this.indiMarginTop = indiMarginTop;
			this.postInvalidate();
		}
	}

	public void setIndiMarginRight(int indiMarginRight) {
		if(indiMarginRight>=0) {
			this.indiMarginRight = indiMarginRight;
			this.postInvalidate();
		}
	}
}
