/*
 * Bottom navigation item made of an inflated icon, a label and a badge view. Selecting it animates
 * the label's text size between two dimension resources with one reusable ValueAnimator.
 */
package com.caldebex.fotorsdk.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import com.caldebex.fotorsdk.R;

public class FotorBottomNavBtn extends RelativeLayout {

	private FotorImageButton iconButton;
	private FotorTextView nameView;
	private View newIndicatorView;

	private float defaultTextSize;
	private float selectedTextSize;
	private int animDuration;

	/**
	 * Created on first use and then reused, with its update listener attached only once.
	 */
	private ValueAnimator textSizeAnimator;

	public FotorBottomNavBtn(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.fotorDefaultBottomNavBtnStyle);
	}

	public FotorBottomNavBtn(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context, attrs, defStyle, R.style.FotorWidget_BottomNavBtn);
	}

	private void animateTextSize(boolean isSelected) {
		// Cancelling first lets the next run start from whatever size the label has reached.
		if (textSizeAnimator != null && textSizeAnimator.isRunning()) {
			textSizeAnimator.cancel();
		}
		if (textSizeAnimator == null) {
			textSizeAnimator = new ValueAnimator();
			textSizeAnimator.setInterpolator(new DecelerateInterpolator());

			textSizeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((Float) animation.getAnimatedValue()).floatValue());
				}

			});
		}
		float endTextSize = isSelected ? selectedTextSize : defaultTextSize;
		float startTextSize = nameView.getTextSize();
		// Duration is scaled by the share of the full size range still to cover. For example, with
		// sizes 12 and 14, a current size of 13 and a 200 ms duration, the result is 1/2 × 200 =
		// 100 ms. If the two sizes are equal, 0/0 gives NaN and the int cast makes it 0.
		int duration = (int) ((Math.abs(startTextSize - endTextSize) / Math.abs(defaultTextSize - selectedTextSize)) * animDuration);
		textSizeAnimator.setDuration(duration);
		textSizeAnimator.setFloatValues(startTextSize, endTextSize);
		textSizeAnimator.start();
	}

	private void applyAttributes(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FotorBottomNavBtn, defStyle, defStyleRes);
		String name = a.getString(R.styleable.FotorBottomNavBtn_fotorBottomNavBtn_text);
		setText(name);
		Drawable drawable = a.getDrawable(R.styleable.FotorBottomNavBtn_fotorBottomNavBtn_icon);
		if (drawable != null) {
			setImageDrawable(drawable);
		}
		a.recycle();
	}

	private void initView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		// Inflates into this view, so the found children are direct descendants of the layout
		// resource.
		inflate(context, R.layout.fotor_bottom_nav_btn_layout, this);

		iconButton = (FotorImageButton) findViewById(R.id.fotor_bottom_nav_btn_icon);
		nameView = (FotorTextView) findViewById(R.id.fotor_bottom_nav_btn_name);
		newIndicatorView = findViewById(R.id.fotor_bottom_nav_btn_new_indicator);

		// The sizes must be read before the animator first runs; the label is set to the default
		// size last, so a new button starts unselected.
		defaultTextSize = getResources().getDimension(R.dimen.fotor_bottom_nav_btn_textsize_default);
		selectedTextSize = getResources().getDimension(R.dimen.fotor_bottom_nav_btn_textsize_selected);
		animDuration = getResources().getInteger(R.integer.fotor_anim_short_duration);
		applyAttributes(context, attrs, defStyle, defStyleRes);
		nameView.getPaint().setSubpixelText(true);
		nameView.getPaint().setLinearText(true);
		nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
	}

	@Override
	public void dispatchSetSelected(boolean selected) {
		// Runs after the children receive the selected state, and starts a size animation each
		// time.
		super.dispatchSetSelected(selected);

		animateTextSize(selected);
	}

	public void setIconColorStateList(ColorStateList iconColorStateList) {
		iconButton.setTintColorStateList(iconColorStateList);
	}

	public void setImageDrawable(Drawable d) {
		iconButton.setImageDrawable(d);
	}

	public void setImageResource(int resId) {
		iconButton.setImageResource(resId);
	}

	public void setIsShowBadge(boolean isShowBadge) {
		// INVISIBLE keeps the badge's space in the layout, so hiding it doesn't shift the label or
		// icon.
		newIndicatorView.setVisibility(isShowBadge ? View.VISIBLE : View.INVISIBLE);
	}

	public void setText(CharSequence text) {
		nameView.setText(text);
	}

	public void setText(int resId) {
		nameView.setText(resId);
	}

	public void setTextColor(ColorStateList textColorStateList) {
		nameView.setTextColor(textColorStateList);
	}
	
	public void setTypeface(String typefacePath) {
		nameView.setTypeface(typefacePath);
	}

}
