/*
 * Collapses long text to a set number of lines with a trailing ellipsis, and shows it in full when
 * expanded. Each measure pass first lays the text out with no line cap to count its lines. While
 * collapsed and over standardLines, it then measures again capped at maxLines. An optional
 * indicator view is shown whenever the text exceeds standardLines.
 */
package com.caldebex.fotorsdk.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

public class EllipsizeTextView extends FotorTextView {
	
	private boolean measuring;
	private boolean expanded;
	private int standardLines;
	private int maxLines;
	private View indicator;

	public EllipsizeTextView(Context context, AttributeSet attrs) {
		this(context, attrs, com.caldebex.fotorsdk.R.attr.fotorDefaultTextViewStyle);
	}

	public EllipsizeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		expanded = false;
		standardLines = 6;
		maxLines = 6;
		initEllipsize();
	}
	
	private void initEllipsize() {
		setEllipsize(TextUtils.TruncateAt.END);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measuring = true;
		// Uses the super setter so the cap stored in maxLines survives this uncapped pass.
		super.setMaxLines(Integer.MAX_VALUE);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int tempLineCount = getLineCount();

		// With standardLines 6 and 10 counted lines, a collapsed view is measured again at 6
		// lines, while an expanded one keeps all 10.
		if (!expanded && tempLineCount > standardLines) {
			setMaxLines(maxLines);
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
		if (indicator != null) {
			indicator.setVisibility(tempLineCount > standardLines ? VISIBLE : INVISIBLE);
		}
		measuring = false;
	}

	@Override
	public void requestLayout() {
		// Changing the line cap inside onMeasure would otherwise queue another layout pass.
		if (measuring)
			return;

		super.requestLayout();
	}

	public void setExpand(boolean expand) {
		if(expanded == expand){
			return;
		}
		expanded = expand;
		requestLayout();
		invalidate();
	}

	public void setIndicatorView(View view) {
		indicator = view;
	}

	@Override
	public void setMaxLines(int maxLines) {
		this.maxLines = maxLines;
		super.setMaxLines(maxLines);
	}

	public void setStandardLines(int standardLines) {
		this.standardLines = standardLines;
	}
}
