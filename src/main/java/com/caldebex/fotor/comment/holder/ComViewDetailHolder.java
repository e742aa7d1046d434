/*
 * A row with a single detail button; a tap on it calls onListEmpty on the listener set through
 * setListener. The row holds no data and has no bind step.
 */
package com.caldebex.fotor.comment.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ComViewDetailHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private FotorTextView detailButton;

    /**
     * May stay null, in which case taps are only tracked.
     */
    private CommentReplyListener listener;

    public ComViewDetailHolder(View v) {
        super(v);
        detailButton = (FotorTextView) v.findViewById(R.id.comment_detail_btn);
        detailButton.setOnClickListener(this);
    }

    public void setListener(CommentReplyListener listener) {
        this.listener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The tap goes to onListEmpty; this row sends no other event.
        if (v == detailButton) {
            if (listener != null) {
                listener.onListEmpty();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
