/*
 * Scrolls a RecyclerView sideways on its own by posting a task that shifts the content 2 px along
 * x and reposts itself every 16 ms. startPolling and stopPolling post and remove that task and
 * track it in a flag. A touch down pauses the scroll, and lifting, cancelling or an outside touch
 * restarts it. Detaching from the window stops it. The task holds the view only through a weak
 * reference.
 */
package com.caldebex.fotorsdk.store.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

public class AutoPollRecyclerView extends RecyclerView {

    /**
     * Delay in ms between steps. At 16 ms with 2 px per step this is about 60 steps, or roughly
     * 120 px, per second.
     */
    private static int pollInterval = 16;

    static class AutoScrollTask implements Runnable {
        private WeakReference<AutoPollRecyclerView> viewRef;

        public AutoScrollTask(AutoPollRecyclerView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            if (viewRef != null && viewRef.get() != null) {
                AutoPollRecyclerView view = viewRef.get();
                // Requires a LinearLayoutManager on the view; any other manager fails this cast.
                final LinearLayoutManager layoutManager = (LinearLayoutManager) view.getLayoutManager();
                int lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();

                // The task reposts itself only while this check passes; otherwise the chain ends
                // until startPolling posts it again.
                if (lastVisiblePosition < layoutManager.getItemCount()) {
                    view.scrollBy(2, 0);
                    view.postDelayed(this, pollInterval);
                }
            }
        }
    }

    private AutoScrollTask pollTask;

    private boolean polling = false;

    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        pollTask = new AutoScrollTask(this);
    }

    public void startPolling() {
        // Removing the pending task first keeps a single chain of posts, so repeated calls never
        // double the scroll speed.
        if (polling) {
            stopPolling();
        }

        // With no adapter or zero items, nothing is posted and polling stays false.
        if (getAdapter() != null && getAdapter().getItemCount() != 0) {
            polling = true;
            postDelayed(pollTask, pollInterval);
        }
    }

    public void stopPolling() {
        removeCallbacks(pollTask);
        polling = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the queued task so it stops reposting itself once the view has left the window.
        stopPolling();
        super.onDetachedFromWindow();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                stopPolling();
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_UP:
                startPolling();
                break;
            default:
                break;
        }
        // The pause and resume never consume the event, so the RecyclerView still handles drags
        // and flings.
        return super.onTouchEvent(e);
    }
}
