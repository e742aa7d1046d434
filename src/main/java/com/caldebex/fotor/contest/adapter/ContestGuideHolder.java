/*
 * Holds the guide row's close button, which BaseContestListAdapter wires up to hide the guide
 * permanently.
 */
package com.caldebex.fotor.contest.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.designmobilecn.R;

public class ContestGuideHolder extends RecyclerView.ViewHolder {

    public View closeButton;

    public ContestGuideHolder(View itemView) {
        super(itemView);

        closeButton = itemView.findViewById(R.id.contest_list_guide_close_btn);
    }
}
