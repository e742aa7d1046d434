/*
 * Shows one promotional subscription offer and lets the user buy it. onCreate sets up the view
 * model, progress dialog and views, registers for subscription state, and reads the promotion id
 * from the intent. If a session is open it loads the promotion at once; otherwise it starts login,
 * loads only after onActivityResult reports success, and finishes if login is declined. A
 * successful load fills the title, body, date range and product card from the first product
 * template and reveals the content, while an empty answer or a failure hides it and shows the
 * placeholder state. The buy button passes the selected payment type and the loaded product's id
 * to the view model's purchase call.
 */
package com.caldebex.fotor.ad;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.TimeUtils;
import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.FotorBaseActivity;
import com.caldebex.fotorsdk.account.LoginHelper;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.api.ResponseCodes;
import com.caldebex.fotorsdk.api.UrlConfig;
import com.caldebex.fotorsdk.app.FotorProgressDialog;
import com.caldebex.fotorsdk.connectivity.NetworkManager;
import com.caldebex.fotorsdk.paid.subscribe.ServerWebActivity;
import com.caldebex.fotorsdk.paid.subscribe.SubscribeListeners;
import com.caldebex.fotorsdk.paid.subscribe.SubscribeManager;
import com.caldebex.fotorsdk.store.api.StoreApi;
import com.caldebex.fotorsdk.store.api.pojo.PromoteData;
import com.caldebex.fotorsdk.store.api.pojo.PromoteResp;
import com.caldebex.fotorsdk.store.v2.Store2ProViewModel;
import com.caldebex.fotorsdk.store.v2.bean.Store2Product;
import com.caldebex.fotorsdk.utils.FastClickUtils;
import com.caldebex.fotor.collection.paging.PlaceHolderController;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as its own subscription state, view state and refresh listener. The registrations made in
 * onCreate and initViews are undone in onDestroy.
 */
public class PreferentialSubscribeAct extends FotorBaseActivity implements SubscribeManager.SubscribeStateListener, SwipeRefreshLayout.OnRefreshListener, SubscribeManager.ViewStateListener {
    Store2ProViewModel viewModel;
    FotorProgressDialog progressDialog;
    /**
     * Overwritten in onCreate by the intent extra; a missing extra gives null, which loadPromote
     * turns back into an empty string before the request.
     */
    String promotionsId = "";
    /**
     * 1  alipay
     * 2  wechat
     */
    int payType = 1;
    /**
     * promoteData and product stay null until a load succeeds with a productInfo; the buy handler
     * reads product.id.
     */
    PromoteData promoteData;
    Store2Product product;
    TextView titleView;
    TextView bodyView;
    TextView expireDateView;
    TextView tagView;
    TextView productTitleView;
    TextView priceView;
    TextView avgPriceView;
    TextView trailView;
    TextView buyButton;
    TextView productDescView;
    PlaceHolderController stateHelper;
    ImageView alipayCheck;
    ImageView wechatCheck;
    View alipayLayout;
    View wechatLayout;
    View contentLayout;


