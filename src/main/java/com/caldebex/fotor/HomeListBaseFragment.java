package com.caldebex.fotor;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecyclerView;
import com.caldebex.fotorsdk.widget.utils.JumpScrollGridLM;
import com.caldebex.fotorsdk.widget.utils.RecyclerViewEndlessScrollListener;

/**
 * A home tab that is one paged list: the list with its grid, pull to refresh, a loading view, an
 * error view with a retry button, and loading of the next page near the list's end.
 */
public abstract class HomeListBaseFragment extends HomeBaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    protected View loadingView;
    protected View exceptionLayout;
    protected SwipeRefreshLayout refreshLayout;
    protected LoadMoreRecyclerView recyclerView;
    protected GridLayoutManager layoutManager;
    protected RecyclerViewEndlessScrollListener endlessScrollListener;
    /**
     * Posts to the main looper, so list work can be handed over from any thread.
     */
    protected final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * The list's top padding as laid out, the offset at which it counts as scrolled to its top.
     */
    protected int paddingTopPx;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_list_base_fragment, container, false);
        loadingView = view.findViewById(R.id.discovery_loading);
        exceptionLayout = view.findViewById(R.id.exception_layout);
        // The error view stays hidden until a load fails.
        exceptionLayout.setVisibility(View.GONE);
        view.findViewById(R.id.exception_refresh_btn).setOnClickListener(v -> onRetry());
        refreshLayout = view.findViewById(R.id.discovery_swiperefresh);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = view.findViewById(R.id.discovery_recycler_view);
        // One span, vertical, not reversed.
        layoutManager = new JumpScrollGridLM(getContext(), 1, RecyclerView.VERTICAL, false);
        // Read as inflated, before anything changes the padding.
        paddingTopPx = recyclerView.getPaddingTop();
        return view;
    }

    /**
     * Asks for the next page through onLoadMore as the list nears its end.
     */
    protected void setupEndlessScroll(GridLayoutManager layoutManager) {
        // The previous listener is removed first, so repeated calls never leave two listeners each
        // calling onLoadMore.
        if (endlessScrollListener != null) {
            recyclerView.removeOnScrollListener(endlessScrollListener);
        }
        endlessScrollListener = new RecyclerViewEndlessScrollListener(layoutManager, 1, 1, 1) {
            @Override
            public void onLoadMore(int page) {
                // The page number is dropped. Subclasses keep their own paging.
                HomeListBaseFragment.this.onLoadMore();
            }
        };
        recyclerView.addOnScrollListener(endlessScrollListener);
    }

    public void onLoadMore() {
    }

    /**
     * The error view's retry button was tapped.
     */
    protected void onRetry() {
    }

    @Override
    public boolean scrollToTop(boolean userAction) {
        // Before onCreateView there is no list to scroll.
        if (recyclerView == null) {
            return false;
        }
        // A user's tap animates the scroll; any other caller jumps straight to the top.
        if (userAction) {
            recyclerView.smoothScrollToPosition(0);
        } else {
            recyclerView.scrollToPosition(0);
        }
        return true;
    }
}
