/*
 * Shows the share platforms in a horizontal list whose adapter is the inherited
 * shareActionHandler. When shareManager reports a launch from save, an EmptyShareExecutor is added
 * to that list.
 */
package com.caldebex.fotorsdk.share;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.fotorsdk.R;
import com.caldebex.fotorsdk.share.executor.EmptyShareExecutor;

public class SimpleShareFragment extends BaseFragment {

    private RecyclerView platformRecyclerView;

    private LinearLayoutManager layoutManager;

    @Override
    protected int getLayoutId() {
        return R.layout.fotor_share_simple_fragment_layout;
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        platformRecyclerView = (RecyclerView) v.findViewById(R.id.fotor_share_platform_recycler_view);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        platformRecyclerView.setLayoutManager(layoutManager);
        platformRecyclerView.setAdapter(shareActionHandler);

        if(shareManager.isLaunchedFromSave()){
            // Inserted at index 0 after the adapter is attached, so it appears as the first entry.
            shareActionHandler.addItem(0, new EmptyShareExecutor());
        }
    }

    @Override
    public void onPreShow() {

    }
}