    /**
     * Can run several times: on start, after a successful login result, and on refresh. Each run
     * shows the progress dialog, and every outcome dismisses it.
     */
    private void loadPromote() {
        progressDialog.show();
        if (promotionsId == null) {
            promotionsId = "";
        }
        StoreApi.fetchPromotion(this, promotionsId, new ApiCenter.Callback2<PromoteResp>() {
            @Override
            public void onSuccessed(PromoteResp data) {
                Log.d("PreferentialSubscribeAc", "onSuccessed() called with: data = [" + data + "]");

                // An answer with no data or no productInfo counts as no promotion and falls
                // through to the empty state below.
                if (data != null && data.data != null && data.data.productInfo != null) {
                    titleView.setText(data.data.title);
                    bodyView.setText(data.data.body);
                    promoteData = data.data;
                    // While currentDate is before endTime, the start and end days are shown;
                    // otherwise the ended text replaces them.
                    if (data.data.currentDate < data.data.endTime) {
                        TimeUtils.millis2String(data.data.startTime, new SimpleDateFormat("yyyy.MM.dd"));
                        TimeUtils.millis2String(data.data.endTime, new SimpleDateFormat("yyyy.MM.dd"));
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(data.data.startTime);
                        String startYear = "" + calendar.get(Calendar.YEAR);
                        // Calendar.MONTH counts from zero, so a March date gives 2 and the +1
                        // turns it into 3. Years and days need no shift.
                        String startMonth = "" + (calendar.get(Calendar.MONTH) + 1);
                        String startDay = "" + calendar.get(Calendar.DAY_OF_MONTH);
                        Calendar endCalendar = Calendar.getInstance();
                        endCalendar.setTimeInMillis(data.data.endTime);
                        String endYear = "" + endCalendar.get(Calendar.YEAR);
                        String endMonth = "" + (endCalendar.get(Calendar.MONTH) + 1);
                        String endDay = "" + endCalendar.get(Calendar.DAY_OF_MONTH);
                        expireDateView.setText(getString(R.string.subscribe_time, startYear, startMonth, startDay, endYear, endMonth, endDay));

                    } else {
                        expireDateView.setText(R.string.subscribe_time_end);
                    }
                    product = data.data.productInfo;
                    List<Store2Product> list = new ArrayList<>();
                    list.add(data.data.productInfo);
                    bindProduct(data.data.productInfo);

                    progressDialog.dismiss();
                    contentLayout.setVisibility(View.VISIBLE);
                    // State 0 goes with visible content, while both failure paths below pair -1
                    // with hidden content.
                    stateHelper.showState(0);
                    return;
                }
                progressDialog.dismiss();
                contentLayout.setVisibility(View.INVISIBLE);
                stateHelper.showState(-1);
            }


            @Override
            public void onFailure(String errorCode) {
                // On an auth error, LoginHelper.ensureLoggedIn is called with the active session
                // and the current token before the empty state is shown.
                if (ResponseCodes.isAuthError(errorCode)) {
                    String accessToken = Session.tryToGetAccessToken();
                    LoginHelper.ensureLoggedIn(PreferentialSubscribeAct.this, Session.getActiveSession(), accessToken);
                }
                progressDialog.dismiss();
                stateHelper.showState(-1);
                contentLayout.setVisibility(View.INVISIBLE);
                Log.d("PreferentialSubscribeAc", "onFailure() called with: errorCode = [" + errorCode + "]");
            }
        });
    }

