/*
 * Switches one frame between its own content children and three inflated state views for error,
 * empty and loading. The constructor inflates each state view hidden and records it in stateViews
 * by state. setViewState then shows each child whose state matches and hides the rest, treating
 * any child not in stateViews as content.
 */
package com.caldebex.fotor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.caldebex.designmobilecn.R;

/**
 * A frame that shows one state of a page: content (0, its own children), error (1, with a retry
 * button), empty (2) or loading (3). The error view is app:msv_errorView, by default
 * layout_lansheji_error_view.
 */
public class MultiStateView extends FrameLayout {
    public static final int VIEW_STATE_CONTENT = 0;
    public static final int VIEW_STATE_ERROR = 1;
    public static final int VIEW_STATE_EMPTY = 2;
    public static final int VIEW_STATE_LOADING = 3;

    /**
     * Maps each state constant other than content to its inflated view; getView returns null for
     * content or an unknown state.
     */
    private final SparseArray<View> stateViews = new SparseArray<>();
    private int viewState = VIEW_STATE_CONTENT;

    public MultiStateView(Context context) {
        this(context, null);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultiStateView);
        addStateView(VIEW_STATE_ERROR, a.getResourceId(R.styleable.MultiStateView_msv_errorView, R.layout.layout_lansheji_error_view));
        a.recycle();
        addStateView(VIEW_STATE_EMPTY, R.layout.layout_lansheji_empty_view);
        addStateView(VIEW_STATE_LOADING, R.layout.layout_lansheji_loading_view);
    }

    private void addStateView(int state, int layout) {
        // Inflates against this frame to get its layout params, but attaches only through addView
        // below.
        View view = LayoutInflater.from(getContext()).inflate(layout, this, false);
        view.setVisibility(GONE);
        stateViews.put(state, view);
        addView(view);
    }

    public int getViewState() {
        return viewState;
    }

    public void setViewState(int state) {
        viewState = state;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // A child found in stateViews takes that state; any other child counts as content, so
            // all content children show together in state 0. An unknown state hides every child.
            int childState = stateViews.indexOfValue(child) >= 0 ? stateViews.keyAt(stateViews.indexOfValue(child)) : VIEW_STATE_CONTENT;
            child.setVisibility(childState == state ? VISIBLE : GONE);
        }
    }

    @Nullable
    public View getView(int state) {
        return stateViews.get(state);
    }
}
