package com.caldebex.fotor.picturemarket;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.caldebex.designmobilecn.R;
import com.caldebex.designmobilecn.databinding.PictureMarketActivityBinding;
import com.caldebex.designmobilecn.databinding.PictureMarketNoDataBinding;
import com.caldebex.fotor.BaseActivity;
import com.caldebex.fotor.account.utils.AccountSessionHelper;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.contest.ContestPhotoReceiver;
import com.caldebex.fotor.contest.upload.BatchEditUploadActivity;
import com.caldebex.fotor.contest.upload.UploadItemHolder;
import com.caldebex.fotor.contest.upload.UploadManager;
import com.caldebex.fotor.contest.upload.UploadResult;
import com.caldebex.fotor.contest.upload.entity.UploadEntity;
import com.caldebex.fotor.contest.upload.entity.UploadMarketPicEntity;
import com.caldebex.fotor.contest.upload.models.IUploader;
import com.caldebex.fotor.contest.utils.PageableData;
import com.caldebex.fotor.picturemarket.audit.AuditEntranceActivity;
import com.caldebex.fotor.picturemarket.audit.ContributorWorksActivity;
import com.caldebex.fotor.picturemarket.audit.entity.PersonalAuditInfo;
import com.caldebex.fotor.picturemarket.entity.EditMarketPicEntity;
import com.caldebex.fotor.picturemarket.entity.MarketPicResponse;
import com.caldebex.fotor.post.official.LoadingStatusPanel;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.account.pojo.ContestPhotoData;
import com.caldebex.fotorsdk.account.pojo.IDetailPhotosData;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.api.ResponseCodes;
import com.caldebex.fotorsdk.api.SimpleModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The contributor's market page: the audit result on top, then the photos offered for sale with
 * their review, sale and portrait states, filtered by those states, with the photos still
 * uploading first. A photo opens its edit page; the upload button picks photos to offer.
 */
