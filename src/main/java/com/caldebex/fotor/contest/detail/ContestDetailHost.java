/*
 * Declares what the contest detail views need from their container: the contest data, the hosting
 * activity, and the photo grid's recycler view and layout manager.
 */
package com.caldebex.fotor.contest.detail;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.fotor.contest.utils.ContestJsonObjects;

public interface ContestDetailHost {
    ContestJsonObjects.ContestData getContestData();

    FragmentActivity getHostActivity();

    GridLayoutManager getLayoutManager();

    RecyclerView getRecyclerView();
}
