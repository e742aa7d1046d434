/*
 * Shows the subscription purchase screen: a banner, an auto-scrolling strip of roll items, a
 * product list and a pay-mode picker. These are filled from Store2ProViewModel's result, which
 * reaches onDataLoaded through the observer the base class builds from this DataCallback. The buy
 * button runs a chain of checks before handing the selected product and the chosen pay mode to the
 * view model. The fragment also listens to SubscribeManager state: when a subscription becomes
 * active, it either swaps in a status panel (when hosted by FotorStoreActivity2) or posts an event
 * and closes its activity. Polling of the roll strip starts and stops with visibility and
 * lifecycle.
 */
package com.caldebex.fotorsdk.store.v2;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.caldebex.fotorsdk.Analytics;
import com.caldebex.fotorsdk.account.LoginHelper;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.api.UrlConfig;
import com.caldebex.fotorsdk.connectivity.NetworkManager;
import com.caldebex.fotorsdk.event.EventHandler;
import com.caldebex.fotorsdk.paid.ToastUtils;
import com.caldebex.fotorsdk.paid.subscribe.ServerWebActivity;
import com.caldebex.fotorsdk.paid.subscribe.SubscribeListeners;
import com.caldebex.fotorsdk.paid.subscribe.SubscribeManager;
import com.caldebex.fotorsdk.store.R;
import com.caldebex.fotorsdk.store.utils.StoreImageOptions;
import com.caldebex.fotorsdk.store.v2.adapter.Store2ProPollAdapter;
import com.caldebex.fotorsdk.store.v2.adapter.Store2ProductAdapter;
import com.caldebex.fotorsdk.store.v2.bean.Store2ProResult;
import com.caldebex.fotorsdk.store.v2.bean.Store2Product;
import com.caldebex.fotorsdk.store.widget.AutoPollRecyclerView;
import com.caldebex.fotorsdk.utils.LinearItemDivider;
import com.caldebex.fotorsdk.utils.UilAutoFitHelper;
import com.caldebex.fotorsdk.widget.FotorNewCkbAdapter;
import com.caldebex.fotorsdk.widget.FotorTextButton;
import com.caldebex.fotorsdk.widget.FotorTextView;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;