public class PictureMarketActivity extends BaseActivity implements AuditActionListener,
        PictureFilterFragment.FilterListener, SwipeRefreshLayout.OnRefreshListener {

    private static final String KEY_AUDIT_INFO = "key_audit_info";
    private static final String KEY_FILTER_TYPE = "picture_filter_type";
    private static final String KEY_PIC_FILTER = "key_pic_filter_type";
    private static final String KEY_PORTRAIT_FILTER = "key_portrait_filter_type";

    private PictureMarketActivityBinding binding;
    private PersonalAuditInfo auditInfo;
    private PictureMarketAdapter adapter;
    private LoadingStatusPanel statusPanel;
    private TextView filterButton;
    private final PageableData pageData = new PageableData();
    private HashMap<String, ArrayList<Integer>> filters = new HashMap<>();
    private Request<MarketPicResponse> request;

    /**
     * filterType 0 to 3 opens the list on that photo status (0 reviewing, 1 selling, 2 refused,
     * 3 closing); any other value shows every photo.
     */
    public static void startPictureMarket(Activity activity, PersonalAuditInfo auditInfo, int filterType) {
        Intent intent = new Intent(activity, PictureMarketActivity.class);
        intent.putExtra(KEY_AUDIT_INFO, auditInfo);
        intent.putExtra(KEY_FILTER_TYPE, filterType);
        activity.startActivity(intent);
    }

    private final UploadManager.UploadCallback uploadCallback = new UploadManager.UploadCallback() {
        @Override
        public void onUploadSuccess(IUploader uploader, UploadResult result) {
            adapter.replaceUploadedItem(uploader, result);
        }

        @Override
        public void onUploadProgress(IUploader uploader, int progress) {
            UploadItemHolder holder = adapter.findHolderByUploadId(uploader.getUploadEntity().getUploadId());
            if (holder != null) {
                holder.showProgress(progress);
            }
        }

        @Override
        public void onUploadError(IUploader uploader, String error) {
            UploadItemHolder holder = adapter.findHolderByUploadId(uploader.getUploadEntity().getUploadId());
            if (holder != null) {
                holder.bind(uploader.getUploadEntity());
            }
        }
    };

    @Override
    protected boolean usesSystemActionBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PictureMarketActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (savedInstanceState != null) {
            auditInfo = savedInstanceState.getParcelable(KEY_AUDIT_INFO);
            filters = (HashMap<String, ArrayList<Integer>>) savedInstanceState.getSerializable(KEY_PIC_FILTER);
        } else {
            auditInfo = getIntent().getParcelableExtra(KEY_AUDIT_INFO);
            int filterType = getIntent().getIntExtra(KEY_FILTER_TYPE, 4);
            ArrayList<Integer> photoStatus = new ArrayList<>();
            if (filterType >= 0 && filterType <= 3) {
                photoStatus.add(filterType);
            }
            filters.put(KEY_PIC_FILTER, photoStatus);
            filters.put(KEY_PORTRAIT_FILTER, new ArrayList<Integer>());
        }
        initToolbar();
        initList();
        showAuditResult();
        binding.refreshLayout.setOnRefreshListener(this);
        binding.uploadFloatBtn.setOnClickListener(v -> openUploadPicker());
        UploadManager.getInstance().addCallback(uploadCallback);
        if (auditInfo != null && auditInfo.getResultState() == 1 && auditInfo.needTips()) {
            showCongratulation();
        }
        refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UploadManager.getInstance().removeCallback(uploadCallback);
        if (request != null) {
            request.cancel();
            request = null;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(KEY_AUDIT_INFO, auditInfo);
        outState.putSerializable(KEY_PIC_FILTER, filters);
    }

    private void initToolbar() {
        Toolbar toolbar = binding.toolBar;
        setSupportActionBar(toolbar);
        View actionBarView = LayoutInflater.from(this).inflate(R.layout.fotor_actionbar_custom_view_textbutton, null);
        toolbar.addView(actionBarView, new Toolbar.LayoutParams(
                Toolbar.LayoutParams.MATCH_PARENT, Toolbar.LayoutParams.MATCH_PARENT));
        actionBarView.findViewById(R.id.fotor_actionbar_back).setOnClickListener(v -> onBackPressed());
        ((TextView) actionBarView.findViewById(R.id.fotor_actionbar_title)).setText(R.string.account_owner_pxbee_management_text);
        filterButton = actionBarView.findViewById(R.id.fotor_action_option);
        filterButton.setText(R.string.picture_market_filter_btn_text);
        filterButton.setOnClickListener(v -> PictureFilterFragment.showFilterDialog(filters, getSupportFragmentManager()));
    }

    private void initList() {
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        adapter = new PictureMarketAdapter(this, layoutManager);
        adapter.setClickListener(this);
        // A refused audit keeps the photos from review: they show the audit error, not their state.
        adapter.setContestId(auditInfo != null && auditInfo.isModifyInfo() ? 2 : 1);
        adapter.setLoadMoreListener(this::loadMore);
        binding.filterRecyclerView.setLayoutManager(layoutManager);
        binding.filterRecyclerView.setAdapter(adapter);
        int margin = getResources().getDimensionPixelSize(R.dimen.fotor_design_margin_medium);
        binding.filterRecyclerView.addItemDecoration(new PicMarketItemDecoration(margin, margin));
        // The list lies in the scroll view with the audit result, so its end is the scroll view's.
        binding.mainContainer.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, x, y, oldX, oldY) -> {
            if (y > oldY && !v.canScrollVertically(1)) {
                loadMore();
            }
        });

        PictureMarketNoDataBinding noData = PictureMarketNoDataBinding.inflate(getLayoutInflater());
        noData.noPhotoUpload.setOnClickListener(v -> openUploadPicker());
        statusPanel = new LoadingStatusPanel(this, binding.filterRecyclerView) {
            @Override
            public void onRefresh() {
                refresh();
            }
        };
        statusPanel.setCustomView(noData.getRoot());
        binding.exceptionContainer.addView(statusPanel.getRootView());
    }

    /**
     * The audit result shows while the audit is in review or was refused; a passed audit shows
     * none.
     */
    private void showAuditResult() {
        binding.auditResultContainer.removeAllViews();
        if (auditInfo == null) {
            return;
        }
        PersonalAuditView auditView = new PersonalAuditView(this, auditInfo);
        auditView.setListener(this);
        if (auditView.getView() != null) {
            binding.auditResultContainer.addView(auditView.getView());
        }
    }

    private void showState(int state) {
        statusPanel.setState(state);
        binding.exceptionContainer.setVisibility(state == 1 ? View.GONE : View.VISIBLE);
    }

    private void showCongratulation() {
        startActivity(new Intent(this, PicMarketPromptActivity.class));
        ApiRequest.modifyPicMarketTips(this, Session.tryToGetAccessToken(), new ApiCenter.Callback2<SimpleModel>() {
            @Override
            public void onSuccessed(SimpleModel model) {
                auditInfo.setIsCongratulationTips(1);
            }

            @Override
            public void onFailure(String error) {
            }
        });
    }

    private void openUploadPicker() {
        UploadImagePickerActivity.launch(this, true, false, false, null, 2, 0);
    }

    private void refresh() {
        if (request != null) {
            request.cancel();
            request = null;
        }
        pageData.setCurrentPage(0);
        pageData.setTotalPage(1);
        if (adapter.getDataCount() < 1) {
            showState(0);
        }
        requestPage(1);
    }

    private void loadMore() {
        if (request == null && pageData.getCurrentPage() > 0 && pageData.getCurrentPage() < pageData.getTotalPage()) {
            adapter.showLoading();
            requestPage(pageData.getCurrentPage() + 1);
        }
    }

    private void requestPage(final int page) {
        if (!Session.isSessionOpend()) {
            binding.refreshLayout.setRefreshing(false);
            AccountSessionHelper.startLogin(this);
            return;
        }
        final String token = Session.getActiveSession().getAccessToken().access_token;
        request = ApiRequest.fetchMarketPicData(this, token, filters, page, new ApiCenter.Callback2<MarketPicResponse>() {
            @Override
            public void onSuccessed(MarketPicResponse response) {
                request = null;
                if (!isCreated) {
                    return;
                }
                binding.refreshLayout.setRefreshing(false);
                pageData.setCurrentPage(response.data.currentPage);
                pageData.setTotalPage(response.data.totalPage);
                List<IDetailPhotosData> photos = new ArrayList<>();
                if (page == 1) {
                    photos.addAll(uploadingPhotos());
                } else {
                    photos.addAll(adapter.getPhotoList());
                }
                if (response.data.data != null) {
                    photos.addAll(response.data.data);
                }
                if (photos.isEmpty()) {
                    adapter.clearPhotos();
                    showState(2);
                } else {
                    adapter.setPhotos(photos);
                    showState(1);
                }
                if (pageData.getCurrentPage() >= pageData.getTotalPage()) {
                    adapter.showNoMoreData();
                } else {
                    adapter.showIdle();
                }
            }

            @Override
            public void onFailure(String error) {
                request = null;
                if (!isCreated) {
                    return;
                }
                binding.refreshLayout.setRefreshing(false);
                if (adapter.getDataCount() < 1) {
                    showState(3);
                } else {
                    adapter.showManualLoad();
                }
                if (ResponseCodes.isAuthError(error)) {
                    AccountSessionHelper.handleSessionExpired(PictureMarketActivity.this, Session.getActiveSession(), token);
                }
            }
        });
    }

    /**
     * The user's photos still on their way to the market: offered for sale, not yet uploaded.
     */
    private List<IDetailPhotosData> uploadingPhotos() {
        List<IDetailPhotosData> list = new ArrayList<>();
        for (IUploader uploader : UploadManager.getInstance().getAllUploaders()) {
            UploadEntity entity = uploader.getUploadEntity();
            UploadEntity.Status status = entity.getStatus();
            if (entity.isSellingRight() && status != UploadEntity.Status.COMPLETION
                    && status != UploadEntity.Status.UPLOAD_COMPLETION) {
                list.add(entity);
            }
        }
        return list;
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void onFilterChanged(HashMap<String, ArrayList<Integer>> filterTypeList) {
        filters = filterTypeList;
        adapter.clearPhotos();
        refresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1111 && resultCode == RESULT_OK && data != null) {
            // The audit was sent again: it is in review once more.
            auditInfo = data.getParcelableExtra("key_result_audit_info");
            auditInfo.setCheckStatus(0);
            showAuditResult();
        } else if (requestCode == 1200 && resultCode == RESULT_OK) {
            // The picked photos upload as market photos; the batch editor hands their details on.
            ArrayList<UploadEntity> result = data.getParcelableArrayListExtra("upload_result_data");
            if (result != null && result.size() > 0) {
                ArrayList<UploadEntity> entities = new ArrayList<>();
                for (UploadEntity entity : result) {
                    UploadEntity marketPic = new UploadMarketPicEntity(entity);
                    marketPic.setSource(2);
                    UploadManager.getInstance().startUpload(this, marketPic);
                    entities.add(marketPic);
                }
                ContestPhotoReceiver.sendUploadDataChange(this, true);
                BatchEditUploadActivity.start(this, entities, 1, 0, null);
            }
            refresh();
        }
    }

    @Override
    public void onContributorEntryClick() {
        startActivity(new Intent(this, ContributorWorksActivity.class));
    }

    @Override
    public void onResubmitClick() {
        AuditEntranceActivity.start(this, auditInfo);
    }

    @Override
    public void onContestPhotoSelected(ContestPhotoData data) {
        if (data == null) {
            return;
        }
        EditMarketPicActivity.start(this, EditMarketPicEntity.fromPhoto(data));
    }

    @Override
    public RecyclerView getRecyclerView() {
        return binding.filterRecyclerView;
    }

    /**
     * The retry button of a failed upload: it starts again, or login comes first.
     */
    @Override
    public void bindItem(UploadItemHolder contestHolder, UploadEntity entity) {
        if (Session.isSessionOpend()) {
            UploadManager.getInstance().retryUpload(entity.getUploadId(), this);
            contestHolder.bind(entity);
        } else {
            AccountSessionHelper.startLogin(this);
        }
    }

    @Override
    public void onItemRemoved(UploadEntity entity) {
        UploadManager.getInstance().cancelUpload(entity.getUploadId());
        adapter.getPhotoList().remove(entity);
        adapter.notifyDataSetChanged();
        if (adapter.getDataCount() < 1) {
            showState(2);
        }
    }
}
