/*
 * Contest list adapter that uses the contest_home_list_item card layout and the standard list
 * guide text. It keeps the guide's hidden flag in SettingsManager's contest-list guide setting,
 * separate from the hotseat adapter's flag.
 */
package com.caldebex.fotor.contest.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.contest.utils.ContestJsonObjects;
import com.caldebex.fotor.settings.SettingsManager;

import java.util.List;

public class MissionsListAdatper extends BaseContestListAdapter {

    public MissionsListAdatper(Context context, List<ContestJsonObjects.ContestData> items, RecyclerView.LayoutManager layoutManager,
                               ContestItemClickListener listener, int contentViewType) {
        super(context, items, layoutManager, listener, contentViewType);
    }

    @Override
    protected boolean isGuideHidden() {
        // The base constructor negates this value to decide whether the guide row appears;
        // setGuideHidden(true) writes the same setting when the guide is closed.
        return SettingsManager.getInstance().isShowContestListGuide();
    }

    @Override
    protected void setGuideHidden(boolean value) {
        SettingsManager.getInstance().setShowContestListGuide(value);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.contest_home_list_item;
    }

    @Override
    protected int getGuideTextResId() {
        return R.string.contest_list_guide_content;
    }
}
