/*
 * Reports a list row's impression only after a delay. scheduleImpression posts a message that
 * carries the bound item and its adapter position. When the message arrives, the handler checks
 * that the holder still shows that item and that the position lies in the provider's visible
 * range, then calls onImpressed and the listener. A VisibleRangeProvider must be set before any
 * message arrives.
 */
package com.caldebex.fotor.post.impression;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base ViewHolder that reports an impression once its item is still visible 2 seconds after scheduling.
 */

public abstract class BaseImpressionHolder<T> extends RecyclerView.ViewHolder {

    protected T item;
    protected int position;

    private VisibleRangeProvider visibleRangeProvider;
    private ImpressionListener<T> impressionListener;

    private final int impressionMessageWhat = 10;

    public BaseImpressionHolder(View itemView) {
        super(itemView);
    }

    /**
     * onBindItem runs before item and position are replaced, so inside it the fields still hold
     * the previous binding.
     */
    public void bindItem(T item, int position) {
        onBindItem(item, position);
        this.item = item;
        this.position = position;
    }

    public void scheduleImpression() {
        // A true answer skips scheduling and leaves any message that is already pending in place.
        if (impressionListener != null && impressionListener.shouldRecordImpression(item)) {
            return;
        }
        // Each call restarts the two-second wait, so only the latest scheduling for this holder
        // can report.
        impressionHandler.removeMessages(impressionMessageWhat);
        int position = getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        Message message = impressionHandler.obtainMessage();
        message.what = impressionMessageWhat;
        message.obj = item;
        message.arg1 = position;
        impressionHandler.sendMessageDelayed(message, 2000);
    }

    /**
     * The no-argument Handler uses the looper of the thread that constructs the holder.
     */
    Handler impressionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == impressionMessageWhat) {
                T impressionObject = (T) msg.obj;
                int impressionPosition = msg.arg1;
                // The holder was rebound to another item during the delay, so the stale impression
                // is dropped.
                if (!isSameItem(impressionObject, item)) {
                    return;
                }
                int firstVisibility = visibleRangeProvider.getFirstVisiblePosition();
                int lastVisibility = visibleRangeProvider.getLastVisiblePosition();
                // Both ends are inclusive: with first 3 and last 7, position 7 reports and
                // position 8 is dropped without a retry.
                if (impressionPosition >= firstVisibility && impressionPosition <= lastVisibility) {
                    onImpressed(impressionObject, impressionPosition);
                    if (impressionListener != null) {
                        impressionListener.onImpressionRecorded(impressionObject, impressionPosition);
                    }
                }
            }
        }
    };

    public abstract boolean isSameItem(T oldItem, T newItem);

    public abstract void onBindItem(T item, int position);

    public abstract void onImpressed(T item, int position);

    public void setVisibleRangeProvider(VisibleRangeProvider visibleRangeProvider) {
        this.visibleRangeProvider = visibleRangeProvider;
    }

    public void setImpressionListener(ImpressionListener<T> impressionListener) {
        this.impressionListener = impressionListener;
    }
}
