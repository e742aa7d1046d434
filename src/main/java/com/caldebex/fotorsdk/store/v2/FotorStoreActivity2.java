/*
 * Shows the store's pages and, over them, one pack's detail panel from the same layout. A pick in
 * a page reaches this screen through the shared Store2ActViewModel, and so does a pack id from the
 * intent. Each pick or id gets a fresh Store2DetailViewModel held in detailStore, and that model's
 * live data fills the panel through showDetail. The panel's button calls back into whichever
 * detail model is current. Back closes the panel before it leaves the screen.
 */
package com.caldebex.fotorsdk.store.v2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.lifecycle.ViewModelStore;

import com.caldebex.fotorsdk.FotorBaseActivity;
import com.caldebex.fotorsdk.api.ResponseCodes;
import com.caldebex.fotorsdk.entity.BaseData;
import com.caldebex.fotorsdk.paid.ToastUtils;
import com.caldebex.fotorsdk.paid.subscribe.SubscribeManager;
import com.caldebex.fotorsdk.store.R;
import com.caldebex.fotorsdk.store.api.StoreUrls;
import com.caldebex.fotorsdk.store.utils.StoreImageOptions;
import com.caldebex.fotorsdk.store.v2.bean.ConsumableValue;
import com.caldebex.fotorsdk.store.v2.bean.Store2ListBean;
import com.caldebex.fotorsdk.utils.UilAutoFitHelper;

/**
 * The resource store: its pages by resource type (Store2Fragment), opened on the page the store
 * intent names, and a pack's detail, opened from a page or by the intent's pack id. The detail's
 * button downloads the pack, opens it in the editor when it is installed, or leads to the
 * subscription when it is a paid pack and the user has no subscription.
 */
public class FotorStoreActivity2 extends FotorBaseActivity {

    /** Each detail has its own view model, cleared when another pack's detail opens. */
    private final ViewModelStore detailStore = new ViewModelStore();
    /**
     * The current detail's model, replaced by each newDetail call; the button listeners read it
     * when clicked, not when they are set.
     */
    private Store2DetailViewModel detailViewModel;
    private View detailView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fotor_store2);
        setToolbarTitle(getText(R.string.fotor_store_title));
        // The panel that showDetail makes visible and onBackPressed hides again.
        detailView = findViewById(R.id.store2_detail);

        // Scoped to the activity, so pages that ask for it by this activity get the same instance
        // and can post picks into it.
        Store2ActViewModel actViewModel = ViewModelProviders.of(this).get(Store2ActViewModel.class);
        actViewModel.getResourceSelectEvent().observe(this, (ConsumableValue<Store2ListBean> event) -> {
            // LiveData hands its latest value to a new observer, so this also runs again when the
            // activity is recreated; a null event or a null bean opens nothing.
            Store2ListBean bean = event == null ? null : event.peek();
            if (bean != null) {
                newDetail().displayBean(bean);
            }
        });

        // Only on first creation: after recreation the fragment manager restores the page itself,
        // and adding another would stack a second one; the intent's pack id is also loaded only
        // this once.
        if (savedInstanceState == null) {
            Store2Fragment fragment = new Store2Fragment();
            // All the intent's extras become the fragment's arguments, so it reads the page to
            // open from them itself.
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.store2_container, fragment).commit();
            // An absent or empty id means the screen opens on the pages alone.
            String detailId = getIntent().getStringExtra("_key_detail_id");
            if (!TextUtils.isEmpty(detailId)) {
                newDetail().loadDetail(detailId);
            }
        }
    }

    /**
     * Clearing the store first drops the previous detail's model, so get() builds a new one
     * instead of returning the old pack; the Android factory lets the model take the Application.
     */
    private Store2DetailViewModel newDetail() {
        detailStore.clear();
        detailViewModel = new ViewModelProvider(() -> detailStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(Store2DetailViewModel.class);
        // Bound to this activity's lifecycle, so updates stop once it is destroyed.
        detailViewModel.getDetailLiveData().observe(this, this::showDetail);
        return detailViewModel;
    }

    /**
     * A null result or null data changes nothing, and an error only shows a toast for its code,
     * leaving the panel as it was.
     */
    private void showDetail(BaseData<Store2ListBean> data) {
        if (data == null) {
            return;
        }
        if (data.getState() == BaseData.STATE_ERROR) {
            ToastUtils.showShortResource(ResponseCodes.getErrorStringId(this, data.getCode()));
            return;
        }
        final Store2ListBean bean = data.getData();
        if (bean == null) {
            return;
        }
        detailView.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.store2_detail_title)).setText(bean.name);
        new UilAutoFitHelper(StoreImageOptions.getDefaultOptions())
                .displayImage(StoreUrls.buildDownloadUrl(bean.pkgCover), (ImageView) findViewById(R.id.store2_detail_cover));
        Button action = findViewById(R.id.store2_detail_action);
        // Ownership is checked first, so an owned paid pack offers "use" even without a
        // subscription; the subscribe action appears only for a paid pack the user cannot use yet.
        if (Store2Manager.getInstance().isPackOwned(bean)) {
            action.setText(R.string.store2_detail_use);
            action.setOnClickListener(v -> detailViewModel.openPackage(this));
        } else if (bean.isPaidResource() && !SubscribeManager.getInstance().hasActiveSubscription()) {
            action.setText(R.string.store2_detail_subscribe);
            action.setOnClickListener(v -> detailViewModel.openSubscribe(this));
        } else {
            action.setText(R.string.start_download);
            action.setOnClickListener(v -> detailViewModel.showDownloadDialog(getSupportFragmentManager(), false));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // detailStore belongs to this activity instance rather than its ViewModel store, so
        // nothing else clears the last detail's model.
        detailStore.clear();
    }

    @Override
    public void onBackPressed() {
        // With the panel open, back only hides it and keeps the activity.
        if (detailView.getVisibility() == View.VISIBLE) {
            detailView.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }
}
