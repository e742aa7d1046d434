/*
 * Contest list adapter that uses the stable_contest_list_item card layout and the hotseat guide
 * text. It keeps the guide's hidden flag in SettingsManager's long-contest-list guide setting.
 */
package com.caldebex.fotor.contest.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.contest.utils.ContestJsonObjects;
import com.caldebex.fotor.settings.SettingsManager;

import java.util.List;

public class HotseatContestListAdapter extends BaseContestListAdapter {

    public HotseatContestListAdapter(Context context, List<ContestJsonObjects.ContestData> items, RecyclerView.LayoutManager layoutManager,
                                     ContestItemClickListener listener, int contentViewType) {
        super(context, items, layoutManager, listener, contentViewType);
    }

    @Override
    protected boolean isGuideHidden() {
        // The value read here is what the base constructor negates to set showGuide;
        // setGuideHidden writes the same setting when the close button is pressed.
        return SettingsManager.getInstance().isShowLongContestListGuide();
    }

    @Override
    public void setGuideHidden(boolean value) {
        SettingsManager.getInstance().setShowLongContestListGuide(value);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.stable_contest_list_item;
    }

    @Override
    protected int getGuideTextResId() {
        return R.string.contest_hotseat_list_guide_content;
    }

}