    private void initViews() {
        titleView = findViewById(R.id.title);
        bodyView = findViewById(R.id.body);
        expireDateView = findViewById(R.id.expiredate);
        tagView = findViewById(R.id.item_store2_product_tag);
        productTitleView = findViewById(R.id.item_store2_product_title);
        priceView = findViewById(R.id.item_store2_product_price);
        avgPriceView = findViewById(R.id.item_store2_product_avg);
        trailView = findViewById(R.id.item_store2_product_trail);
        buyButton = findViewById(R.id.store2_pro_product_btn);
        productDescView = findViewById(R.id.store2_pro_product_desc);
        contentLayout = findViewById(R.id.layout_content);
        alipayLayout = findViewById(R.id.layout_alipay);
        wechatLayout = findViewById(R.id.layout_wechat);
        alipayCheck = findViewById(R.id.checked_alipay);
        wechatCheck = findViewById(R.id.checeked_wechat);
        // Alipay starts selected to match the initial payType of 1.
        alipayCheck.setSelected(true);
        stateHelper = new PlaceHolderController(PreferentialSubscribeAct.this, this, "nodata");
        // The view-state listener is registered here rather than in onCreate; onDestroy removes
        // it.
        SubscribeManager.getInstance().addViewListener(this);


        findViewById(R.id.store2_user_service).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent = new Intent(PreferentialSubscribeAct.this, ServerWebActivity.class);
                intent.putExtra("url", UrlConfig.getTermofserviceUrl());
                intent.putExtra("title", getString(R.string.string_terms_of_service));
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The screen closes only when safeClick allows it, but the click is tracked either
                // way.
                if (FastClickUtils.safeClick()) {
                    finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        findViewById(R.id.store2_privacy_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent = new Intent(PreferentialSubscribeAct.this, ServerWebActivity.class);
                intent.putExtra("url", UrlConfig.getPrivacyPolicy());
                intent.putExtra("title", getString(R.string.string_privacy_policy));
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // With no connection, a toast for code 1000 is shown and no purchase starts. The
                // click is tracked before returning because the tracking call at the end is
                // skipped.
                if (!NetworkManager.getInstance().isConnected()) {
                    SubscribeManager.getInstance().showSubscribeToast(PreferentialSubscribeAct.this, "1000");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The chosen payType is handed to SubscribeManager under
                // _fotor_key_subscribe_state before the purchase starts.
                Bundle instantState = new Bundle();
                instantState.putInt("_fotor_key_subscribe_state", payType);
                SubscribeManager.getInstance().saveInstanceState(instantState);
                // product is the one set by the last successful loadPromote; its id is sent as a
                // string.
                viewModel.purchase(PreferentialSubscribeAct.this, String.valueOf(product.id), payType);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Each handler sets payType and flips both checkmarks, so exactly one payment option shows
        // as selected.
        alipayLayout.setOnClickListener(v -> selectAlipay(v));
        wechatLayout.setOnClickListener(v -> selectWechat(v));


    }

    @SensorsDataInstrumented
    private void selectAlipay(View v) {
        payType = 1;
        alipayCheck.setSelected(true);
        wechatCheck.setSelected(false);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void selectWechat(View v) {
        payType = 2;
        wechatCheck.setSelected(true);
        alipayCheck.setSelected(false);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Only the first template is shown. Without any template, the views keep their layout values
     * and nothing is hidden.
     */
    private void bindProduct(Store2Product product) {
        Store2Product.Templates template;
        if (product.subscribeProductTemplates != null && product.subscribeProductTemplates.size() > 0) {
            template = product.subscribeProductTemplates.get(0);
        } else {
            return;
        }
        // The price text joins the two fields with no separator, so price 30 and priceText /year
        // give 30/year.
        priceView.setText(template.price + template.priceText);
        productTitleView.setText(template.regularText);
        // The tag is hidden when recoBanner is empty but still receives the text. Nothing here
        // makes it visible again, so a later non-empty value stays hidden.
        if (TextUtils.isEmpty(template.recoBanner)) {
            tagView.setVisibility(View.GONE);
        }
        tagView.setText(template.recoBanner);
        // productDesc drives three views: the trail and average-price views are hidden when it is
        // empty, and the description view always receives it.
        if (!TextUtils.isEmpty(template.productDesc)) {
            trailView.setText(template.productDesc);
        } else {
            trailView.setVisibility(View.GONE);
        }
        buyButton.setText(template.buttonText);
        productDescView.setText(template.productDesc);
        if (TextUtils.isEmpty(template.productDesc)) {
            avgPriceView.setVisibility(View.GONE);
        } else {
            avgPriceView.setText(template.productDesc);
        }

    }

    @Override
    public void hideLoading() {
        progressDialog.dismiss();
    }

    @Override
    public void onStateChanged() {
        Log.d("PreferentialSubscribeAc", "onSubscribeStateChanged() called");
    }

    /**
     * Creates the dialog if it is still null, then shows it; hideLoading dismisses the same
     * instance.
     */
    @Override
    public void showLoading() {
        if (progressDialog == null) {
            progressDialog = new FotorProgressDialog(this);
        }
        progressDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The login launched from onCreate reports back here: a successful login loads the
        // promotion, and a declined one closes the screen.
        LoginHelper.handleActivityResult(this, requestCode, resultCode, data, new LoginHelper.LoginResultListener() {
            @Override
            public void onLoggedIn() {
                loadPromote();
            }

            @Override
            public void onNotLoggedIn() {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preferential_subscribe);
        viewModel = ViewModelProviders.of(this).get(Store2ProViewModel.class);
        // The dialog must exist before loadPromote runs below, because loadPromote calls show on
        // it directly.
        progressDialog = new FotorProgressDialog(this);
        SubscribeManager.getInstance().addStateListener(this);
        promotionsId = getIntent().getStringExtra("_promotionsId");


        initViews();
        // Loading needs an open session; otherwise login starts and loading waits for
        // onActivityResult.
        if (Session.isSessionOpend()) {
            loadPromote();
        } else {
            LoginHelper.launchLogin(PreferentialSubscribeAct.this);
        }

    }

    @Override
    protected void onDestroy() {
        // Removes both listeners added in onCreate and initViews, so the shared manager no longer
        // calls back into a destroyed activity.
        SubscribeManager.getInstance().removeStateListener(this);
        SubscribeManager.getInstance().removeViewListener(this);
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // A refresh repeats the full load, including the dialog and the content and placeholder
        // toggling.
        loadPromote();
    }

    @Override
    public void onSubscribeError(String errorCode) {
        // Subscription errors are shown as a toast chosen by the error code.
        SubscribeManager.getInstance().showSubscribeToast(PreferentialSubscribeAct.this, errorCode);
    }

    @Override
    public void onPaymentVerified() {
        // After payment verification, the activity registers itself with SubscribeListeners as a
        // state listener.
        SubscribeListeners.registerStateListener(this);
    }
}
