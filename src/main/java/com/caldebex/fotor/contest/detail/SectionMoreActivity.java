/*
 * Shows one section of a contest's photos in a three-column grid with pull-to-refresh, paged
 * loading and a back-to-top control. onCreate reads the contest and section index from the intent
 * and finishes when they are invalid. It then builds the views, registers for photo-change
 * broadcasts, and creates the loader and adapter. A background task loads locally recorded deleted
 * photos before the first load starts. The loader reports back through onLoadSuccess and
 * onLoadFailure, which update the adapter, the placeholder state and the footer. Tapping a photo
 * opens a detail preview built from server photo ids and a copy of the loader's paging data.
 */
package com.caldebex.fotor.contest.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.BaseActivity;
import com.caldebex.fotor.collection.paging.PlaceHolderController;
import com.caldebex.fotor.contest.ContestPhotoReceiver;
import com.caldebex.fotor.contest.detail.loader.ContestPhotosBaseLoader;
import com.caldebex.fotor.contest.photo.ConPhotoDetailActivity;
import com.caldebex.fotor.contest.records.DeletedPhotoDao;
import com.caldebex.fotor.contest.utils.ContestJsonObjects;
import com.caldebex.fotor.contest.utils.PageableData;
import com.caldebex.fotor.log.LoggerFactory;
import com.caldebex.fotor.utils.BaseBackToTopScroller;
import com.caldebex.fotorsdk.account.pojo.ContestPhotoData;
import com.caldebex.fotorsdk.account.pojo.IDetailPhotosData;
import com.caldebex.fotorsdk.uil.core.DisplayImageOptions;
import com.caldebex.fotorsdk.utils.DeviceUtils;
import com.caldebex.fotorsdk.utils.FotorAsyncTask;
import com.caldebex.fotorsdk.utils.UilAutoFitHelper;
import com.caldebex.fotorsdk.utils.UilConfig;
import com.caldebex.fotorsdk.utils.Utils;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecycleAdapter;
import com.caldebex.fotorsdk.widget.utils.CGEImageDisplayer;
import com.caldebex.fotorsdk.widget.utils.RecyclerViewEndlessScrollListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class SectionMoreActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        ContestPhotosBaseLoader.PhotoFilter, ContestPhotosBaseLoader.LoaderListener {
    private static final String TAG = SectionMoreActivity.class.getSimpleName();
    private static final LoggerFactory.Logger logger = LoggerFactory.create(TAG, LoggerFactory.LoggerType.CONSOLE);

    private ContestJsonObjects.ContestData contestData;

    /**
     * Section shown by this screen. parseIntent finishes the activity unless it is positive.
     */
    private int sectionIndex = 0;

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView photosRecyclerView;
    private GridLayoutManager gridLayoutManager;
    private PlaceHolderController placeholderController;
    private RecyclerViewEndlessScrollListener endlessScrollListener;
    private PhotoAdapter photoAdapter;

    private com.caldebex.fotor.contest.detail.LongTermMorePhotosLoader photosLoader;

    /**
     * Set in onDestroy; loader callbacks check it so that results arriving late do not touch the
     * views.
     */
    private boolean destroyed = false;
    /**
     * Set while a photo detail is being opened so further taps are ignored. onResume clears it
     * when the user returns.
     */
    private boolean loadingMore = false;

    /**
     * Deleted photos keyed by photo id. Broadcasts add to it, LoadRecordsTask replaces it with
     * stored records, and isFiltered reads it.
     */
    private SparseArray<DeletedPhotoDao.DeletedPhoto> cachedPhotos = new SparseArray<>();

    private ContestPhotoReceiver photoChangeReceiver = new ContestPhotoReceiver() {

        @Override
        public void onPhotoModified(ContestPhotoData photoData) {
        }

        @Override
        public void onPhotoDeleted(int contestId, int photoId, long deletedTime) {
            // Only deletions in this screen's contest are recorded and removed from the loaded
            // list.
            if (contestData.id == contestId) {
                cachedPhotos.put(photoId, new DeletedPhotoDao.DeletedPhoto(contestId, photoId, deletedTime));
                if (photosLoader != null) {
                    photosLoader.removeItem(photoId);
                }
            }
        }
    };

    /**
     * Resolves an id to the full photo through the loader's shared store, so it needs photosLoader
     * to exist.
     */
    private ContestPhotoData getPhotoData(int photoId) {
        return photosLoader.getPhotoStore().getPhoto(photoId);
    }

    @Override
    public boolean isFiltered(int photoId) {
        DeletedPhotoDao.DeletedPhoto item = cachedPhotos.get(photoId);
        return item != null;
    }

    /**
     * Reads the extras written by start. A missing contest, an id of zero or less, or a section of
     * zero or less (including the default 0 when the extra is absent) finishes the activity.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            contestData = intent.getParcelableExtra("extra_contest_details_data");
            sectionIndex = intent.getIntExtra("extra_contest_section", 0);
        }

        if (contestData == null || contestData.id <= 0 || sectionIndex <= 0) {
            finish();
        }
    }

    /**
     * The extra keys here must match the ones parseIntent reads.
     */
    public static void start(Context context, ContestJsonObjects.ContestData contestData, int section) {
        Intent intent = new Intent(context, SectionMoreActivity.class);
        intent.putExtra("extra_contest_details_data", contestData);
        intent.putExtra("extra_contest_section", section);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        destroyed = false;
        setContentView(R.layout.contest_section_more_activity);
        parseIntent();
        // finish() does not stop onCreate, so without this return the code below would run with
        // invalid contest data.
        if (isFinishing()) {
            return;
        }
        initViews();
        photoChangeReceiver.register(this);

        // Loader for this contest's section-more page, with the section index passed through. This
        // activity is also set as its listener.
        photosLoader = new LongTermMorePhotosLoader(this, this, contestData.id,
                ContestPhotosBaseLoader.PageType.SectionMore, sectionIndex);
        photosLoader.setListener(this);

        photoAdapter = new PhotoAdapter(this, gridLayoutManager);
        photoAdapter.setLoadMoreListener(loadMoreListener);
        photosRecyclerView.setAdapter(photoAdapter);

        // The first load starts only after the deleted-photo records are read, in
        // LoadRecordsTask.onPostExecute.
        new LoadRecordsTask().execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        photoChangeReceiver.unregister(this);
        if (photosLoader != null) {
            photosLoader.cancelRequest();
        }
        Utils.printMemoryInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadingMore = false;
    }

    private void initViews() {
        // The title combines the section index with the hot tab's label.
        setTitleWithAnimation(getString(R.string.contest_long_term_section_div, sectionIndex,
                getString(R.string.contest_tab_hot)));
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.contest_detail_swiperefresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setProgressBackgroundColor(android.R.color.white);
        refreshLayout.setColorSchemeResources(R.color.swiperefresh_progress_color1, R.color.swiperefresh_progress_color2, R.color.swiperefresh_progress_color3, R.color.swiperefresh_progress_color4, R.color.swiperefresh_progress_color5);

        placeholderController = new PlaceHolderController(this, this, "");
        placeholderController.showState(-3);

        photosRecyclerView = (RecyclerView) findViewById(R.id.contest_detail_main_recyclerview);

        gridLayoutManager = new GridLayoutManager(this, 3);
        photosRecyclerView.setLayoutManager(gridLayoutManager);

        // Scrolling near the end and the adapter's load-more footer both lead to loadNextPage.
        endlessScrollListener = new RecyclerViewEndlessScrollListener(gridLayoutManager, 0, 1) {

            @Override
            public void onLoadMore(int page) {
                loadNextPage();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                logger.debug("On scroll state changed: " + newState);
            }
        };
        photosRecyclerView.addOnScrollListener(endlessScrollListener);
        // Half the spacing as list padding, plus half on every side of each item, makes edge gaps
        // equal to the gaps between items. For example, 8 px spacing gives 4 px padding and 4 px
        // item offsets: 4 + 4 = 8 between neighbours and 4 + 4 = 8 at the edges.
        int padding = (int) (getResources().getDimension(R.dimen.contest_detail_photos_spacing) / 2);
        photosRecyclerView.addItemDecoration(new SpacingDecoration());
        photosRecyclerView.setPadding(padding, padding, padding, padding);

        BaseBackToTopScroller.SimpleBackToTopScroller backToTopScroller = new BaseBackToTopScroller.SimpleBackToTopScroller(
                findViewById(R.id.mBackToTopView), DeviceUtils.getScreenHeight(), new BaseBackToTopScroller.OnBackToTopClickListener() {
            @Override
            public void onBackToTop() {
                photosRecyclerView.scrollToPosition(0);
            }
        });
        photosRecyclerView.addOnScrollListener(backToTopScroller);
    }

    @Override
    protected void onActionBarBackClick() {
        super.onActionBarBackClick();
        // The action bar's back button behaves like the system back key.
        onBackPressed();
    }

    @Override
    public void onRefresh() {
        // Resets the loader's paging before reloading. Without a loader, only the spinner is
        // stopped.
        if (photosLoader != null) {
            photosLoader.reset();
            photosLoader.load(true);
        } else {
            refreshLayout.setRefreshing(false);
        }
    }

    private LoadMoreRecycleAdapter.OnLoadMoreListener loadMoreListener = new LoadMoreRecycleAdapter.OnLoadMoreListener() {

        @Override
        public void onLoadMore() {
            loadNextPage();
        }
    };

    /**
     * The loading footer appears only when more pages remain, but loadMore is called either way
     * and the loader decides what to do.
     */
    private void loadNextPage() {
        if (photoAdapter != null && !photosLoader.isLastPage()) {
            photoAdapter.showLoading();
        }
        photosLoader.loadMore();
    }

    /**
     * Replaces the adapter's list with the loader's data. An empty result shows placeholder state
     * -2 with an idle footer. Otherwise it shows state 0, with a no-more-data footer on the last
     * page or a loading footer before it.
     */
    @Override
    public void onLoadSuccess(ContestPhotosBaseLoader loader, ArrayList<IDetailPhotosData> data, boolean lastPage) {
        if (destroyed) {
            return;
        }
        if (photoAdapter != null) {
            photoAdapter.setPhotos(data);
            if (data == null || (data != null && data.size() == 0)) {
                placeholderController.showState(-2);
                photoAdapter.showIdle();
            } else {
                placeholderController.showState(0);
                if (lastPage) {
                    photoAdapter.showNoMoreData();
                } else {
                    photoAdapter.showLoading();
                }
            }
        }

        // The refresh spinner stops and the endless-scroll listener is paused after every result.
        refreshLayout.setRefreshing(false);
        endlessScrollListener.pause();
    }

    @Override
    public void onLoadFailure(ContestPhotosBaseLoader loader, @Nullable ArrayList<IDetailPhotosData> data, boolean isEmpty, String exception) {
        if (!destroyed) {
            if (photoAdapter != null) {
                photoAdapter.setPhotos(data);
                photoAdapter.showLoading();
                if (data == null || (data != null && data.size() == 0)) {
                    placeholderController.showState(-1);
                    photoAdapter.showIdle();
                } else {
                    if (isEmpty) {
                        photoAdapter.showNoMoreData();
                    } else {
                        photoAdapter.showManualLoad();
                    }
                }
            }
        }

        refreshLayout.setRefreshing(false);
        endlessScrollListener.pause();
    }

    @Override
    public void onLoginRequired(ContestPhotosBaseLoader loader, String exception) {
        // non-op
    }

    /**
     * Only Server-type photos contribute ids to the preview list. The detail screen gets a new
     * PageableData built from the loader's, with its cursor set to the section index. If this
     * throws, the exception is printed and loadingMore stays set until onResume.
     */
    private void openPhotoDetail(ArrayList<IDetailPhotosData> photos, int select) {
        if (loadingMore) {
            return;
        }

        if (photos != null && photos.size() > 0) {
            loadingMore = true;

            ArrayList<Integer> ids = new ArrayList<>();
            for (IDetailPhotosData photosData : photos) {
                if (photosData.getDataType() == IDetailPhotosData.DataType.Server) {
                    ids.add(photosData.getPhotoId());
                }
            }
            try {
                PageableData pageable = photosLoader.getPageableData();
                pageable = new PageableData(pageable);
                pageable.setCurrentCursor(sectionIndex);
                String storeKey = photosLoader.getPhotoStore().getIdentify();

                ConPhotoDetailActivity.startPreviewWithCache(this, ids, storeKey, ids.get(select), 125, photosLoader.getApiType(), contestData.id,
                        null, pageable, contestData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Load-more grid adapter without a header; onCreateHeaderViewHolder returns null and header
     * binding does nothing.
     */
    private class PhotoAdapter extends LoadMoreRecycleAdapter {
        private final UilAutoFitHelper imageHelper;
        private ArrayList<IDetailPhotosData> photos = new ArrayList<>();

        protected PhotoAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
            super(context, layoutManager, false);

            DisplayImageOptions options = UilConfig.getDefaultDisplayOptionsBuilder()
                    .displayer(new CGEImageDisplayer(this.context)).build();
            imageHelper = new UilAutoFitHelper(options);

            // Starts with an idle footer until the first load result arrives.
            showIdle();
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            View itemView = inflater.inflate(R.layout.contest_detail_photos_item, parent, false);
            return new PhotoViewHolder(itemView);
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            return null;
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, int realItemCount) {
            PhotoViewHolder vh = (PhotoViewHolder) holder;
            IDetailPhotosData detailPhotosData = photos.get(position);
            ContestPhotoData photoData = getPhotoData(detailPhotosData.getPhotoId());

            ContestPhotoData vhData = null;
            if (vh.photoData != null) {
                vhData = getPhotoData(vh.photoData.getPhotoId());
            }
            if (vhData == null || !TextUtils.equals(vhData.getThumbPhotoUrl(), photoData.getThumbPhotoUrl())) {
                imageHelper.displayImage(photoData.getThumbPhotoUrl(), vh.imageView);
            }

            vh.photoData = detailPhotosData;
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

        }

        @Override
        public int getDataCount() {
            return photos.size();
        }

        /**
         * Keeps a reference to the caller's list rather than copying it. Null becomes an empty
         * list so getDataCount and binding never see null.
         */
        public void setPhotos(ArrayList<IDetailPhotosData> photos) {
            this.photos = photos;
            if (this.photos == null) {
                this.photos = new ArrayList<>();
            }
            notifyDataSetChanged();
        }

        private class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private IDetailPhotosData photoData;
            private ImageView imageView;

            public PhotoViewHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
                imageView = (ImageView) itemView.findViewById(R.id.contest_detail_photo_imageview);
            }

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The position is found by looking up the bound item in the adapter's current
                // list.
                int position = photos.indexOf(photoData);
                openPhotoDetail(photos, position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }

    }

    /**
     * Runs in the background to prune expired deletion records for this contest and then load the
     * rest into cachedPhotos. Exceptions are swallowed, and onPostExecute starts the first load
     * either way.
     */
    private class LoadRecordsTask extends FotorAsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                DeletedPhotoDao.clearExpired(SectionMoreActivity.this, contestData.id);
                SparseArray<DeletedPhotoDao.DeletedPhoto> cached = DeletedPhotoDao.getDeletedPhotos(
                        SectionMoreActivity.this, contestData.id);
                cachedPhotos = cached;
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            photosLoader.load(false);
        }
    }

    /**
     * Gives every item half the spacing on all four sides, which, together with the list padding,
     * makes all gaps equal.
     */
    private class SpacingDecoration extends RecyclerView.ItemDecoration {
        private float spacing;
        private int halfSpacing;

        public SpacingDecoration() {
            spacing = getResources().getDimension(R.dimen.contest_detail_photos_spacing);
            halfSpacing = (int) (spacing / 2);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Offsets are applied only once the adapter exists; before that, the default offsets
            // are used.
            if (photoAdapter != null) {
                outRect.left = halfSpacing;
                outRect.right = halfSpacing;
                outRect.top = halfSpacing;
                outRect.bottom = halfSpacing;
            } else
                super.getItemOffsets(outRect, view, parent, state);
        }
    }
}
