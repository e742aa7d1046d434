/*
 * Wraps an edit field in a floating hint label and an optional error line, built in code as three
 * stacked children: hint on top, edit text below it, error text below that. initViews builds the
 * children, reads styled attributes through applyTypedArray and registers layout, pre-draw, text
 * and focus listeners. Those listeners all go through animateToFocusState, which moves, recolours
 * and rescales the hint between its centred-over-the-field spot and its resting spot above the
 * field. The shared state is the hint's current colour and scale, its two Y targets, the
 * FocusState, and the editTextPreDrawn flag, which decides whether changes animate or jump.
 */
package com.caldebex.fotorsdk.widget;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;

import com.caldebex.fotorsdk.R;
import com.caldebex.fotorsdk.widget.FotorMaterialStyleEditText.OnEditFocusChangeListener;

public class FotorAnimHintEditTextView extends RelativeLayout {

	/**
	 * None is only the starting value; any call with a different state replaces it.
	 */
	private enum FocusState {
		None, Focused, Unfocused;
	}

	private static final boolean DEFAULT_ENABLE_ERROR = false;
	private static final boolean DEFAULT_ENABLE_ERROR_LINE = false;

	private FotorTextView errorView;
	private FotorTextView hintView;

	private FotorMaterialStyleEditText editText;
	private boolean errorEnabled = DEFAULT_ENABLE_ERROR;
	private boolean errorLineEnabled = DEFAULT_ENABLE_ERROR_LINE;
	/**
	 * Set by the first pre-draw of the edit text; until then, text changes are ignored and focus
	 * changes apply without animation.
	 */
	private boolean editTextPreDrawn = false;

	private int currentHintColor;
	private int focusHintColor;
	private int defaultHintColor;
	private int errorColor;

	/**
	 * Target hint text size in pixels, not a ratio; setHintTextScale turns it into a ratio against
	 * the hint view's real text size.
	 */
	private float currentHintScale;
	private float focusHintTextSize;
	private float defaultHintTextSize;

	/**
	 * Hint Y that centres the hint over the edit text; 0 means not yet computed.
	 */
	private float unfocusedHintY;
	/**
	 * Hint Y for the floated state; always 0, the hint's own laid-out position above the field.
	 */
	private float focusedHintY;

	private AnimatorSet focusAnimator;
	private AnimatorSet unfocusAnimator;

	private FocusState focusState = FocusState.None;

