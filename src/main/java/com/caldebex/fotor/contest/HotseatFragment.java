/*
 * Hotseat tab of the contest home: a two-column grid of contest list type 1, built on the shared
 * paging and refresh logic, with its own spacing and a no-op tag handler.
 */
package com.caldebex.fotor.contest;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.contest.adapter.BaseContestListAdapter;
import com.caldebex.fotor.contest.adapter.HotseatContestListAdapter;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.HeaderFooterItemDecoration;

public class HotseatFragment extends BaseContestListFragment {

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sides get one margin and the inherited top padding is halved, so for example 40px
        // becomes 20px.
        int padding = getActivity().getResources().getDimensionPixelSize(R.dimen.fotor_design_margin_low_high);
        recyclerView.setPadding(padding, recyclerView.getPaddingTop() / 2, padding, recyclerView.getPaddingBottom());
        recyclerView.addItemDecoration(new HeaderFooterItemDecoration(padding, padding, true, true));
    }

    @Override
    protected void onTagReceived(long tag) {

    }

    @Override
    public int getLayoutResId() {
        return R.drawable.social_bot_hotseat;
    }

    @Override
    public int getTitleResId() {
        return R.string.contest_hotseat_title;
    }

    @Override
    protected BaseContestListAdapter createAdapter() {

        HotseatContestListAdapter adapter = new HotseatContestListAdapter(hostActivity, null, layoutManager, this, getSpanCount());

        return adapter;
    }

    @Override
    protected int getSpanCount() {
        return 2;
    }

    @Override
    protected int getListType() {
        return 1;
    }
}
