package com.caldebex.fotorsdk.widget.utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page when a list is scrolled to within visibleThreshold items of its end.
 * After a request it waits until the list has grown before it asks again; pause makes it wait
 * the same way, reset starts over from the first page.
 */
public abstract class RecyclerViewEndlessScrollListener extends RecyclerView.OnScrollListener {
    private final RecyclerView.LayoutManager layoutManager;
    private final int visibleThreshold;
    private final int startingPage;
    /** Items such as a footer that are no content. */
    private final int extraItemCount;
    private int currentPage;
    private int previousTotal;
    private boolean waiting;

    public RecyclerViewEndlessScrollListener(RecyclerView.LayoutManager layoutManager, int visibleThreshold, int startingPage) {
        this(layoutManager, visibleThreshold, startingPage, 0);
    }

    public RecyclerViewEndlessScrollListener(RecyclerView.LayoutManager layoutManager, int visibleThreshold, int startingPage, int extraItemCount) {
        this.layoutManager = layoutManager;
        this.visibleThreshold = visibleThreshold;
        this.startingPage = startingPage;
        this.extraItemCount = extraItemCount;
        this.currentPage = startingPage;
    }

    /**
     * The list asks for the given page.
     */
    public abstract void onLoadMore(int page);

    /**
     * Called on every scroll before the end is checked.
     */
    public void onBeforeScroll(RecyclerViewEndlessScrollListener listener, RecyclerView recyclerView, int dx, int dy) {
    }

    /**
     * Asks for nothing until the list has grown.
     */
    public void pause() {
        waiting = true;
        // The count is taken now, so any growth after the pause ends the wait, not only a
        // requested page.
        previousTotal = contentCount();
    }

    /**
     * The load asked for ended without new items (it failed, or there was nothing more to load):
     * scrolling to the end asks for the same page again.
     */
    public void loadFinished() {
        if (waiting) {
            waiting = false;
            // Undoes the increment made when the page was asked for, but never goes below the
            // first page.
            currentPage = Math.max(startingPage, currentPage - 1);
        }
    }

    public void reset() {
        currentPage = startingPage;
        previousTotal = 0;
        waiting = false;
    }

    private int contentCount() {
        // Clamped at 0 so that an extra count larger than the list can't give a negative total.
        return Math.max(0, layoutManager.getItemCount() - extraItemCount);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        onBeforeScroll(this, recyclerView, dx, dy);
        int total = contentCount();
        // The list shrank, e.g. it was cleared for new content, so paging starts over from the
        // first page.
        if (total < previousTotal) {
            reset();
        }
        if (waiting) {
            // No new items since the request or pause, so nothing is asked for.
            if (total <= previousTotal) {
                return;
            }
            waiting = false;
        }
        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return;
        }
        View last = layoutManager.getChildAt(childCount - 1);
        int lastVisible = last == null ? RecyclerView.NO_POSITION : layoutManager.getPosition(last);
        // Fires when the last laid-out child is within visibleThreshold of the last content item.
        // E.g. threshold 5 and total 20 fire from position 14. The movement check keeps a layout
        // pass that reports dx and dy as 0 from asking.
        if (lastVisible != RecyclerView.NO_POSITION && lastVisible + visibleThreshold >= total - 1 && (dx != 0 || dy != 0)) {
            currentPage++;
            previousTotal = total;
            waiting = true;
            onLoadMore(currentPage);
        }
    }
}
