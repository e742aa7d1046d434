/*
 * Renders a group title row. The title is the inspire_section_title string formatted with the
 * share's section and the month name from ContestDateUtils. Tapping the share button passes the
 * group data and the same formatted title to listener.onShareClicked. The click is then tracked
 * for analytics.
 */
package com.caldebex.fotor.inspire.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.contest.utils.ContestDateUtils;
import com.caldebex.fotor.contest.utils.ContestJsonObjects;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ContestGroupTitleHolder extends BaseInspirationHolder implements View.OnClickListener {

    private TextView titleView;
    private View shareButton;
    private ContestJsonObjects.InsipiationPhotoData groupData;

    public ContestGroupTitleHolder(Context context, View itemView) {
        super(context, itemView);
        shareButton = itemView.findViewById(R.id.shareButton);
        titleView = (TextView) itemView.findViewById(R.id.titleView);
    }

    private String buildTitle() {
        // This reads groupData.share directly, so it runs only after bindData has stored a
        // non-null share.
        return context.getString(R.string.inspire_section_title,
                groupData.share.section, ContestDateUtils.getMonthName(groupData.share.month));
    }

    @Override
    public void bindData(ContestJsonObjects.InsipiationPhotoData data) {
        // Titles without a share clear the row and detach the click listener, so onClick
        // cannot see a null groupData through this path.
        if (data.share == null) {
            groupData = null;
            titleView.setText("");
            shareButton.setOnClickListener(null);
            return;
        }
        groupData = data;
        String title = buildTitle();
        titleView.setText(title);
        // The click listener is registered again on each bind because the null-share branch
        // removes it from recycled rows.
        shareButton.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (listener != null) {
            // The title is rebuilt at click time from the currently bound group rather than cached
            // at bind time.
            String title = buildTitle();
            listener.onShareClicked(groupData, title);
        }
        // The click is tracked even when no listener is set.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
