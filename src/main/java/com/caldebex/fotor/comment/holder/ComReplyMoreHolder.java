/*
 * Shows a row with the count of further replies from ComReplyMoreData, and passes a tap on it to
 * the listener's onReplyMoreClick along with that data.
 */
package com.caldebex.fotor.comment.holder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.comment.entity.ComReplyMoreData;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ComReplyMoreHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private FotorTextView viewMoreView;

    private Context context;
    private CommentReplyListener listener;

    /**
     * Null until the first bind; taps before then are ignored.
     */
    private ComReplyMoreData replyMoreData;

    public ComReplyMoreHolder(View v, Context context) {
        super(v);
        this.context = context;
        viewMoreView = (FotorTextView) v.findViewById(R.id.comment_view_more_btn);
        viewMoreView.setOnClickListener(this);
    }

    public void setListener(CommentReplyListener listener) {
        this.listener = listener;
    }

    public void bind(ComReplyMoreData data) {
        // The reply count is passed as a string argument into the localized "view more" text.
        viewMoreView.setText(context.getString(R.string.comment_second_view_more_text, String.valueOf(data.getReplyNum())));
        this.replyMoreData = data;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Does nothing unless both a listener and bound data are present, so an unbound or
        // unattached row is inert.
        if (v == viewMoreView) {
            if (listener != null && replyMoreData != null) {
                listener.onReplyMoreClick(replyMoreData);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
