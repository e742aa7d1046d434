package com.caldebex.fotorsdk.share;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.fotorsdk.R;
import com.caldebex.fotorsdk.share.executor.EmptyShareExecutor;

/**
 * The share page after a save for users without a subscription: the share targets in a row,
 * with an ad above them.
 */
public class AdShareFragmentB extends AdShareFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fotor_share_ad_fragment_layout;
    }

    @Override
    protected void initViews(View view, @Nullable Bundle savedInstanceState) {
        RecyclerView platforms = view.findViewById(R.id.fotor_share_platform_recycler_view);
        // The targets lie in one horizontal row.
        platforms.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        platforms.setAdapter(shareActionHandler);
        if (shareManager.isLaunchedFromSave()) {
            // After a save, an EmptyShareExecutor goes in at position 0, ahead of the share
            // targets.
            shareActionHandler.addItem(0, new EmptyShareExecutor());
        }
    }
}
