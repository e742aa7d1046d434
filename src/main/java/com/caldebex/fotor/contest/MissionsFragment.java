/*
 * Missions tab of the contest home: a single-column list of contest list type 0 that also puts
 * PixbeAdManager ads at the top of the list on each refresh. Each ad entry is a ContestData whose
 * state is set to the ad manager's request tag. onItemClick checks that marker to send ad taps to
 * the ad's target instead of the contest detail screen. Page 1 responses reset the badge with the
 * list tag.
 */
package com.caldebex.fotor.contest;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.badge.BadgeManager;
import com.caldebex.fotor.contest.adapter.BaseContestListAdapter;
import com.caldebex.fotor.contest.adapter.MissionsListAdatper;
import com.caldebex.fotor.contest.utils.ContestJsonObjects;
import com.caldebex.fotorsdk.ad.adforpixbe.PixbeAdManager;
import com.caldebex.fotorsdk.ad.adforpixbe.PixbeAdResp;
import com.caldebex.fotorsdk.jump.JumpUtils;

import java.util.ArrayList;
import java.util.List;

public class MissionsFragment extends BaseContestListFragment {

    @Override
    protected void onTagReceived(long tag) {
        BadgeManager.getInstance().resetBadge(tag);
    }

    @Override
    protected void handleListResponse(ContestJsonObjects.ContestListResponse response, boolean refresh) {
        super.handleListResponse(response, refresh);

        // A null ad list is treated as empty, so nothing is prepended.
        List<PixbeAdResp.PixbeAdInfo> adList = PixbeAdManager.getInstance().getMissionsAds();
        if (adList == null) {
            adList = new ArrayList<>();
        }

        // Only refreshes prepend ads, because a refresh has just replaced the items; load-more
        // pages leave them alone.
        if (refresh && adList.size() > 0) {
            List<ContestJsonObjects.ContestData> adItems = new ArrayList<>();
            for (PixbeAdResp.PixbeAdInfo pixbeAdInfo : adList) {
                ContestJsonObjects.ContestData contestData = new ContestJsonObjects.ContestData();
                contestData.jumpAction = pixbeAdInfo.getTargetUri();
                contestData.detailBanner = pixbeAdInfo.getImageUri();
                // state is reused as the ad marker that onItemClick compares against.
                contestData.state = PixbeAdManager.getInstance().getRequestTag();
                adItems.add(contestData);
            }
            adapter.prependItems(adItems);
        }
    }

    @Override
    public void onItemClick(ContestJsonObjects.ContestData contestData) {
        // Ad taps jump to the stored target URI and report device ids with "events"; every other
        // item opens contest details.
        if (contestData.state == PixbeAdManager.getInstance().getRequestTag()) {
            JumpUtils.jump(getActivity(), contestData.jumpAction);
            PixbeAdManager.getInstance().reportDeviceIds(getActivity(), "events");
        } else {
            super.onItemClick(contestData);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.drawable.social_bot_missions;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int padding = getActivity().getResources().getDimensionPixelSize(R.dimen.fotor_design_margin_low);
        // The inherited top padding shrinks by the smallest margin, and the sides use the low
        // margin.
        int paddingTop = recyclerView.getPaddingTop() - getResources().getDimensionPixelSize(R.dimen.fotor_design_margin_low_low);
        recyclerView.setPadding(padding, paddingTop, padding, recyclerView.getPaddingBottom());
    }

    @Override
    public int getTitleResId() {
        return R.string.contest_title;
    }

    @Override
    protected BaseContestListAdapter createAdapter() {

        MissionsListAdatper adapter = new MissionsListAdatper(hostActivity, null, layoutManager, this, getSpanCount());

        return adapter;
    }

    @Override
    protected int getSpanCount() {

        return 1;
    }

    @Override
    protected int getListType() {
        return 0;
    }
}
