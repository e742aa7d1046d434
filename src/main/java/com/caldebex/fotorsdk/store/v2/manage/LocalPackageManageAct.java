/*
 * Shows the installed package categories from Store2Manager in a two-column grid. Tapping a
 * category opens LocalPackageDeleteAct for that category's type and title, using request code 100.
 * When that screen returns RESULT_OK with data, this activity passes the same data on as its own
 * result and finishes. The activity registers on EventBus in onCreate and unregisters in
 * onDestroy. In between, each delete event rebuilds the category list from Store2Manager.
 */
package com.caldebex.fotorsdk.store.v2.manage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.caldebex.fotorsdk.FotorBaseActivity;
import com.caldebex.fotorsdk.store.R;
import com.caldebex.fotorsdk.store.v2.Store2Manager;
import com.caldebex.fotorsdk.store.v2.bean.NotifyPackageDeleteEvent;
import com.caldebex.fotorsdk.store.v2.bean.PriorityItem;
import com.caldebex.fotorsdk.widget.CommonItemDecoration;

import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class LocalPackageManageAct extends FotorBaseActivity implements BaseQuickAdapter.OnItemClickListener {

    private LocalPackageTypeAdapter typeAdapter;

    @Override
    protected int shouldHideToolbar() {
        int flag = super.shouldHideToolbar();
        // The XOR flips only the lowest bit of the base flag, in the same way as the delete
        // screen.
        return flag ^ 1;
    }

    @Override
    protected boolean isFullScreenEnabled() {
        return true;
    }

    @Override
    protected void onNavigateBack() {
        onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            // A result without data is ignored, so this activity stays open.
            if (resultCode == RESULT_OK && null != data) {
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_package_manage);

        setToolbarTitle(getString(R.string.resource_manage_title));

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.local_package_manage_rv);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);

        int itemSpace = getResources().getDimensionPixelSize(R.dimen.local_package_manage_space);
        recyclerView.addItemDecoration(new CommonItemDecoration(itemSpace, 2));

        List<PriorityItem> data = Store2Manager.getInstance().getPackTypeBeans();
        typeAdapter = new LocalPackageTypeAdapter(data);
        recyclerView.setAdapter(typeAdapter);
        typeAdapter.setOnItemClickListener(this);
        // Reuses the delete screen's empty layout but hides its button.
        View emptyView = getLayoutInflater().inflate(R.layout.empty_delete_package, recyclerView, false);
        View deleteButton = emptyView.findViewById(R.id.empty_delete_package_button);
        deleteButton.setVisibility(View.GONE);
        typeAdapter.setEmptyView(emptyView);

        EventBus.getDefault().register(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        PriorityItem itemData = ((LocalPackageTypeAdapter) adapter).getItem(position);
        if (itemData != null) {
            Intent intent = new Intent(this, LocalPackageDeleteAct.class);
            // badgeType becomes the delete screen's type extra and groupId its title resource. A
            // type of 0 makes that screen skip its setup.
            intent.putExtra("type", itemData.badgeType);
            intent.putExtra("title", itemData.groupId);
            startActivityForResult(intent, 100);
        }
    }

    @Subscriber
    public void onDeletePackage(NotifyPackageDeleteEvent event) {
        if (event != null && typeAdapter != null) {
            // Fetches the category list again rather than patching it, so the categories reflect
            // Store2Manager after the deletion.
            typeAdapter.replaceData(Store2Manager.getInstance().getPackTypeBeans());
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base teardown, so no event reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
