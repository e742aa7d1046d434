/*
 * Shows one page of a contest's photos in a three-column grid, fed by a loader that the hosting
 * ContestDetailActivity creates from the "page" argument. onCreate reads the arguments and the
 * host, onCreateView builds the views and scroll listeners, and onActivityCreated binds the loader
 * and the adapter and then starts the first load. Loader results come back through onLoadSuccess
 * and onLoadFailure, which refresh the adapter and choose between the no-photos view, the error
 * view and the footer state. Results from a replaced loader, or results that arrive after
 * onDestroy, never reach the adapter. While resumed, the fragment is registered with UploadManager
 * and shows upload progress, success and errors on the upload item holders.
 */
package com.caldebex.fotor.contest.detail;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.App;
import com.caldebex.fotor.account.utils.ToastUtils;
import com.caldebex.fotor.contest.ContestPhotoReceiver;
import com.caldebex.fotor.contest.detail.loader.ContestPhotosBaseLoader;
import com.caldebex.fotor.contest.detail.loader.LongTermPhotosLoader;
import com.caldebex.fotor.contest.detail.loader.MyPhotosLoader;
import com.caldebex.fotor.contest.detail.loader.PageableContestLoader;
import com.caldebex.fotor.contest.photo.ConPhotoDetailActivity;
import com.caldebex.fotor.contest.upload.UploadItemHolder;
import com.caldebex.fotor.contest.upload.UploadManager;
import com.caldebex.fotor.contest.upload.UploadResult;
import com.caldebex.fotor.contest.upload.entity.UploadEntity;
import com.caldebex.fotor.contest.upload.models.IUploader;
import com.caldebex.fotor.contest.utils.ContestJsonObjects;
import com.caldebex.fotor.contest.utils.ContestJsonObjects.ContestData;
import com.caldebex.fotor.contest.utils.PageableData;
import com.caldebex.fotor.log.LoggerFactory;
import com.caldebex.fotor.utils.BaseBackToTopScroller;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.account.pojo.IDetailPhotosData;
import com.caldebex.fotorsdk.api.ResponseCodes;
import com.caldebex.fotorsdk.app.FotorAlertDialog;
import com.caldebex.fotorsdk.widget.FotorTextButton;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecycleAdapter;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecyclerView;
import com.caldebex.fotorsdk.widget.utils.RecyclerViewEndlessScrollListener;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class ContestDetailFragment extends Fragment
        implements View.OnClickListener, UploadManager.UploadCallback,
        ContestPhotosBaseLoader.LoaderListener, ContestDetailHost {
    private static final String TAG = ContestDetailFragment.class.getSimpleName();
    private static final LoggerFactory.Logger LOGGER = LoggerFactory.create(TAG, LoggerFactory.LoggerType.CONSOLE);

    private Context context;

    private LoadMoreRecyclerView recyclerView;
    private View loadingView, exceptionLayout;
    private FotorTextView noPhotosView;
    private FotorTextButton refreshButton;
    private ContestDetailAdapter adapter;
    private RecyclerViewEndlessScrollListener endlessScrollListener;
    /**
     * The adapter's footer load-more and the endless scroll listener both go through loadNextPage,
     * so both request pages the same way.
     */
    private LoadMoreRecycleAdapter.OnLoadMoreListener loadMoreListener = new LoadMoreRecycleAdapter.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            loadNextPage();
        }
    };
    private ImageView backToTopView;

    /**
     * The current loader. The loader callbacks compare their loader argument against this field
     * and skip adapter work on any mismatch.
     */
    private ContestPhotosBaseLoader loader;
    private int page;
    private ContestJsonObjects.ContestData contest;
    /**
     * Non-null only when the bound loader is a MyPhotosLoader. Upload cancellation on item removal
     * and my-photo clicks depend on this field being set.
     */
    private MyPhotosLoader listLoader;
    /**
     * Set when a detail screen launch starts and cleared only in onResume, so repeated taps before
     * the fragment comes back are ignored.
     */
    private boolean isOpeningPhoto = false;

    private ContestDetailActivity activity;

    private GridLayoutManager layoutManager;
    /**
     * True between onPause and onResume. It stops the code-113 dialog from being shown while the
     * fragment is not in the foreground.
     */
    private boolean paused;
    private boolean destroyed = false;
    /**
     * The host activity, set in onCreate and cleared in onDestroy. bindLoader must therefore run
     * between those two calls.
     */
    private LoaderFactory loaderFactory;
    private ContestDetailAdapter.Callback2 adapterListener = new ContestDetailAdapter.Callback2() {

        @Override
        public void bindItem(UploadItemHolder holder, UploadEntity entity) {
            if (ResponseCodes.isCode113(entity.getErrorCode())) {
                showSessionErrorDialog();
                return;
            }

            if (Session.getActiveSession() == null) {
                activity.setPendingUploadEntity(entity);
                activity.launchLogin();
            } else {
                // The active session was checked above, so it is non-null here.
                boolean expired = Session.getActiveSession().getAccessToken().isExpired();
                LOGGER.debug("errorCode:" + entity.getErrorCode() + ",session is really exipred:" + expired);
                if (ResponseCodes.isAuthError(entity.getErrorCode()) || expired) {
                    activity.performLogin(ContestDetailActivity.OpenType.RETRY_UPLOAD, entity.getAccessToken());
                    activity.setPendingUploadEntity(entity);
                } else {
                    // The entity gets the current token and uid, and its error code is cleared,
                    // before UploadManager is asked to retry it by upload id. The holder's
                    // progress is then reset to 0.
                    entity.setAccessToken(Session.getActiveSession().getAccessToken().access_token);
                    entity.setUserId(Session.tryToGetUsingUid());
                    entity.setErrorCode(null);

                    UploadManager.getInstance().retryUpload(entity.getUploadId(), activity);
                    holder.showProgress(0);

                }
            }
        }

        @Override
        public void onPhotoSelected(ArrayList<IDetailPhotosData> photosData, int index) {
            openPhotoDetail(photosData, index);
        }

        @Override
        public void onEditorChoiceSelected(IDetailPhotosData item) {
            // Editor-choice items are looked up in the long-term loader's full loaded list. With
            // any other loader the tap does nothing.
            if (loader instanceof LongTermPhotosLoader) {
                ArrayList<IDetailPhotosData> list = ((LongTermPhotosLoader) loader).getLoadedPhotos();
                openPhotoDetail(list, list.indexOf(item));
            }
        }

        @Override
        public void onItemRemoved(UploadEntity entity) {
            // Only unfinished uploads are cancelled, and only on the my-photos page. A completed
            // entity is removed without cancelling anything and without a broadcast.
            if (entity.getStatus() != UploadEntity.Status.COMPLETION && listLoader != null) {
                UploadManager.getInstance().cancelUpload(entity.getUploadId());
                ContestPhotoReceiver.sendUploadDataChange(getContext(), false);
            }
        }

        @Override
        public void onSectionMoreClick(int index, int type) {
            SectionMoreActivity.start(activity, contest, type);
        }

        @Override
        public void onMyPhotoClick(ArrayList<IDetailPhotosData> photosData, IDetailPhotosData item) {
            if (listLoader != null) {
                // The index comes from the loader's server photos, not from photosData.
                openPhotoDetail(photosData, listLoader.getServerPhotos().indexOf(item));
            }
        }
    };

    /**
     * Needs the loader to be bound first, because the photo store, items and page type come from
     * it. It also needs the RecyclerView from onCreateView.
     */
    private void setupAdapter() {
        adapter = new ContestDetailAdapter(loader.getPhotoStore(), this, layoutManager, loader.getItems(), loader.getPageType());
        adapter.setCallback(adapterListener);
        adapter.setLoadMoreListener(loadMoreListener);
        recyclerView.setAdapter(adapter);
    }

    private void bindLoader() {
        loader = loaderFactory.createLoader(page);

        loader.setListener(this);

        //如果是我的照片
        if (loader instanceof MyPhotosLoader) {
            listLoader = (MyPhotosLoader) loader;
        }
    }

    /**
     * Builds the photo id list from Server-type entries only, then opens the preview at
     * list.get(index). For example, photos [Server 11, local, Server 12] with index 1 give list
     * [11, 12], which opens id 12. A null or empty list returns before the guard is set. Any
     * exception during the launch is printed and swallowed, and the guard then stays set until
     * onResume.
     */
    private void openPhotoDetail(ArrayList<IDetailPhotosData> photos, int index) {
        // Guards against opening the detail screen twice before the fragment resumes
        if (isOpeningPhoto) {
            return;
        }

        if (photos != null && photos.size() > 0) {
            isOpeningPhoto = true;
        } else {
            return;
        }

        ArrayList<Integer> list = new ArrayList<>();
        for (IDetailPhotosData photosData : photos) {
            if (photosData.getDataType() == IDetailPhotosData.DataType.Server) {
                list.add(photosData.getPhotoId());
            }
        }

        try {
            PageableData pageable = null;
            // Paging data is passed on only by pageable loaders. For other loaders it stays null.
            if (loader instanceof PageableContestLoader) {
                pageable = ((PageableContestLoader) loader).getPageableData();
            }
            ConPhotoDetailActivity.startPreviewWithCache(activity, list, loader.getPhotoStore().getIdentify(), list.get(index),
                    125,
                    loader.getApiType(), contest.id, null,
                    pageable, contest
                    );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The footer spinner is shown only when there is an adapter and the loader is not on its last
     * page. loadMore is called in every case, so stopping at the end is left to the loader.
     */
    private void loadNextPage() {
        if (adapter != null && !loader.isLastPage()) {
            adapter.showLoading();
        }
        loader.loadMore();
    }

    private void setupScrollListeners() {
        // Removes any earlier endless listener before a new one is created, so only the newest one
        // triggers loads.
        recyclerView.removeOnScrollListener(endlessScrollListener);
        endlessScrollListener = new RecyclerViewEndlessScrollListener(layoutManager, 1, 1) {
            @Override
            public void onLoadMore(int page) {
                loadNextPage();
            }
        };

        // Uses the screen height in pixels as the back-to-top limit. A tap on the button jumps to
        // position 0.
        HeaderBackToTopScroller scroller = new HeaderBackToTopScroller(backToTopView, getResources().getDisplayMetrics().heightPixels, new BaseBackToTopScroller.OnBackToTopClickListener() {
            @Override
            public void onBackToTop() {
                recyclerView.scrollToPosition(0);
            }
        });
        recyclerView.addOnScrollListener(endlessScrollListener);
        recyclerView.addOnScrollListener(scroller);
    }

    private void setupRecyclerView() {
        // The three columns here work with the spacing below. For example, a spacing of 8px gives
        // halfSpacing 4. The list padding of 4 plus each cell's decoration offset of 4 makes gaps
        // of 8 between cells and at the edges.
        layoutManager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(layoutManager);
        // Item animations are disabled for this list.
        recyclerView.setItemAnimator(null);

        final float spacing = getResources().getDimension(R.dimen.contest_detail_photos_spacing);
        final int halfSpacing = (int) (spacing / 2f);
        recyclerView.addItemDecoration(new DetailRecyclerViewDecoration(context));
        recyclerView.setPadding(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
        setupScrollListeners();
    }

    /**
     * The positive button opens the app's market rating page. Cancel and negative only dismiss the
     * dialog.
     */
    private void showSessionErrorDialog() {
        ToastUtils.showAlertDialog(activity, activity.getSupportFragmentManager(), getText(R.string.response_error_code_113), new FotorAlertDialog.AlertDialogListener() {
            @Override
            public void onCancel(FotorAlertDialog dialog) {

            }

            @Override
            public void onNegativeClick(FotorAlertDialog dialog) {
            }

            @Override
            public void onPositiveClick(FotorAlertDialog dialog) {
                App.openMarketRating(activity);
            }
        });
    }

    @Override
    public void onLoginRequired(ContestPhotosBaseLoader loader, String errorCode) {
        // The loader's error code is passed to the host's login flow as its second argument, along
        // with LOAD_MY_PHOTOS.
        activity.performLogin(ContestDetailActivity.OpenType.LOAD_MY_PHOTOS, errorCode);
    }

    /**
     * Success and error move to the UI thread through runOnUiThread. Progress touches the holder
     * on whatever thread calls it. All three do nothing unless the page is my-photos, and a holder
     * lookup by transfer id may return null.
     */
    @Override
    public void onUploadSuccess(final IUploader uploader, UploadResult result) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!(loader instanceof MyPhotosLoader)) {
                    return;
                }
                UploadItemHolder holder = adapter.findUploadHolder(uploader.getTransferId());
                if (holder != null) {
                    holder.hideStatus();
                }
            }
        });
    }

    @Override
    public void onUploadProgress(IUploader uploader, int progress) {
        if (!(loader instanceof MyPhotosLoader)) {
            return;
        }
        UploadItemHolder holder = adapter.findUploadHolder(uploader.getTransferId());
        if (holder != null) {
            holder.showProgress(progress);
        }
    }

    @Override
    public void onUploadError(final IUploader uploader, String errorMessage) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!(loader instanceof MyPhotosLoader)) {
                    return;
                }
                UploadItemHolder holder = adapter.findUploadHolder(uploader.getTransferId());
                if (holder != null) {
                    holder.showErrorStatus(uploader.getUploadEntity().getStatus(), uploader.getUploadEntity().getErrorCode());

                    // A code-113 error shows the dialog only if a holder was found and the
                    // fragment is not paused.
                    if (ResponseCodes.isCode113(uploader.getUploadEntity().getErrorCode())) {
                        LOGGER.debug("API Was deprecated");
                        if (!paused) {
                            showSessionErrorDialog();
                        }
                    }
                }

            }
        });
    }

    @Override
    public void onLoadSuccess(ContestPhotosBaseLoader loader, ArrayList<IDetailPhotosData> list, boolean lastPage) {
        // Empty results show the no-photos view and an idle footer. A non-empty last page shows
        // "no more", and anything else keeps the loading footer.
        if (loader == this.loader && !destroyed) {
            if (adapter != null) {
                adapter.updatePhotos(loader.getPhotoStore(), list, loader.getPageType());

                setStateViews(false);
                final int listSize = list == null ? 0 : list.size();
                if (listSize == 0) {
                    setNoPhotosVisible(true);
                    adapter.showIdle();
                } else if (lastPage) {
                    adapter.showNoMoreData();
                } else {
                    adapter.showLoading();
                }
            }
        }
        // These two calls run even for stale or post-destroy results, because they sit outside the
        // loader check.
        activity.setRefreshing(false);
        endlessScrollListener.pause();
    }

    @Override
    public void onLoadFailure(ContestPhotosBaseLoader loader, @Nullable ArrayList<IDetailPhotosData> list, boolean lastPage, String error) {
        if (loader == this.loader && !destroyed) {
            if (adapter != null) {
                adapter.updatePhotos(loader.getPhotoStore(), list, loader.getPageType());
                adapter.showLoading();
                setStateViews(false);
                final int listSize = list == null ? 0 : list.size();
                if (listSize == 0) {
                    setExceptionLayoutVisible(true);
                    adapter.showIdle();
                    activity.showErrorToast(error);
                } else if (lastPage) {
                    adapter.showNoMoreData();
                } else {
                    adapter.showManualLoad();
                }
            }
        }
        activity.setRefreshing(false);
        endlessScrollListener.pause();
    }

    /**
     * Replaces the shown photos from outside the loader callbacks. It takes the last-page flag
     * from the loader itself. Null photos clear the list to an idle footer without showing the
     * no-photos view. The loader and the adapter must already be set up.
     */
    public void updatePhotos(ArrayList<IDetailPhotosData> photos) {
        boolean lastPage = loader.isLastPage();

        if (photos != null) {
            adapter.updatePhotos(loader.getPhotoStore(), photos, loader.getPageType());

            final int length = photos.size();
            if (length == 0) {
                setNoPhotosVisible(true);
                adapter.showIdle();
            } else if (lastPage) {
                adapter.showNoMoreData();
            } else {
                adapter.showLoading();
            }
        } else {
            adapter.updatePhotos(loader.getPhotoStore(), null, loader.getPageType());
            adapter.showIdle();
        }
    }

    /**
     * These accessors implement ContestDetailHost for the adapter. They return the fields as they
     * are, including nulls before setup.
     */
    @Override
    public FragmentActivity getHostActivity() {
        return activity;
    }

    @Override
    public ContestJsonObjects.ContestData getContestData() {
        return contest;
    }

    @Override
    public GridLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setNoPhotosVisible(boolean isVisible) {
        if (noPhotosView != null) {
            noPhotosView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    public void setExceptionLayoutVisible(boolean isVisible) {
        if (exceptionLayout != null) {
            exceptionLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Toggles all three state views together. Callers pass false to clear them and then turn a
     * single one back on.
     */
    public void setStateViews(boolean isVisible) {
        setExceptionLayoutVisible(isVisible);
        setLoadingVisible(isVisible);
        setNoPhotosVisible(isVisible);
    }

    public void setLoadingVisible(boolean isVisible) {
        if (loadingView != null) {
            loadingView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // bindLoader must run before setupAdapter, which reads the new loader. A MyPhotosLoader
        // gets no initial load here.
        bindLoader();
        setupAdapter();

        if (!(loader instanceof MyPhotosLoader)) {
            loader.load(false);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The refresh button hides every state view, shows the loading view and reloads through
        // the current loader.
        if (v.getId() == R.id.exception_refresh_btn) {
            setStateViews(false);
            setLoadingVisible(true);
            loader.load(false);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();

        //noinspection ConstantConditions
        activity = (ContestDetailActivity) getActivity();

        loaderFactory = activity;

        // Without arguments, page stays 0 and contest stays null. With arguments, contest.id is
        // read for the log, so a missing "contest" parcelable fails here.
        Bundle args = getArguments();
        if (args != null) {
            page = args.getInt("page");
            contest = args.getParcelable("contest");
            LOGGER.debug("currentPage : " + page + " , contestId : " + contest.id);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.contest_detail_fra_layout, container, false);
        recyclerView = (LoadMoreRecyclerView) root.findViewById(R.id.contest_detail_load_more);
        loadingView = root.findViewById(R.id.contest_detail_loading);
        exceptionLayout = root.findViewById(R.id.exception_layout);
        noPhotosView = (FotorTextView) root.findViewById(R.id.contest_no_photos_layout);
        backToTopView = (ImageView) root.findViewById(R.id.mBackToTopView);
        refreshButton = (FotorTextButton) root.findViewById(R.id.exception_refresh_btn);
        // The fragment handles the refresh button's clicks itself, in onClick.
        refreshButton.setOnClickListener(this);
        setupRecyclerView();

        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The destroyed flag keeps late loader callbacks away from the adapter. The pending
        // request is also cancelled.
        destroyed = true;
        loaderFactory = null;
        if (loader != null) {
            loader.cancelRequest();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        paused = true;
        // Upload callbacks are received only between onResume and onPause.
        UploadManager.getInstance().removeCallback(this);
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        paused = false;
        // Clearing the flag here lets a new photo be opened after returning from the detail
        // screen.
        isOpeningPhoto = false;
        UploadManager.getInstance().addCallback(this);
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Implemented by the host activity. It creates the loader for a page index.
     */
    interface LoaderFactory {
        ContestPhotosBaseLoader createLoader(int page);
    }

    class HeaderBackToTopScroller extends BaseBackToTopScroller {
        /**
         * Cached height of the item at position 0. It is 0 until that item has been seen.
         */
        int headerHeight;

        public HeaderBackToTopScroller(View backToTopView, int maxLimit, OnBackToTopClickListener onBackToTopClickListener) {
            super(backToTopView, maxLimit, onBackToTopClickListener);
        }

        // Remembers the first item's height while visible and adds it once it has scrolled away
        @Override
        protected int getScrollOffset(RecyclerView recyclerView) {
            int scrollY = recyclerView.computeVerticalScrollOffset();
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // GridLayoutManager extends LinearLayoutManager, so the cast holds for this fragment's
            // list. For example, if the cached header height is 600 and the computed offset is
            // 1200 once position 0 has scrolled off, the result is 1800.
            if (layoutManager.findFirstVisibleItemPosition() > 0) {
                scrollY = scrollY + headerHeight;
            } else {
                headerHeight = recyclerView.getChildAt(0).getHeight();
            }
            return scrollY;
        }
    }
}
