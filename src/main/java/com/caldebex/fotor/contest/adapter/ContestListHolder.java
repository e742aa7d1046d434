/*
 * Contest card holder that adds the date, unit, reward, reward-title and bottom-bar views and the
 * inactive mask to the base holder's views. bindContestItem null-checks only bottomLayout and
 * inactiveMask, so other layouts may omit those two.
 */
package com.caldebex.fotor.contest.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldebex.designmobilecn.R;

public class ContestListHolder extends BaseContestHolder {

    TextView unitView;
    TextView rewardView;
    TextView dateView;
    TextView rewardTitleView;
    RelativeLayout bottomLayout;
    View inactiveMask;

    public ContestListHolder(View v) {
        super(v);

        dateView = (TextView) v.findViewById(R.id.contest_list_item_date_textview);
        unitView = (TextView) v.findViewById(R.id.contest_list_item_unit_textview);
        rewardTitleView = v.findViewById(R.id.contest_list_item_reward_title_textview);
        inactiveMask = v.findViewById(R.id.contest_list_item_imageview_inactive_mask);
        rewardView = (TextView) v.findViewById(R.id.contest_list_item_reward_textview);
        bottomLayout = (RelativeLayout) v.findViewById(R.id.contest_list_item_bottom);

        // Some card layouts have no reward-title view; when one is present, its text is cleared
        // when the holder is created.
        if (rewardTitleView != null) {
            rewardTitleView.setText("");
        }
    }
}
