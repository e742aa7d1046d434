/*
 * Shows a paged, filterable list of portrait-right entries: from it the user can open an entry's
 * details, add a new entry, or associate an entry with a photo and hand it back to the caller.
 * onCreate reads the launch extras, builds the views and calls requestList, which waits for a
 * logged-in session and then asks the API for the page after pageData's current page.
 * requestCallback records the page numbers and updates the adapter footer and the status panel.
 * Pull-to-refresh, the panel's retry, filter changes, onResume and the update receiver all reload
 * through refreshList, which resets pageData first. The flags filterChanged, pendingRefresh and
 * scrollPage are set before a request and consumed when its callback runs.
 */
package com.caldebex.fotor.picturemarket.portraiture_right;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.BaseActivity;
import com.caldebex.fotor.account.utils.AccountSessionHelper;
import com.caldebex.fotor.account.utils.LoginRequirementHelper;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.contest.utils.PageableData;
import com.caldebex.fotor.picturemarket.portraiture_right.action.OperationCallback;
import com.caldebex.fotor.picturemarket.portraiture_right.action.PortraitRightApi;
import com.caldebex.fotor.picturemarket.portraiture_right.action.RightUpdateReceiver;
import com.caldebex.fotor.picturemarket.portraiture_right.adapter.PortraitRightAdapter;
import com.caldebex.fotor.picturemarket.portraiture_right.entity.PortraitRightEntity;
import com.caldebex.fotor.picturemarket.portraiture_right.entity.RightListResponse;
import com.caldebex.fotor.picturemarket.portraiture_right.entity.RightListResponseData;
import com.caldebex.fotor.post.official.LoadingStatusPanel;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.api.ResponseCodes;
import com.caldebex.fotorsdk.app.FotorProgressDialog;
import com.caldebex.fotorsdk.widget.FotorButton;
import com.caldebex.fotorsdk.widget.LargePreviewActivity;
import com.caldebex.fotorsdk.widget.etoast2.EToast;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecycleAdapter;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecyclerView;
import com.caldebex.fotorsdk.widget.utils.RecyclerViewEndlessScrollListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 肖像权列表页
 */