	public FotorAnimHintEditTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(attrs, R.attr.fotorDefaultAnimHintEditTextStyle, 0);
	}

	@SuppressLint("NewApi")
	public FotorAnimHintEditTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(attrs, defStyle, 0);
	}

	private void animateToFocusState(FocusState focusState, boolean animate) {
		// Before the first layout, the Y targets are still 0, so a recomputation is posted to run
		// after the current message; the current call still uses the old values.
		if (unfocusedHintY == 0) {
			hintView.post(new Runnable() {

				@Override
				public void run() {
					computeHintPositions();
				}
			});
		}
		if (this.focusState != focusState) {
			switch (focusState) {
			case Focused:

				// Cancelling the opposite set first keeps the two sets from driving the same
				// properties at once; the new set starts from the hint's current translation,
				// colour and scale.
				if (unfocusAnimator != null && unfocusAnimator.isRunning()) {
					unfocusAnimator.cancel();
				}

				if (animate) {
					focusAnimator = new AnimatorSet();

					// Property names are resolved by reflection to setTranslationY on the hint and
					// to this class's public setHintTextColor and setHintTextScale, so those
					// setters must keep their names.
					ObjectAnimator translateYAnim = ObjectAnimator.ofFloat(hintView, "TranslationY",
							ViewCompat.getTranslationY(hintView), focusedHintY);

					ObjectAnimator hintTextColorAnim = ObjectAnimator.ofInt(this, "HintTextColor", currentHintColor,
							focusHintColor);
					// ArgbEvaluator blends each colour channel separately; a plain int evaluator
					// would step through unrelated colours.
					hintTextColorAnim.setEvaluator(new ArgbEvaluator());

					ObjectAnimator hintTextSizeAnim = ObjectAnimator.ofFloat(this, "HintTextScale", currentHintScale,
							focusHintTextSize);

					focusAnimator.playTogether(translateYAnim, hintTextColorAnim, hintTextSizeAnim);
					focusAnimator.start();
				} else {
					ViewCompat.setTranslationY(hintView, focusedHintY);
					setHintTextColor(focusHintColor);
					setHintTextScale(focusHintTextSize);
				}
				break;
			case Unfocused:

				// The hint stays floated while the field holds text or still has focus; returning
				// here also leaves focusState unchanged.
				if (!TextUtils.isEmpty(editText.getText()))
					return;

				if (TextUtils.isEmpty(editText.getText()) && editText.hasFocus()) {
					return;
				}

				if (focusAnimator != null && focusAnimator.isRunning()) {
					focusAnimator.cancel();
				}

				if (animate) {
					unfocusAnimator = new AnimatorSet();

					ObjectAnimator translateYAnim = ObjectAnimator.ofFloat(hintView, "TranslationY",
							ViewCompat.getTranslationY(hintView), unfocusedHintY);

					ObjectAnimator hintTextColorAnim = ObjectAnimator.ofInt(this, "HintTextColor", currentHintColor,
							defaultHintColor);
					hintTextColorAnim.setEvaluator(new ArgbEvaluator());

					ObjectAnimator hintTextSizeAnim = ObjectAnimator.ofFloat(this, "HintTextScale", currentHintScale,
							defaultHintTextSize);

					unfocusAnimator.playTogether(translateYAnim, hintTextColorAnim, hintTextSizeAnim);
					unfocusAnimator.start();
				} else {
					ViewCompat.setTranslationY(hintView, unfocusedHintY);
					setHintTextColor(defaultHintColor);
					setHintTextScale(defaultHintTextSize);
				}
				break;

			case None:
				break;
			}
			// Only reached when the requested state differs and no early return happened, so
			// repeated calls with the same state do nothing.
			this.focusState = focusState;
		}
	}

	private void applyTypedArray(TypedArray a) {

		getResources();

		String typefacePath;

		// Fills the hint, edit text and error views from the styled attributes and recycles the
		// array at the end, so the caller must not touch it afterwards.
		typefacePath = a.getString(R.styleable.FotorAnimHintEditTextView_fotorAnimHintEditTextView_HintText_Typeface);
		hintView.setTypeface(typefacePath);

		defaultHintColor = a.getColor(R.styleable.FotorAnimHintEditTextView_fotorAnimHintEditTextView_HintText_Color_Default,
				Color.GRAY);
		hintView.setTextColor(defaultHintColor);
		currentHintColor = defaultHintColor;

		focusHintColor = a.getColor(R.styleable.FotorAnimHintEditTextView_fotorAnimHintEditTextView_HintText_Color_Focus,
				Color.BLACK);

		// Fallback sizes are raw pixels; the hint view gets the larger one and is scaled down for
		// the other. With 26 and 24, it gets 26 and the focused scale is 24/26, about 0.92.
		defaultHintTextSize = a.getDimensionPixelSize(R.styleable.FotorAnimHintEditTextView_fotorAnimHintEditTextView_HintText_Size_Default, 26);
		focusHintTextSize = a.getDimensionPixelSize(R.styleable.FotorAnimHintEditTextView_fotorAnimHintEditTextView_HintText_Size_Focus, 24);
		setHintMaxTextSize(Math.max(focusHintTextSize, defaultHintTextSize));

		String hintText = a.getString(R.styleable.FotorAnimHintEditTextView_fotorAnimHintEditTextView_HintText);
		hintView.setText(hintText);

		// setInputType can replace the typeface for some input types, so the earlier typeface is
		// saved and applied again afterwards.
		Typeface typefaceEditText = editText.getTypeface();
		int inputType = a.getInt(R.styleable.FotorAnimHintEditTextView_fotorAnimHintEditTextView_EditText_InputType, InputType.TYPE_CLASS_TEXT);
		editText.setInputType(inputType);

		editText.setTypeface(typefaceEditText);

		int editTextColor = a.getColor(R.styleable.FotorAnimHintEditTextView_fotorAnimHintEditTextView_EditText_TextColor,
				Color.BLACK);
		editText.setTextColor(editTextColor);

		float editTextSize = a.getDimensionPixelSize(R.styleable.FotorAnimHintEditTextView_fotorAnimHintEditTextView_EditText_TextSize, 26);
		editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, editTextSize);

		int editTextMaxLines = a.getInt(R.styleable.FotorAnimHintEditTextView_fotorAnimHintEditTextView_EditText_MaxLines, Integer.MAX_VALUE);
		editText.setMaxLines(editTextMaxLines);

		int editTextMaxLength = a.getInt(R.styleable.FotorAnimHintEditTextView_fotorAnimHintEditTextView_EditText_MaxLength, Integer.MAX_VALUE);
		// setFilters replaces any existing filters; the MAX_VALUE default gives no practical
		// length limit.
		InputFilter[] filters = { new InputFilter.LengthFilter(editTextMaxLength) };
		editText.setFilters(filters);

		typefacePath = a.getString(R.styleable.FotorAnimHintEditTextView_fotorAnimHintEditTextView_ErrorText_Typeface);
		errorView.setTypeface(typefacePath);

		float textSize = a.getDimensionPixelSize(R.styleable.FotorAnimHintEditTextView_fotorAnimHintEditTextView_ErrorText_TextSize, 12);
		setErrorTextSize(textSize);

		int lines = a.getInt(R.styleable.FotorAnimHintEditTextView_fotorAnimHintEditTextView_ErrorText_Lines, 2);
		errorView.setLines(lines);

		errorColor = a.getColor(R.styleable.FotorAnimHintEditTextView_fotorAnimHintEditTextView_Error_Color, Color.BLACK);
		errorView.setTextColor(errorColor);

		// The line tint colour is set here, but it only shows when setLineTintEnable turns it on.
		editText.setLineColorTint(errorColor);

		boolean errorEnabled = a.getBoolean(R.styleable.FotorAnimHintEditTextView_fotorAnimHintEditTextView_Error_Enable,
				DEFAULT_ENABLE_ERROR);
		setErrorEnable(errorEnabled);

		a.recycle();
	}

	private void initViews(AttributeSet attrs, int defStyle, int defStyleRes) {
		// The hint must get its id before the edit text is added, because the edit text's BELOW
		// rule refers to that id.
		hintView = new FotorTextView(getContext());
		hintView.setId(R.id.fotor_anim_hint_edit_text_hint);
		hintView.setIncludeFontPadding(false);
		hintView.setPaintFlags(hintView.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG | Paint.LINEAR_TEXT_FLAG);
		RelativeLayout.LayoutParams hintViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		addView(hintView, hintViewParams);

		editText = new FotorMaterialStyleEditText(getContext());
		editText.setId(R.id.fotor_anim_hint_edit_text_input);
		// The edit text reads the same attribute set and style, so its own attributes can be
		// written on this layout's tag.
		editText.obtainAttributes(attrs, defStyle, defStyleRes);
		RelativeLayout.LayoutParams editTextParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		editTextParams.addRule(RelativeLayout.BELOW, R.id.fotor_anim_hint_edit_text_hint);
		addView(editText, editTextParams);

		errorView = new FotorTextView(getContext());
		errorView.setIncludeFontPadding(false);
		errorView.setEllipsize(TruncateAt.END);
		RelativeLayout.LayoutParams errorViewLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		errorViewLayoutParams.addRule(RelativeLayout.BELOW, R.id.fotor_anim_hint_edit_text_input);
		addView(errorView, errorViewLayoutParams);

		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.FotorAnimHintEditTextView, defStyle,
				defStyleRes);
		applyTypedArray(a);

		editText.setOnEditFocusChangeListenr(editTextFocusListener);

		// Compute the hint positions once the first layout pass is done
		hintView.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

			@TargetApi(16)
			@Override
			public void onGlobalLayout() {
				if (Build.VERSION.SDK_INT >= 16) {
					// Removed at once so the positions are computed and applied only after the
					// first layout.
					hintView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				} else {
					hintView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				}
				int top = editText.getTop();
				// Centres the hint over the field. For example, a field top of 40, field height of
				// 60 and hint height of 26 give 40 + 17 = 57.
				unfocusedHintY = top + (editText.getHeight() - hintView.getHeight()) / 2.0f;
				focusedHintY = 0f;
				// Puts the hint at its start state without animation: floated if the field already
				// has text, otherwise centred.
				animateToFocusState(TextUtils.isEmpty(editText.getText()) ? FocusState.Unfocused : FocusState.Focused, false);
			}
		});

		editText.getViewTreeObserver().addOnPreDrawListener(new OnPreDrawListener() {

			@Override
			public boolean onPreDraw() {
				editText.getViewTreeObserver().removeOnPreDrawListener(this);
				editTextPreDrawn = true;
				// Returning false skips this one draw pass.
				return false;
			}
		});

		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (editTextPreDrawn) {
					// Each edit clears the error message, then moves the hint without animation
					// depending on whether text is now empty.
					setError(null);
					if (!TextUtils.isEmpty(s)) {
						animateToFocusState(FocusState.Focused, false);
					} else {
						animateToFocusState(FocusState.Unfocused, false);
					}
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	private OnEditFocusChangeListener editTextFocusListener = new OnEditFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				// editTextPreDrawn serves as the animate flag, so focus changes before the first
				// draw jump straight to the end state.
				animateToFocusState(FocusState.Focused, editTextPreDrawn);
			} else {
				animateToFocusState(FocusState.Unfocused, editTextPreDrawn);
			}

			if (hintFocusChangeListener != null) {
				hintFocusChangeListener.onFocusChange(v, hasFocus);
			}
		}
	};

	/**
	 * Same formula as the first-layout listener; it is run from a posted Runnable when
	 * animateToFocusState finds the targets unset.
	 */
	private void computeHintPositions() {
		int top = editText.getTop();
		unfocusedHintY = top + (editText.getHeight() - hintView.getHeight()) / 2.0f;
		focusedHintY = 0f;
	}

	private void setHintMaxTextSize(float textSize) {
		hintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
	}

	// Public so that ObjectAnimator can find it for the "HintTextScale" property
	public void setHintTextScale(float scale) {
		this.currentHintScale = scale;
		// The scale argument is a target pixel size. Dividing it by the hint's text size, which is
		// the larger of the two configured sizes, gives a ratio of 1 or less. The pivot at x 0
		// keeps the left edge fixed while the text shrinks.
		float scaleFactor = scale / hintView.getTextSize();
		ViewCompat.setPivotX(hintView, 0f);
		ViewCompat.setScaleX(hintView, scaleFactor);
		ViewCompat.setScaleY(hintView, scaleFactor);
	}

	private void setLineTintEnable(boolean enable) {
		// Tinting the line depends on both the error-line flag and the caller's request; with the
		// flag off, this does nothing.
		if(errorLineEnabled) {
			editText.setLineTintEnable(enable);
		}
	}

	public FotorMaterialStyleEditText getEditText() {
		return editText;
	}

	public CharSequence getHintText() {
		return hintView.getText();
	}

	/**
	 * Returns the last colour given through setHintTextColor, which may be a colour partway
	 * through an animation.
	 */
	public int getHintTextColor() {
		return currentHintColor;
	}

	public float getHintTextSize() {
		return hintView.getTextSize();
	}

	public void setError(CharSequence error) {
		// With errors disabled, both the message and the line tint are left unchanged.
		if(!errorEnabled) {
			return;
		}

		errorView.setText(error);
		// A null or empty message clears the text and turns the line tint off.
		setLineTintEnable(!TextUtils.isEmpty(error));
	}

	public void setErrorEnable(boolean enabled) {
		errorEnabled = enabled;
		// GONE removes the error row from layout, so the view gets shorter.
		errorView.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	public void setErrorLineEnable(boolean enabled) {
		errorLineEnabled = enabled;
	}

	public void setErrorTextSize(float textSize) {
		errorView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
	}

	public interface OnHintFocusChangeListener {
		void onFocusChange(View v, boolean hasFocus);
	}

	private OnHintFocusChangeListener hintFocusChangeListener;

	public void setHintEditFocusChangedListener(OnHintFocusChangeListener l) {
		hintFocusChangeListener = l;
	}

	public void setHintText(CharSequence hintText) {
		hintView.setText(hintText);
	}

	public void setHintTextColor(int color) {
		currentHintColor = color;
		hintView.setTextColor(color);
	}

	public void setHintText(int resid) {
		hintView.setText(resid);
	}

	public void setError(int resId) {
		if(!errorEnabled) {
			return;
		}

		// A resource id of 0 clears the message and the tint instead of being looked up.
		errorView.setText(resId == 0 ? "" : getContext().getText(resId));
		setLineTintEnable(resId != 0);
	}

}
