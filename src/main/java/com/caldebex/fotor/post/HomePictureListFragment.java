/*
 * Base class for the picture-list pages: onCreateView inflates a shared layout, then initViews
 * looks up the recycler, scroll, loading, empty and error views and calls the subclass's
 * setupViews, and after that initData runs. setViewState shows exactly one of those views for
 * loading, content, empty or error, and ignores calls that repeat the current state. Subclasses
 * supply initData, setupViews and refreshData, and handle the retry button through the onClick
 * this class registers.
 */
package com.caldebex.fotor.post;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.FlagListener;
import com.caldebex.fotor.HomeBaseFragment;
import com.caldebex.fotorsdk.widget.FotorTextButton;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecyclerView;

public abstract class HomePictureListFragment extends HomeBaseFragment implements View.OnClickListener {

    protected LoadMoreRecyclerView recyclerView;
    private NestedScrollView scrollView;
    protected View exceptionLayout;
    protected FotorTextButton retryButton;
    protected View loadingView;
    protected FotorTextView emptyInfoView;

    protected final int stateLoading = 0;
    protected final int stateContent = 1;
    protected final int stateEmpty = 2;
    protected final int stateError = 3;

    protected FlagListener hostListener;
    /**
     * Set to true in onDestroyView and back to false in onCreateView, so subclasses can tell
     * whether their views still exist.
     */
    protected boolean destroyed = false;

    /**
     * -1 matches no state, so the first setViewState call after each onCreateView always takes
     * effect.
     */
    private int currentState = -1;

    /**
     * Smooth-scrolls when visible and jumps otherwise; returns false while no recycler exists yet.
     */
    private boolean scrollRecyclerToTop(boolean visible) {
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            if (visible) {
                recyclerView.smoothScrollToPosition(0);
            } else {
                recyclerView.scrollToPosition(0);
            }
            return true;
        }

        return false;
    }

    private void initViews(View holder) {

        exceptionLayout = holder.findViewById(R.id.exception_layout);
        loadingView = holder.findViewById(R.id.feed_loading);

        emptyInfoView = (FotorTextView) holder.findViewById(R.id.no_feed_info);

        retryButton = (FotorTextButton) holder.findViewById(R.id.exception_refresh_btn);
        // Clicks go to this fragment's onClick, which concrete subclasses implement.
        retryButton.setOnClickListener(this);

        recyclerView = (LoadMoreRecyclerView) holder.findViewById(R.id.recycler);
        scrollView = (NestedScrollView) holder.findViewById(R.id.scroll_view);

        // Called after the recycler and scroll views are looked up, so setupViews may use
        // recyclerView.
        setupViews();
    }

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
    }

    @Override
    public void onFragmentInvisible() {
        super.onFragmentInvisible();
    }

    @Override
    public boolean scrollToTop(boolean visible) {
        return scrollRecyclerToTop(visible);
    }

    protected abstract void initData();

    protected abstract void setupViews();

    protected abstract void refreshData();

    /**
     * Loading, empty and error each show their own view inside the scroll view; content shows only
     * the recycler and hides the scroll view. Any unknown value falls through to default and is
     * treated as content.
     */
    protected void setViewState(int state) {
        if (currentState == state) {
            return;
        }
        int recyclerState = View.GONE;
        int exceptionState = View.GONE;
        int loadingState = View.GONE;
        int emptyState = View.GONE;
        int scrollState = View.GONE;
        switch (state) {
            case stateLoading:
                loadingState = View.VISIBLE;
                scrollState = View.VISIBLE;
                break;
            case stateContent:
            default:
                recyclerState = View.VISIBLE;
                break;
            case stateEmpty:
                emptyState = View.VISIBLE;
                scrollState = View.VISIBLE;
                break;
            case stateError:
                exceptionState = View.VISIBLE;
                scrollState = View.VISIBLE;
                break;
        }
        recyclerView.setVisibility(recyclerState);
        exceptionLayout.setVisibility(exceptionState);
        loadingView.setVisibility(loadingState);
        emptyInfoView.setVisibility(emptyState);
        scrollView.setVisibility(scrollState);
        currentState = state;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FlagListener) {
            hostListener = (FlagListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reset here because a fragment instance may create its view again after onDestroyView.
        destroyed = false;
        currentState = -1;

        View layout = inflater.inflate(R.layout.home_picture_layout, container, false);
        initViews(layout);

        // Runs after setupViews, so data loading finds its views already set up.
        initData();

        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destroyed = true;
    }
}