public class PortraitRightListActivity extends BaseActivity implements View.OnClickListener, PortraitRightAdapter.ItemListener,
        SwipeRefreshLayout.OnRefreshListener, PortraitRightFilterFragment.FilterSelectListener {

    /**
     * Launch extras read in onCreate. startWithArgs puts either KEY_IS_NEW_RELEASE or
     * KEY_PHOTO_ID, plus KEY_EXISTED_RIGHT.
     */
    private static final String KEY_PHOTO_ID = "photoId";
    private static final String KEY_IS_NEW_RELEASE = "new";
    private static final String KEY_FROM_IMAGE_ID = "unReleaseId";
    private static final String KEY_EXISTED_RIGHT = "releaseIds";

    /**
     * KEY_PENDING_REFRESH is read from update broadcasts. KEY_DETAIL_MODEL_ID is read from result
     * intents and is also the key used for the id this screen returns.
     */
    private static final String KEY_PENDING_REFRESH = "key_pending_refresh";
    private static final String KEY_DETAIL_MODEL_ID = "key_model_release_id";

    /**
     * Bundle keys used by onSaveInstanceState and restored in onCreate. KEY_IS_COMMON is put only
     * by startCommonPage.
     */
    private static final String PENDING_REFRESH = "PendingRefresh";
    private static final String KEY_FILTER_STATUS = "filters";
    private static final String KEY_IS_COMMON = "isCommonPage";

    // 状态：0 加载中，1 有数据，2 无数据，3 出错
    private LoadingStatusPanel stateView;
    private LoadMoreRecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private PortraitRightAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerViewEndlessScrollListener scrollListener;

    /**
     * Created on the first associate click, reused for later clicks, and cleared in onDestroy.
     */
    private PortraitRightApi releaseController;

    private boolean commonPage; //是否为单独进入列表页的界面
    /**
     * Forwarded to the API controller through setAlreadyAssociated when the controller is first
     * created.
     */
    private boolean newMode;
    /**
     * Holds the last non-null response data passed to showListData.
     */
    private RightListResponseData rightListData;
    private FotorProgressDialog progressDialog;
    /**
     * Both default to -1 when the extra is absent, for example when the screen was opened with the
     * new flag instead of a photo id.
     */
    private int photoId, unReleaseId;
    private String releaseIds;
    private TextView titleText;
    /**
     * Set on item click and compared against releaseIds when an update broadcast arrives.
     */
    private int selectedReleaseId;
    private boolean pendingRefresh;    //是否已有过处理，已有过处理的话，回到这个页面需要刷新，并清空处理状态
    private View filterContainer;
    private TextView filterText;
    /**
     * Status codes 0 to 3 chosen in the filter dialog. A null or empty list means no filter, so no
     * filter parameter is sent.
     */
    private List<Integer> filterStatuses;
    /**
     * Only the most recent list request is kept, and that is the one onDestroy cancels.
     */
    private Request<RightListResponse> listRequest;

    /**
     * filterChanged makes the next page-1 load show the full loading panel instead of the swipe
     * spinner. Both request callbacks clear it.
     */
    private boolean filterChanged, releaseChanged;
    /**
     * The page number reported by the endless-scroll listener and passed to adapter.updateData. A
     * response for page 1 resets it to 0.
     */
    private int scrollPage;

    /**
     * refreshList sets the current page to 0, so requestList then asks for page 0 + 1 = 1.
     */
    private PageableData pageData = new PageableData(1, 0, 0);

    /**
     * Nulling the field keeps the progress-dialog checks in onBackPressed and onDestroy from
     * acting on a dialog that has already been dismissed.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * 加载肖像权列表
     */
    private void requestList() {
        // All of the request logic runs inside onSessionOpened, so no list request is made until
        // the login helper reports an open session.
        LoginRequirementHelper.ensureLogin(activity, new LoginRequirementHelper.LoginCallback() {
            @Override
            public void onSessionOpened() {
                // Once the last page has arrived, only the footer is switched to its no-more state
                // and no request is sent.
                if (pageData.isLastSection()) {
                    adapter.showNoMoreData();
                    return;
                }
                // Example: after a response with currentPage 2, the next call asks for page 3.
                // After refreshList it asks for page 1.
                int page = pageData.getCurrentPage() + 1;
                String token = Session.getActiveSession().getAccessToken().access_token;
                // The indicator depends on the state. An empty list shows the loading panel (state
                // 0). A page-1 reload of an existing list uses the panel after a filter change,
                // otherwise the swipe spinner. Later pages rely on the adapter footer alone.
                if (adapter.getDataCount() < 1) {
                    stateView.setState(0);
                } else if (page == 1) {
                    if (filterChanged) {
                        stateView.setState(0);
                    } else {
                        swipeRefreshLayout.setRefreshing(true);
                    }
                }
                // getFilterIdsParam may return null here when no filter is set.
                listRequest = ApiRequest.getPortraitRightList(activity, page, token, releaseIds,
                        getFilterIdsParam(), requestCallback);
            }
        });
    }

    private ApiCenter.Callback2<RightListResponse> requestCallback = new ApiCenter.Callback2<RightListResponse>() {

        @Override
        public void onSuccessed(RightListResponse result) {
            // Stops the swipe spinner before the new rows are applied.
            stopRefreshing();
            scrollListener.pause();
            if (filterChanged) {
                filterChanged = false;
            }
            if (pendingRefresh) {
                pendingRefresh = false;
            }
            // A first-page response resets scrollPage, so updateData receives 0 after a refresh or
            // a filter change.
            if (result.data != null && result.data.currentPage == 1) {
                scrollPage = 0;
            }
            // With no data the panel shows the empty state, and pageData is left untouched.
            if (result.data == null) {
                showListData(null);
                return;
            }
            pageData.setCurrentPage(result.data.currentPage);
            pageData.setTotalPage(result.data.totalPage);
            // Example: currentPage 3 with totalPage 3 marks the last section. This callback never
            // clears the flag; only refreshList resets it.
            if (result.data.currentPage >= result.data.totalPage) {
                pageData.setIsLastSection(true);
            }
            if (pageData.isLastSection()) {
                adapter.showNoMoreData();
            } else {
                adapter.showLoading();
            }
            showListData(result.data);
        }

        @Override
        public void onFailure(String errorCode) {
            stopRefreshing();
            if (filterChanged) {
                filterChanged = false;
            }
            if (adapter.getDataCount() == 0) {
                stateView.setState(3);
            } else {
                adapter.showManualLoad();
            }
            // An auth error goes to the session-expiry handler without a toast. Any other code
            // shows its mapped message.
            if (ResponseCodes.isAuthError(errorCode)) {
                AccountSessionHelper.handleSessionExpired(activity, Session.getActiveSession(),
                        Session.getActiveSession().getAccessToken().access_token);
                return;
            } else {
                int errorMsg = ResponseCodes.getErrorStringId(activity, errorCode);
                EToast.makeText(activity, errorMsg, Toast.LENGTH_SHORT)
                        .show();
            }
        }
    };

    /**
     * Joins the selected status codes with commas. Example: [0, 2] gives "0,2". showListData also
     * uses the result to tell whether a filter is active.
     */
    private String getFilterIdsParam() {
        if (filterStatuses == null || filterStatuses.size() < 1) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < filterStatuses.size(); i++) {
            builder.append(filterStatuses.get(i));
            if (i != filterStatuses.size() - 1) {
                builder.append(',');
            }
        }
        return builder.toString();
    }

    /**
     * Maps each filter status code from 0 to 3 to its string resource. Any other value gives null.
     */
    private String getFilterStatusText(Integer status) {
        String statusText = null;
        switch (status) {
            case 0:
                statusText = getString(R.string.portrait_filter_status_wait_sign);
                break;
            case 1:
                statusText = getString(R.string.portrait_filter_status_reviewing);
                break;
            case 2:
                statusText = getString(R.string.portrait_filter_status_passed);
                break;
            case 3:
                statusText = getString(R.string.portrait_filter_status_rejected);
                break;
        }
        return statusText;
    }

    /**
     * Builds the same comma-joined list as getFilterIdsParam, but from the status labels instead
     * of the codes.
     */
    private String getFilterText() {
        if (filterStatuses == null || filterStatuses.size() < 1) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < filterStatuses.size(); i++) {
            builder.append(getFilterStatusText(filterStatuses.get(i)));
            if (i != filterStatuses.size() - 1) {
                builder.append(',');
            }
        }
        return builder.toString();
    }

    private void stopRefreshing() {
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * The panel wraps recyclerView, so initRecyclerView must run before this method. Its retry
     * shows the loading state and reloads from page 1.
     */
    private void initEmptyView(FrameLayout content) {
        stateView = new LoadingStatusPanel(this, recyclerView) {
            @Override
            public void onRefresh() {
                stateView.setState(0);
                refreshList();
            }
        };
        // Default empty-state text. showListData swaps it for the filter hint when a filter yields
        // no rows.
        stateView.setMessage(getString(R.string.portrait_right_list_no_data_text));
        content.addView(stateView.getRootView());
    }

    /**
     * 开启列表页，仅显示管理；从图片进入列表页，可显示选择按钮
     */
    public static void startCommonPage(FragmentActivity activity) {
        // Opened without a result request. commonPage = true shows the add button and is passed to
        // the adapter.
        Intent intent = new Intent(activity, PortraitRightListActivity.class);
        intent.putExtra(KEY_IS_COMMON, true);
        activity.startActivity(intent);
    }

    /**
     * Opens in new-release mode, so photoId is not put into the intent and reads as -1 in
     * onCreate.
     */
    public static void start(FragmentActivity activity, String releaseIds, int requestCode) {
        startWithArgs(activity, true, 0, releaseIds, requestCode);
    }

    /**
     * Puts either the new flag or the photo id, never both. The result comes back to the caller
     * under requestCode.
     */
    public static void startWithArgs(FragmentActivity activity, boolean newRelease, int photoId, String releaseIds, int requestCode) {
        Intent intent = new Intent(activity, PortraitRightListActivity.class);
        if (newRelease) {
            intent.putExtra(KEY_IS_NEW_RELEASE, true);
        } else {
            intent.putExtra(KEY_PHOTO_ID, photoId);
        }
        intent.putExtra(KEY_EXISTED_RIGHT, releaseIds);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开添加肖像授权书页
     */
    private void openAddPortrait() {
        // The photo id is -1 when the screen was not opened with a photo, for example through
        // startCommonPage.
        int id = getIntent().getIntExtra(KEY_PHOTO_ID, -1);
        AddPortraitRightActivity.startForPhotoResult(this, id, 3);
    }

    /**
     * Resetting the page and the last-section flag makes requestList fetch page 1 even after the
     * final page was reached.
     */
    private void refreshList() {
        pageData.setCurrentPage(0);
        pageData.setIsLastSection(false);
        requestList();
    }

    /**
     * The previous listener is removed first, so calling this again does not leave two listeners
     * triggering loads.
     */
    private void initScrollListener() {
        recyclerView.removeOnScrollListener(scrollListener);
        scrollListener = new RecyclerViewEndlessScrollListener(layoutManager, 0, 1, 0) {

            @Override
            public void onLoadMore(int page) {
                // Scroll-triggered loads are skipped while a pull-to-refresh is in progress.
                // swipeRefreshLayout is assigned after this listener is created, but it is only
                // read when the callback fires.
                if (swipeRefreshLayout.isRefreshing()) {
                    return;
                }
                scrollPage = page;
                requestList();
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * The last layoutManager assigned is the one kept in the field, and it is used for
     * scrollToPosition calls. The adapter receives commonPage, so onCreate has to read the extras
     * before initViews.
     */
    private void initRecyclerView() {
        recyclerView = (LoadMoreRecyclerView) findViewById(R.id.right_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView = (LoadMoreRecyclerView) findViewById(R.id.right_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        layoutManager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(layoutManager);
        adapter = new PortraitRightAdapter(this, layoutManager, commonPage);
        adapter.setItemListener(this);
        recyclerView.setAdapter(adapter);
        initScrollListener();
        // Loads triggered from the footer call requestList without touching scrollPage.
        adapter.setLoadMoreListener(new LoadMoreRecycleAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestList();
            }
        });
    }

    /**
     * Inflates a custom bar into the toolbar. titleText is assigned here, so setTitleWithAnimation
     * works only after this method has run.
     */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        View actionBarView = LayoutInflater.from(this).inflate(R.layout.fotor_actionbar_custom_view_textbutton, null);
        toolbar.addView(actionBarView, new Toolbar.LayoutParams(
                Toolbar.LayoutParams.MATCH_PARENT, Toolbar.LayoutParams.MATCH_PARENT));
        // 后退按钮
        View backBtn = actionBarView.findViewById(R.id.fotor_actionbar_back);
        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // 按钮设置
        FotorButton optionBtn = (FotorButton) actionBarView.findViewById(R.id.fotor_action_option);
        optionBtn.setText(R.string.picture_market_filter_btn_text);
        optionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Passes the current selection so the dialog can show it. The choice comes back
                // through onFilterSelected.
                showFilterDialog(filterStatuses);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        titleText = (TextView) actionBarView.findViewById(R.id.fotor_actionbar_title);
    }

    private void initViews() {
        initToolbar();
        initRecyclerView();
        filterContainer = findViewById(R.id.filter_container);
        filterText = (TextView) findViewById(R.id.tv_filter);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshLayout.setColorSchemeResources(
                R.color.swiperefresh_progress_color1,
                R.color.swiperefresh_progress_color2,
                R.color.swiperefresh_progress_color3,
                R.color.swiperefresh_progress_color4,
                R.color.swiperefresh_progress_color5);
        swipeRefreshLayout.setOnRefreshListener(this);

        // The add button is shown only on the standalone list page.
        if (commonPage) {
            findViewById(R.id.add_btn_container).setVisibility(View.VISIBLE);
            findViewById(R.id.fotor_add_btn).setOnClickListener(this);
        } else {
            findViewById(R.id.add_btn_container).setVisibility(View.GONE);
        }

        FrameLayout content = (FrameLayout) findViewById(R.id.frame_content);
        initEmptyView(content);
    }

    /**
     * The cast holds because filterStatuses is only ever assigned an ArrayList from
     * onFilterSelected or from the bundle's getIntegerArrayList.
     */
    private void showFilterDialog(List<Integer> filters) {
        PortraitRightFilterFragment.show((ArrayList<Integer>) filters, getSupportFragmentManager());
    }

    private void updateFilterBar() {
        if (filterStatuses != null && filterStatuses.size() > 0) {
            filterContainer.setVisibility(View.VISIBLE);
            String statusText = getFilterText();
            // Example: the condition label followed by the joined status labels, such as the label
            // plus "A,B" for two selected statuses.
            filterText.setText(String.format("%s%s", getString(R.string.picture_market_filter_condition), statusText));
        } else {
            filterContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Non-null data is handed to the adapter together with scrollPage. Null data shows the empty
     * state (2).
     */
    private void showListData(RightListResponseData data) {
        if (data != null) {
            rightListData = data;
            List<PortraitRightEntity> listData = data.rightList;
            adapter.updateData(scrollPage, listData);
            if (listData != null && listData.size() > 0) {
                // A first page with rows scrolls back to the top, so a reload starts at its first
                // row.
                if (pageData.getCurrentPage() <= 1) {
                    layoutManager.scrollToPosition(0);
                }
                stateView.setState(1);
            } else {
                // An empty page on an empty list shows the empty state, with the filter hint when
                // a filter is active. An empty page after existing rows only switches the footer
                // to manual load.
                if (adapter.getDataCount() == 0) {
                    if (!TextUtils.isEmpty(getFilterIdsParam())) {
                        stateView.setMessage(getString(R.string.portrait_filter_no_data_hint));
                    }
                    stateView.setState(2);
                } else {
                    adapter.showManualLoad();
                }
            }
        } else {
            stateView.setState(2);
        }
    }

    @Override
    public void onFilterSelected(ArrayList<Integer> filters) {
        filterStatuses = filters;
        filterChanged = true;
        updateFilterBar();
        refreshList();
    }

    @Override
    protected boolean usesSystemActionBar() {
        return false;
    }

    @Override
    protected void onActionBarBackClick() {
        onBackPressed();
    }

    @Override
    protected void setTitleWithAnimation(CharSequence title) {
        titleText.setText(title);
    }

    @Override
    public void onImageClick(ImageView imageView, String imgUrl) {
        Rect finalRect = new Rect();
        imageView.getGlobalVisibleRect(finalRect);
        Intent intent = LargePreviewActivity.createIntent(this, finalRect, imageView.getScaleType(), imgUrl);
        if (intent != null) {
            startActivity(intent);
            overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //登录后重新请求列表
        LoginRequirementHelper.checkAccountResult(activity, requestCode, resultCode, data, new LoginRequirementHelper.AccountMatchCallback() {
            @Override
            public void onAccountMatched() {
                requestList();
            }
        });

        // With result code 11, the returned model id is removed from the adapter, and the empty
        // state shows if no rows remain. When releaseIds contains that id, an update broadcast is
        // sent and releaseChanged is set.
        if (requestCode == 10) {
            switch (resultCode) {
                case 11:
                    int modelId = data.getIntExtra(KEY_DETAIL_MODEL_ID, -1);
                    if (!TextUtils.isEmpty(releaseIds) && releaseIds.contains(String.valueOf(modelId))) {
                        RightUpdateReceiver.sendEntityBroadcast(this, null);
                        releaseChanged = true;
                    }
                    if (adapter.removeItem(modelId) && adapter.getDataCount() == 0) {
                        stateView.setState(2);
                    }
                    break;
                // When opened for a photo whose releaseIds contain the returned id, that id is
                // forwarded to this screen's caller and the screen closes.
                case RESULT_OK:
                    int id = data.getIntExtra(KEY_DETAIL_MODEL_ID, -1);
                    if (!commonPage && !TextUtils.isEmpty(releaseIds) && releaseIds.contains(String.valueOf(id))) {
                        Intent intent = new Intent();
                        intent.putExtra(KEY_DETAIL_MODEL_ID, id);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
            progressDialog = null;
            return;
        }
        super.onBackPressed();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the add button is handled here, and it opens the add page.
        if (v.getId() == R.id.fotor_add_btn) {
            openAddPortrait();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        releaseReceiver.register(this);
        photoId = getIntent().getIntExtra(KEY_PHOTO_ID, -1);
        unReleaseId = getIntent().getIntExtra(KEY_FROM_IMAGE_ID, -1);
        releaseIds = getIntent().getStringExtra(KEY_EXISTED_RIGHT);
        newMode = getIntent().getBooleanExtra(KEY_IS_NEW_RELEASE, false);
        commonPage = getIntent().getBooleanExtra(KEY_IS_COMMON, false);
        if (savedInstanceState != null) {
            pendingRefresh = savedInstanceState.getBoolean(PENDING_REFRESH);
            filterStatuses = savedInstanceState.getIntegerArrayList(KEY_FILTER_STATUS);
        }
        setContentView(R.layout.portrait_right_list_layout);
        initViews();
        setTitleWithAnimation(getString(R.string.portrait_right_list_title_text));
        requestList();
    }

    @Override
    protected void onDestroy() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
            progressDialog = null;
        }
        releaseController = null;
        // isCanceled() and cancel() are library methods on the Volley request, called only while it is still
        // running.
        if (listRequest != null && !listRequest.isCanceled()) {
            listRequest.cancel();
        }
        // Unregisters the update receiver that onCreate registered.
        if (releaseReceiver != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(releaseReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        refreshList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pendingRefresh) {
            refreshList();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the deferred-refresh flag and the filter selection across recreation of the
        // activity.
        outState.putBoolean(PENDING_REFRESH, pendingRefresh);
        outState.putIntegerArrayList(KEY_FILTER_STATUS, (ArrayList<Integer>) filterStatuses);
    }


    @Override
    public void onItemClick(int releaseId) {
        selectedReleaseId = releaseId;
        PortraitRightDetailActivity.startDetailFromReleaseList(this, releaseId);
    }

    @Override
    public void onAssociateClick(final PortraitRightEntity data) {
        if (releaseController == null) {
            releaseController = new PortraitRightApi();
            releaseController.setAlreadyAssociated(newMode);
        }
        releaseController.showAssociateDialog(PortraitRightListActivity.this, getSupportFragmentManager(),
                photoId, data.getModelReleaseId(), unReleaseId, new OperationCallback() {
                    @Override
                    public void onStart() {
                        progressDialog = FotorProgressDialog.show(
                                PortraitRightListActivity.this, "", "", new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        releaseController.cancelRequest();
                                    }
                                });
                        // Back still cancels the dialog, but touching outside it does not.
                        progressDialog.setCanceledOnTouchOutside(false);
                    }

                    @Override
                    public void onError(String errorCode) {
                        dismissProgressDialog();
                        if (ResponseCodes.isAuthError(errorCode)) {
                            AccountSessionHelper.handleSessionExpired(activity, Session.getActiveSession(),
                                    Session.getActiveSession().getAccessToken().access_token);
                            return;
                        } else {
                            int errorMsg = ResponseCodes.getErrorStringId(activity, errorCode);
                            EToast.makeText(activity, errorMsg, Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }

                    @Override
                    public void onSuccess() {
                        dismissProgressDialog();
                        Intent intent = new Intent();
                        intent.putExtra("data", data);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
    }

    /**
     * Handles update broadcasts. When the screen was opened for a photo and the last opened entry
     * is among releaseIds, it simply closes. Otherwise a pendingRefresh extra of true defers the
     * reload to onResume. Without that extra the filter bar is hidden and the filters are cleared
     * unless releaseChanged is set, then the list scrolls to the top and reloads.
     */
    private RightUpdateReceiver releaseReceiver = new RightUpdateReceiver() {
        @Override
        public void handleAction(Intent intent) {
            if (!commonPage && !TextUtils.isEmpty(releaseIds) &&
                    releaseIds.contains(String.valueOf(selectedReleaseId))) {
                finish();
                return;
            }
            pendingRefresh = intent.getBooleanExtra(KEY_PENDING_REFRESH, false);
            if (!pendingRefresh) {
                if (!releaseChanged) {
                    filterContainer.setVisibility(View.GONE);
                    if (filterStatuses != null) {
                        filterStatuses.clear();
                    }
                    releaseChanged = false;
                }
                layoutManager.scrollToPosition(0);
                refreshList();
            }
        }
    };
}
