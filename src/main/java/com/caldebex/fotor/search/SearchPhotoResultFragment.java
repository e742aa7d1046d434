/*
 * Shows the photo search results for one keyword in a tile-layout list. Pages come in from the
 * search API, and unfinished uploads whose tags contain the keyword are placed ahead of the server
 * photos. loadPhotos drives the paging: a clear load resets the page state and cancels any pending
 * request, and later loads append the next page until currentPage reaches totalPage. Upload
 * callbacks are posted to mainHandler before they touch item holders, and ContestPhotoReceiver
 * events rebuild or patch the list. Status and scroll changes go to the host activity when it
 * implements ResultListener. onCreate must run first, because it creates pageData and reads the
 * keyword that loadPhotos uses.
 */
package com.caldebex.fotor.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.account.utils.AccountSessionHelper;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.api.pojo.PhotoListResp;
import com.caldebex.fotor.contest.ContestPhotoReceiver;
import com.caldebex.fotor.contest.photo.ConPhotoDetailActivity;
import com.caldebex.fotor.contest.upload.BatchEditUploadActivity;
import com.caldebex.fotor.contest.upload.TileUploadPageAdapter;
import com.caldebex.fotor.contest.upload.UploadItemHolder;
import com.caldebex.fotor.contest.upload.UploadManager;
import com.caldebex.fotor.contest.upload.UploadResult;
import com.caldebex.fotor.contest.upload.entity.UploadEntity;
import com.caldebex.fotor.contest.upload.entity.UploadMarketPicEntity;
import com.caldebex.fotor.contest.upload.models.IUploader;
import com.caldebex.fotor.contest.utils.PageableData;
import com.caldebex.fotor.post.FeedLayoutCalculator;
import com.caldebex.fotor.post.official.LoadingStatusPanel;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.account.pojo.ContestPhotoData;
import com.caldebex.fotorsdk.account.pojo.IDetailPhotosData;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.api.ApiCommonParams;
import com.caldebex.fotorsdk.api.ResponseCodes;
import com.caldebex.fotorsdk.manager.BaseTable;
import com.caldebex.fotorsdk.manager.CeramicTileLayoutManager;
import com.caldebex.fotorsdk.manager.CermaicTileItemDecoration;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecycleAdapter;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecyclerView;
import com.caldebex.fotorsdk.widget.utils.RecyclerViewEndlessScrollListener;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SearchPhotoResultFragment extends Fragment implements TileUploadPageAdapter.UploadAdapterCallback,
        UploadManager.UploadCallback {
    private String searchKeyword;
    private LoadMoreRecyclerView recyclerView;
    protected RecyclerViewEndlessScrollListener scrollListener;
    protected SearchPhotoAdapter adapter;
    private LoadingStatusPanel statusView;
    /**
     * The in-flight search request. A clear load and onDestroy cancel it, and both result
     * callbacks set it back to null.
     */
    private Request request;
    /**
     * Blocks a second append load while one is running. A clear load ignores this flag, so a
     * refresh can replace a running append.
     */
    private boolean loading = false;

    private Handler mainHandler = null;

    /**
     * Holds currentPage and totalPage from the last successful non-empty page. It is also passed
     * to the detail screen in onPhotoChosen.
     */
    private PageableData pageData;

    private CeramicTileLayoutManager layoutManager;
    private BaseTable tileSpanLookup;
    /**
     * Read from the arguments in onCreate and sent as a string with every search request.
     */
    private int analyticsKey;

    /**
     * Each entity is tagged with source 6 and started separately. Then a single upload-data-change
     * event with forceRefresh true is sent, which this fragment's photoReceiver handles by
     * scrolling to the top and rebuilding the list.
     */
    private void submitUploads(List<UploadEntity> entities) {
        for (UploadEntity entity : entities) {
            entity.setSource(6);
            UploadManager.getInstance().startUpload(getContext(), entity);
        }
        ContestPhotoReceiver.sendUploadDataChange(getContext(), true);
    }
 /**
  * Uses a substring match, not an exact tag match. For example, tags "sunset,beach" match the
  * keyword "sun". Null or empty tags never match.
  */
 private boolean hasSearchTag(UploadEntity uploadEntity) {
        String tags = uploadEntity.getTags();
        if (TextUtils.isEmpty(tags)) {
            return false;
        }

        return tags.contains(searchKeyword);
    }
    /**
     * Returns an empty list, never null, when there are no uploaders. Completed uploads are left
     * out, so only pending, running or failed items with a matching tag come back.
     */
    private List<UploadEntity> getUploadingEntities() {
        List<UploadEntity> entities = new ArrayList<>();
        List<IUploader> uploaders = UploadManager.getInstance().getAllUploaders();
        if (uploaders != null && uploaders.size() > 0) {
            for (IUploader uploader : uploaders) {
                UploadEntity entity = uploader.getUploadEntity();
                boolean isReadyPost = hasSearchTag(entity);
                if (entity.getStatus() != UploadEntity.Status.COMPLETION && isReadyPost) {
                    entities.add(entity);
                }
            }
        }
        return entities;
    }

    /**
     * Builds a raw list because it mixes UploadEntity and ContestPhotoData items. A clear load
     * starts over with the current uploads followed by the page. An append keeps whatever the
     * adapter already holds, including upload items, and adds the page at the end.
     */
    private void updateAdapterData(List<ContestPhotoData> photos, boolean clear) {
        List photoDatas = new ArrayList();
        if (clear) {
            photoDatas.addAll(getUploadingEntities());
            photoDatas.addAll(photos);
            adapter.setPhotos(photoDatas);
        } else {
            photoDatas.addAll(adapter.getPhotos());
            photoDatas.addAll(photos);
            adapter.setPhotos(photoDatas);
        }
    }

    static SearchPhotoResultFragment newInstance(Bundle bundle) {
        SearchPhotoResultFragment fragment = new SearchPhotoResultFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Removes any earlier listener so that only one scroll listener is ever attached. Reaching the
     * end calls loadPhotos(false), the same as the adapter's load-more hook. The loading flag
     * keeps the two from starting duplicate requests.
     */
    private void setupScrollListener(final int offset) {
        if (scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        scrollListener = new RecyclerViewEndlessScrollListener(layoutManager, 0, 1) {

            @Override
            public void onLoadMore(int i) {
                loadPhotos(false);
            }

            @Override
            public void onBeforeScroll(RecyclerViewEndlessScrollListener scrollListener, RecyclerView view, int dx, int dy) {
                // The decoration offset is subtracted so that the reported offset starts near
                // zero. For example, a raw offset of 108 with an offset of 8 reports 100.
                int currentOffset = recyclerView.computeVerticalScrollOffset() - offset;
                if (listener != null) {
                    listener.onScrollOffsetChanged(currentOffset);
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    private void setupRecyclerView(View view) {
        // The layout manager must exist before the adapter and the FeedLayoutCalculator table,
        // because both are built around it.
        layoutManager = new CeramicTileLayoutManager(getContext());
        //实例化并设置LoadMore事件监听
        LoadMoreRecycleAdapter.OnLoadMoreListener loadMoreListener = new LoadMoreRecycleAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadPhotos(false);
            }
        };
        adapter = new SearchPhotoAdapter(getContext(), this, layoutManager);
        adapter.setLoadMoreListener(loadMoreListener);
        tileSpanLookup = new FeedLayoutCalculator();
        tileSpanLookup.setAdapter(adapter);
        layoutManager.setTable(tileSpanLookup);
        recyclerView = view.findViewById(R.id.search_photo_recycler);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        //取消recyclerView的更新动画
        recyclerView.setItemAnimator(null);
        // The same spacing sizes the tile decoration and is the base that setupScrollListener
        // subtracts from the scroll offset.
        int offsetPixel = getResources().getDimensionPixelSize(R.dimen.fotor_design_margin_low_low);
        CermaicTileItemDecoration itemDecoration = new CermaicTileItemDecoration(offsetPixel);
        itemDecoration.setIncludeEdge(true);
        recyclerView.addItemDecoration(itemDecoration);
        setupScrollListener(offsetPixel);
    }

    private void setupStatusView(View view) {
        // Must run first, because the status panel below is built around recyclerView.
        setupRecyclerView(view);
        FrameLayout statusContainer = view.findViewById(R.id.search_photo_status_container);
        statusView = new LoadingStatusPanel(getContext(), recyclerView, R.layout.search_photo_result_status_layout,
                true) {
            @Override
            public void onRefresh() {
                // The retry path shows the loading state, then does a full reload from page 1.
                updateStatus(0);
                loadPhotos(true);
            }
        };
        statusContainer.addView(statusView.getRootView());
        statusView.setMessage(getString(R.string.search_user_no_results_found_text));
    }

    // 0: loading, 1: showing data, 2: empty, 3: error
    private void updateStatus(int status) {
        // Only these four values are handled, and any other value does nothing. Loading and error
        // hide the listener's status area (GONE), while data and empty show it (VISIBLE).
        switch (status) {
            case 0:
            case 3:
                statusView.setState(status);
                if (listener != null) {
                    listener.setStatusVisibility(View.GONE, status);
                }
                break;
            case 1:
            case 2:
                statusView.setState(status);
                if (listener != null) {
                    listener.setStatusVisibility(View.VISIBLE, status);
                }
        }
    }

    /**
     * Retry action for a failed upload item. With no session it starts login. With an expired
     * token or an auth error code it hands the entity's old token to the expired-session flow.
     * Otherwise it fills in the fresh token and user id, clears the error, retries the upload and
     * resets the shown progress to 0.
     */
    @Override
    public void bindItem(UploadItemHolder holder, UploadEntity entity) {
        //recovery
        if (Session.getActiveSession() == null) {
            AccountSessionHelper.startLogin(getActivity());
        } else if (Session.getActiveSession().getAccessToken().isExpired() ||
                ResponseCodes.isAuthError(entity.getErrorCode())) {
            AccountSessionHelper.handleSessionExpired(this.getActivity(),
                    Session.getActiveSession(), entity.getAccessToken());
        } else {
            entity.setAccessToken(Session.getActiveSession().getAccessToken().access_token);
            entity.setUserId(Session.tryToGetUsingUid());
            entity.setErrorCode(null);
            UploadManager.getInstance().retryUpload(entity.getUploadId(), getContext());
            //更新进度
            holder.showProgress(0);
        }
    }

    @Override
    public void onUploadSuccess(final IUploader uploader, final UploadResult result) {
        // Upload callbacks are posted to the main looper before any view or adapter change. The
        // holder can be null when the item is off screen, but the adapter entry is still replaced
        // with the uploaded photo.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                UploadItemHolder itemHolder = adapter.findHolderByUploadId(uploader.getTransferId());
                if (itemHolder != null) {
                    itemHolder.hideStatus();
                }
                adapter.replaceUploadedPhoto(uploader, result);

                if (listener != null) {
                    listener.onUploadsChanged(true);
                }
            }
        });
    }

    @Override
    public void onUploadProgress(final IUploader uploader, final int progress) {
        // Progress is shown only on a holder that is currently bound, and nothing is stored when
        // it is off screen.
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                UploadItemHolder itemHolder = adapter.findHolderByUploadId(uploader.getTransferId());
                if (itemHolder != null) {
                    itemHolder.showProgress(progress);
                }
            }
        });
    }

    @Override
    public void onUploadError(final IUploader uploader, final String errorMessage) {
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                // The error status shown comes from the entity's current status together with the
                // message from the uploader.
                UploadItemHolder holder = adapter.findHolderByUploadId(uploader.getTransferId());
                if (holder != null) {
                    holder.showErrorStatus(uploader.getUploadEntity().getStatus(), errorMessage);
                }

            }
        });
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    void loadPhotos(final boolean clear) {
        // An append is dropped while any load is running, but a clear load always goes through.
        if (loading && !clear) {
            return;
        }
        // When on the last page, for example currentPage 3 of totalPage 3, an append stops here.
        // It pauses endless scrolling, shows the no-more-data footer and sends no request.
        if (!clear && pageData.getCurrentPage() >= pageData.getTotalPage()) {
            if (listener != null) {
                listener.setLoadingVisible(false);
            }
            updateStatus(1);
            scrollListener.pause();
            adapter.showNoMoreData();
            return;
        }

        // A clear load resets the page state to 0, so the request below asks for page 1. It also
        // cancels the previous request so that its result cannot be mixed in.
        if (clear) {
            pageData.setCurrentPage(0);
            pageData.setTotalPage(0);
            if (request != null) {
                request.cancel();
            }
        } else {
            adapter.showLoading();
        }

        int currentPage = pageData.getCurrentPage() + 1;
        loading = true;
        request = ApiRequest.searchPhotos(getContext(), searchKeyword, currentPage, String.valueOf(analyticsKey), new ApiCenter.Callback2<PhotoListResp>() {
            // Used when a response has no items. Photos already in the list stay, with a
            // no-more-data footer. An empty list shows the empty state.
            private void updateEmptyState() {
                List<IDetailPhotosData> photosData = adapter.getPhotos();
                if (photosData != null && photosData.size() > 0) {
                    updateStatus(1);
                    adapter.showNoMoreData();
                } else {
                    //没有数据
                    updateStatus(2);
                }
            }

            @Override
            public void onSuccessed(PhotoListResp photoListResp) {
                // Responses that arrive after the fragment is detached are ignored.
                if (isDetached()) {
                    return;
                }
                loading = false;
                request = null;

                if (listener != null) {
                    listener.setLoadingVisible(false);
                }

                if (clear) {
                    // After a clear load, the scroll listener is reset so that endless scrolling
                    // works again after an earlier pause.
                    scrollListener.reset();
                }

                // A null response or a null data field is treated as an error and shows state 3.
                if (photoListResp != null && photoListResp.data != null) {
                    if (listener != null) {
                        listener.onResultCountUpdated(searchKeyword, photoListResp.data.totalRecord);
                    }
                    if (photoListResp.getData().data != null
                            && photoListResp.getData().data.size() > 0) {
                        updateStatus(1);
                        // Page numbers come from the server and are updated only when the page has
                        // items.
                        pageData.setCurrentPage(photoListResp.data.currentPage);
                        pageData.setTotalPage(photoListResp.data.totalPage);
                        if (clear) {
                            updateAdapterData(photoListResp.getData().data, true);
                        } else {
                            updateAdapterData(photoListResp.getData().data, false);
                        }
                        if (pageData.getCurrentPage() >= pageData.getTotalPage()) {
                            //不能加载更多数据
                            adapter.showNoMoreData();
                        } else {
                            adapter.showLoading();
                        }
                    } else {
                        updateEmptyState();
                    }
                } else {
                    updateStatus(3);
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                // Same detach guard as onSuccessed.
                if (isDetached()) {
                    return;
                }
                loading = false;
                request = null;

                // Endless scrolling stays paused after a failure. The manual-load footer becomes
                // the way to retry.
                scrollListener.pause();

                if (listener != null) {
                    listener.setLoadingVisible(false);
                }

                List<IDetailPhotosData> photosData = adapter.getPhotos();
                Iterator<IDetailPhotosData> iterator = photosData.iterator();
                while(iterator.hasNext()) {
                    IDetailPhotosData data = iterator.next();
                    // Local items are dropped and then rebuilt from UploadManager. Uploads that
                    // finished or were cancelled meanwhile disappear, while the server photos
                    // already loaded are kept.
                    if (data.getDataType().ordinal() == IDetailPhotosData.DataType.Local.ordinal()) {
                        iterator.remove();
                    }
                }
                List photoDatas = new ArrayList();
                photoDatas.addAll(getUploadingEntities());
                photoDatas.addAll(photosData);
                adapter.setPhotos(photoDatas);

                // If anything is left to show, the list stays with a manual-load footer. Otherwise
                // the error state is shown.
                if (photoDatas.size() > 0) {
                    updateStatus(1);
                    adapter.showManualLoad();
                } else {
                    updateStatus(3);
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load runs here, after onCreate has set pageData and the keyword and after the
        // view has built the adapter.
        updateStatus(0);
        loadPhotos(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only request code 1200 with RESULT_OK. Each picked entity gets the keyword as
        // its tags, so hasSearchTag matches it. Each is wrapped as an UploadMarketPicEntity and
        // started before the batch edit screen opens with the same list and a one-item tag list.
        if (requestCode == 1200
                && resultCode == Activity.RESULT_OK) {
            ArrayList<UploadEntity> entities = data
                    .getParcelableArrayListExtra("upload_result_data");
            if (entities != null && entities.size() > 0) {
                ArrayList<String> tags = new ArrayList<>();
                tags.add(searchKeyword);
                ArrayList<UploadEntity> photosEntity = new ArrayList<>();
                for (UploadEntity entity : entities) {
                    entity.setTags(searchKeyword);
                    photosEntity.add(new UploadMarketPicEntity(entity));
                }
                submitUploads(photosEntity);
                BatchEditUploadActivity.start(getActivity(), photosEntity, 4, 0, tags);
            }
        }
    }

    /**
     * Implemented by the host activity. Every call in this class checks the listener for null
     * first.
     */
    interface ResultListener {
        void onScrollOffsetChanged(int offset);

        void setLoadingVisible(boolean visibility);

        void onListRefreshed();

        void onUploadsChanged(boolean forceRefresh);

        void onResultCountUpdated(String searchItem, int resultCount);

        void setStatusVisibility(int visibility, int status);
    }

    /**
     * Set in onAttach only when the context implements ResultListener. Otherwise it stays null and
     * these notifications are skipped.
     */
    private ResultListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ResultListener) {
            listener = (ResultListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registration of photoReceiver and the upload callback is paired with the unregistration
        // and removal in onDestroy.
        super.onCreate(savedInstanceState);
        pageData = new PageableData();
        mainHandler = new Handler(Looper.getMainLooper());
        photoReceiver.register(getContext());
        UploadManager.getInstance().addCallback(this);
        Bundle args = getArguments();
        // The "search_item" argument is required, because getArguments() is dereferenced without a
        // check. The analytics key falls back to the photo detail key when it is absent.
        searchKeyword = args.getString("search_item");
        analyticsKey = args.getInt("search_analytics_key", ApiCommonParams.SEARCH_ANALYTICS_KEY_PHOTO_DETAIL);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.search_photo_result_content_layout, container, false);
        setupStatusView(v);
        return v;
    }

    @Override
    public void onDestroy() {
        // Cancels any pending search and undoes what onCreate registered, so later events no
        // longer reach this fragment.
        super.onDestroy();
        if (request != null) {
            request.cancel();
            request = null;
        }
        photoReceiver.unregister(getContext());
        UploadManager.getInstance().removeCallback(this);
    }

    /**
     * Created with the fragment. Every handler checks adapter first, because events can arrive
     * before onCreateView has built it.
     */
    private ContestPhotoReceiver photoReceiver = new ContestPhotoReceiver() {

        @Override
        public void onPhotoDeleted(int contestId, int photoId, long estimatedScore) {
            TileUploadPageAdapter adapter = SearchPhotoResultFragment.this.adapter;
            if (adapter != null) {
                // A removed photo makes the listener refresh without force, and an emptied list
                // switches to the empty state.
                adapter.removePhotoById(photoId);
                if (listener != null) {
                    listener.onUploadsChanged(false);
                }
                if (SearchPhotoResultFragment.this.adapter.isPhotosEmpty()) {
                    updateStatus(2);
                }
            }
        }

        @Override
        public void onPhotoModified(ContestPhotoData photo) {
            TileUploadPageAdapter adapter = SearchPhotoResultFragment.this.adapter;
            if (adapter != null) {
                adapter.replacePhoto(photo);
            }
        }

        @Override
        public void onUploadDataChanged(boolean forceRefresh) {
            if (adapter != null) {
                if (forceRefresh) {
                    layoutManager.scrollToPosition(0);
                    if (listener != null) {
                        listener.onListRefreshed();
                    }
                }
                List<IDetailPhotosData> photosData = adapter.getPhotos();
                Iterator<IDetailPhotosData> iterator = photosData.iterator();
                while(iterator.hasNext()) {
                    IDetailPhotosData data = iterator.next();
                    if (data.getDataType().ordinal() == IDetailPhotosData.DataType.Local.ordinal()) {
                        iterator.remove();
                    }
                }
                List photoDatas = new ArrayList();
                photoDatas.addAll(getUploadingEntities());
                photoDatas.addAll(photosData);
                adapter.setPhotos(photoDatas);

                // After the rebuild, the status follows the list: empty gives state 2, anything
                // else gives state 1.
                if (photoDatas.size() <= 0) {
                    updateStatus(2);
                } else {
                    updateStatus(1);
                }
            }
        }
    };

    @Override
    public void onPhotoChosen(ContestPhotoData data) {
        // Only Server items are passed to the detail screen, so upload items are skipped. A null
        // choice sends id 0, and pageData and the keyword go along with the list.
        List<IDetailPhotosData> photosData = adapter.getPhotos();
        ArrayList serverPhotos = new ArrayList<>();
        for (IDetailPhotosData photoData : photosData) {
            if (photoData.getDataType().ordinal() == IDetailPhotosData.DataType.Server.ordinal()) {
                serverPhotos.add((ContestPhotoData) photoData);
            }
        }
        ConPhotoDetailActivity.startPreviewWithKey(getContext(), serverPhotos,
                data != null ? data.id : 0, 16, pageData, searchKeyword);
    }

    @Override
    public void onItemRemoved(UploadEntity entity) {
        // Only unfinished uploads are cancelled. The change event uses forceRefresh false, so the
        // list is rebuilt without scrolling to the top.
        if (entity.getStatus() != UploadEntity.Status.COMPLETION) {
            UploadManager.getInstance().cancelUpload(entity.getUploadId());
            ContestPhotoReceiver.sendUploadDataChange(getContext(), false);
        }
    }
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        // This and the following lifecycle overrides only forward the event to FragmentTrackHelper
        // after the framework call.
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(android.view.View view, @Nullable android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

}