public class Store2ProFragment extends BaseStore2Fragment implements
        BaseStore2Fragment.DataCallback<Store2ProResult>,
        Store2ProductAdapter.OnProductSelectedListener, SubscribeManager.SubscribeStateListener,
        FotorNewCkbAdapter.OnItemCheckedListener {

    private Store2ActViewModel actViewModel;
    private Store2ProViewModel proViewModel;

    private ImageView bannerImage;
    private View bannerLayout;
    private FotorTextView bannerTitle, bannerDesc;
    private UilAutoFitHelper imageHelper;
    private AutoPollRecyclerView pollRecyclerView;
    private Store2ProPollAdapter pollAdapter;
    private FotorTextButton buyButton;
    private RecyclerView productList;
    private Store2ProductAdapter productAdapter;
    private FrameLayout subscribeStateContainer;

    /**
     * Page key from the arguments. "-1", the default when the key is absent, hides the back button
     * in the subscribed panel. The field stays null if no arguments were set.
     */
    private String storePage;

    @Override
    public void onPaymentVerified() {
        // This registration is separate from the SubscribeManager registration in initViews;
        // onDestroyView removes only that one.
        SubscribeListeners.registerStateListener(this);
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null) {
            storePage = args.getString("_key_store_page", "-1");
        }
    }

    private void updateBanner(Store2ProResult data) {
        // An active subscription takes priority over the server banner: it shows a local image, a
        // fixed title and the expiration date, and ignores data.bannerInfo.
        if (SubscribeManager.getInstance().hasActiveSubscription()) {
            // 已经订阅
            bannerLayout.setVisibility(View.VISIBLE);
            bannerImage.setImageResource(R.drawable.icon_pro_banner);
            bannerTitle.setText(R.string.dialog_subscribe_state_title);

            String endTime = SubscribeManager.getInstance().getExpirationDate();
            bannerDesc.setText(getString(R.string.dialog_subscribe_state_time, endTime));

        } else if (data.bannerInfo != null) {
            bannerLayout.setVisibility(View.VISIBLE);
            imageHelper.displayImage(data.bannerInfo.photoUrl, bannerImage);

            // Title and description are hidden individually when empty, so a banner with only an
            // image shows no text rows.
            if (!TextUtils.isEmpty(data.bannerInfo.title)) {
                bannerTitle.setVisibility(View.VISIBLE);
                bannerTitle.setText(data.bannerInfo.title);
            } else {
                bannerTitle.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(data.bannerInfo.desc)) {
                bannerDesc.setVisibility(View.VISIBLE);
                bannerDesc.setText(data.bannerInfo.desc);
            } else {
                bannerDesc.setVisibility(View.GONE);
            }
        } else {
            bannerLayout.setVisibility(View.GONE);
        }
    }

    private void buyProduct() {
        // Checks run in this order: a selected product, a network connection, an open session
        // (otherwise login is launched), then pay-mode availability. The purchase starts only when
        // all of them pass.
        Store2Product product = productAdapter.getSelectedProduct();
        if (product == null) {
            return;
        }
        if (!NetworkManager.getInstance().isConnected()) {
            showError("1000");
            return;
        }
        if (!Session.isSessionOpend()) {
            LoginHelper.launchLoginFromFragment(this);
            return;
        }

        // Pay mode 2 is the second entry from getPayModes. It requires subscription payment to be
        // available; otherwise a toast is shown and nothing is bought.
        if (payMode == 2
                && !SubscribeManager.getInstance().isSubsPaymentAvailable()) {
            ToastUtils.showShort("请先安装微信");
            return;
        }

        // The purchase receives the product's id, while the analytics event below logs its
        // productId.
        proViewModel.purchase(getActivity(), String.valueOf(product.id), payMode);

        //订阅事件埋点
        Analytics.logEvent("store_sub_purchase", "item", String.valueOf(product.productId));
    }

    /**
     * Holds the value of the checked pay-mode item, 1 or 2 as built by getPayModes. initViews
     * seeds it to 1.
     */
    private int payMode;

    @Override
    public void onItemChecked(int payMode) {
        this.payMode = payMode;

        Bundle bundle = new Bundle();
        // The mode is stored in SubscribeManager under this key as well as in the field, so the
        // manager holds the same mode the fragment later passes to purchase.
        bundle.putInt("_fotor_key_subscribe_state", payMode);

        //设置购买方式
        SubscribeManager.getInstance().saveInstanceState(bundle);
    }

    @Override
    public void onStateChanged() {
        Log.d("SubscribeManager", "onSubscribeStateChanged() called" + SubscribeManager.getInstance().hasActiveSubscription());
        // A change to the unsubscribed state does nothing here.
        if (SubscribeManager.getInstance().hasActiveSubscription()) {
            // 已经订阅

            if (getActivity() instanceof FotorStoreActivity2) {
                // Inflated without attaching. The container is cleared before the panel is added,
                // so repeated state changes keep only one panel.
                View subscribeRoot = getLayoutInflater().inflate(R.layout.store2_subscribe_state, subscribeStateContainer, false);

                TextView time = subscribeRoot.findViewById(R.id.store2_pro_time);
                TextView title = subscribeRoot.findViewById(R.id.store2_pro_title);
                title.setTextColor(ContextCompat.getColor(getActivity(), R.color.fotor_controlNormal_light));

                String endTime = SubscribeManager.getInstance().getExpirationDate();
                time.setText(getString(R.string.dialog_subscribe_state_time, endTime));

                subscribeStateContainer.removeAllViews();
                subscribeStateContainer.addView(subscribeRoot);

                subscribeRoot.findViewById(R.id.store2_pro_button_go).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // actViewModel comes from the activity's ViewModelProvider, so this call
                        // acts on the instance the host activity shares.
                        actViewModel.postFeature();
                    }
                });
                // The default key "-1" hides the back button and the store2_pro_v1 view. Any other
                // key, including null, wires the back button to finish the activity.
                if (TextUtils.equals(storePage, "-1")) {
                    subscribeRoot.findViewById(R.id.store2_pro_button_back).setVisibility(View.GONE);
                    subscribeRoot.findViewById(R.id.store2_pro_v1).setVisibility(View.GONE);
                } else {
                    subscribeRoot.findViewById(R.id.store2_pro_button_back).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        }
                    });
                }
            } else {
                // In any other host, such as Store2SubscribeAct, the fragment posts an
                // EventHandler on the default EventBus and closes the activity instead of showing
                // a panel.
                EventBus.getDefault().post(new EventHandler());
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_store2_pro;
    }

    @Override
    protected void initViews(View root) {
        FragmentActivity activity = getActivity();
        // Without an activity nothing is set up and every view field stays null. The null checks
        // on pollRecyclerView in the lifecycle methods cover this case as well as calls made
        // before initViews.
        if (activity == null) {
            return;
        }
        // The pro view model is scoped to this fragment; the act view model is scoped to the
        // hosting activity.
        proViewModel = ViewModelProviders.of(Store2ProFragment.this).get(Store2ProViewModel.class);
        actViewModel = ViewModelProviders.of(activity).get(Store2ActViewModel.class);
        imageHelper = new UilAutoFitHelper(StoreImageOptions.getDefaultOptions());

        // This must be balanced by the removal in onDestroyView, because the manager instance
        // outlives the view.
        SubscribeManager.getInstance().addStateListener(this);

        buyButton = root.findViewById(R.id.store2_pro_product_btn);
        bannerImage = root.findViewById(R.id.store2_pro_product_banner_img);
        bannerLayout = root.findViewById(R.id.store2_pro_product_banner_layout);
        bannerTitle = root.findViewById(R.id.store2_pro_product_banner_title);
        bannerDesc = root.findViewById(R.id.store2_pro_product_banner_desc);
        pollRecyclerView = root.findViewById(R.id.store2_pro_poll_list);
        subscribeStateContainer = root.findViewById(R.id.store2_pro_fl);

        pollAdapter = new Store2ProPollAdapter(new ArrayList<Store2ProResult.RollInfo>());
        pollRecyclerView.setLayoutManager(new LinearLayoutManager(root.getContext(), LinearLayoutManager.HORIZONTAL, false));
        pollRecyclerView.addItemDecoration(new LinearItemDivider(0, 18));
        pollRecyclerView.setAdapter(pollAdapter);

        productList = root.findViewById(R.id.store2_pro_product_list);
        // Its layout manager is chosen later in onDataLoaded, once the number of products is
        // known.
        productList.addItemDecoration(new LinearItemDivider(0, SizeUtils.dp2px(6), SizeUtils.dp2px(16)));

        RecyclerView payModesList = root.findViewById(R.id.store2_pro_pay_mode_list);
        payModesList.setLayoutManager(new LinearLayoutManager(getContext()));
        FotorNewCkbAdapter payModesAdapter = new FotorNewCkbAdapter(proViewModel.getPayModes());
        payModesAdapter.setOnItemCheckedListener(this);
        payModesList.setAdapter(payModesAdapter);

        // Seeds payMode and the manager's saved state with 1, the value of the item getPayModes
        // creates as checked, before the user touches the list.
        onItemChecked(1);

        buyButton.setOnClickListener(v -> buyProduct());

        proViewModel.proResult.observe(Store2ProFragment.this, createObserver(Store2ProFragment.this));

        root.findViewById(R.id.store2_user_service).setOnClickListener(v -> openTermsOfService());
        root.findViewById(R.id.store2_privacy_policy).setOnClickListener(v -> openPrivacyPolicy());
    }

    @Override
    public void loadData() {
        // Initial loads and error retries both go through loadPro, which first emits state 0 and
        // then the outcome.
        proViewModel.loadPro();
    }

    @Override
    protected void onErrorRetry() {
        proViewModel.loadPro();
    }

    @Override
    public void onDataLoaded(Store2ProResult data) {
        updateBanner(data);

        if (data.rollInfos == null || data.rollInfos.isEmpty()) {
            pollRecyclerView.stopPolling();
            pollRecyclerView.setVisibility(View.GONE);
        } else {
            pollAdapter.updateData(data.rollInfos);
            // Jumps to the middle item before polling starts. For example, 10 items start at
            // position 5 and a single item starts at 0.
            pollRecyclerView.getLayoutManager().scrollToPosition(pollAdapter.getItemCount() / 2);
            pollRecyclerView.startPolling();
        }

        if (data.products != null && data.products.size() > 0) {
            // The first product is preselected, and onProductSelected is called for it below so
            // the button text and the click event match it.
            data.products.get(0).isChecked = true;
            productAdapter = new Store2ProductAdapter(data.products);
            productAdapter.setListener(this);
            // Three or more products scroll in a horizontal row; one or two share a two-column
            // grid.
            if (data.products.size() > 2) {
                productList.setLayoutManager(new LinearLayoutManager(rootView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            } else {
                productList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            }
            productList.setAdapter(productAdapter);
            // The buy button is enabled only here, after at least one product has arrived.
            buyButton.setEnabled(true);
            onProductSelected(data.products.get(0));
        }
    }

    @Override
    public void onUserInvisible() {
        if (pollRecyclerView != null) {
            pollRecyclerView.stopPolling();
        }
    }

    @Override
    public void onUserVisible() {
        if (pollRecyclerView != null) {
            pollRecyclerView.startPolling();
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the base teardown so state callbacks stop reaching a fragment whose
        // views are gone.
        SubscribeManager.getInstance().removeStateListener(this);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Polling follows the fragment's start/stop cycle as well as the user-visibility callbacks
        // above.
        if (pollRecyclerView != null) {
            pollRecyclerView.startPolling();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (pollRecyclerView != null) {
            pollRecyclerView.stopPolling();
        }
    }

    public void showError(@Nullable String errInfo) {
        // buyProduct passes the code "1000" here when offline. The manager shows the toast for the
        // current activity.
        SubscribeManager.getInstance().showSubscribeToast(getActivity(), errInfo);
    }

    /**
     * 打开隐私政策
     */
    public void openPrivacyPolicy() {
        // Both links open ServerWebActivity, passing the page address under "url" and the heading
        // under "title".
        Intent intent = new Intent(getActivity(), ServerWebActivity.class);
        intent.putExtra("url", UrlConfig.getPrivacyPolicy());
        intent.putExtra("title", getString(com.caldebex.fotorsdk.R.string.string_privacy_policy));
        startActivity(intent);
    }

    public void openTermsOfService() {
        Intent intent = new Intent(getActivity(), ServerWebActivity.class);
        intent.putExtra("url", UrlConfig.getTermofserviceUrl());
        intent.putExtra("title", getString(com.caldebex.fotorsdk.R.string.string_terms_of_service));
        startActivity(intent);
    }

    //产品埋点
    @Override
    public void onProductSelected(Store2Product product) {
        // The adapter supplies the product's template. Without one, the button keeps its previous
        // text and no click event is logged.
        Store2Product.Templates temp = productAdapter.getTemplates(product);
        if (temp == null) {
            return;
        }
        buyButton.setText(temp.buttonText);

        //活动埋点
        Analytics.logEvent("store_sub_click", "item", String.valueOf(product.productId));

    }
}
