package com.caldebex.fotor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.caldebex.designmobilecn.R;

/**
 * Shows its content, or instead of it an error, an empty note or a loading spinner.
 */
public class MultiStateView extends FrameLayout {
    public static final int VIEW_STATE_CONTENT = 0;
    public static final int VIEW_STATE_ERROR = 1;
    public static final int VIEW_STATE_EMPTY = 2;
    public static final int VIEW_STATE_LOADING = 3;

    private View stateView;
    private int viewState = VIEW_STATE_CONTENT;

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getViewState() {
        return viewState;
    }

    public void setViewState(int state) {
        viewState = state;
        if (stateView != null) {
            removeView(stateView);
            stateView = null;
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(state == VIEW_STATE_CONTENT ? VISIBLE : INVISIBLE);
        }
        if (state == VIEW_STATE_LOADING) {
            stateView = new ProgressBar(getContext());
        } else if (state == VIEW_STATE_ERROR || state == VIEW_STATE_EMPTY) {
            TextView text = new TextView(getContext());
            text.setText(state == VIEW_STATE_ERROR ? R.string.fotor_multi_state_error : R.string.fotor_multi_state_empty);
            stateView = text;
        }
        if (stateView != null) {
            addView(stateView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }
}
