/*
 * Shows a paged, vertically scrolling list of the users who favorited one photo; the photo id and
 * a mode flag arrive as intent extras that start writes. onCreate wires the list, an adapter that
 * shares the collectors list, a scroll listener, the adapter's load-more hook and a
 * pull-to-refresh controller, and all of them funnel into loadCollectors. loadCollectors requests
 * pages of 10, keyed by page number and by the favorite timestamp of the last held row. Results
 * are appended, and a refresh first clears the list and, in collect mode, inserts the signed-in
 * user's own row built from local favorite state. The fields page, fansListData and loadingMore
 * carry paging state between calls, and because the adapter reads collectors directly, every
 * change is followed by notifyDataSetChanged.
 */
package com.caldebex.fotor.contest.fans;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.BaseActivity;
import com.caldebex.fotor.account.utils.AccountSessionHelper;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.collection.paging.PlaceHolderController;
import com.caldebex.fotor.contest.favorite.PhotoFavoriteManager;
import com.caldebex.fotor.db.PhotoFavStatusColumns;
import com.caldebex.fotor.log.LoggerFactory;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.account.pojo.FansData;
import com.caldebex.fotorsdk.account.pojo.UserInfo;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.widget.RecyclerItemClickListener;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecycleAdapter;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecyclerView;
import com.caldebex.fotorsdk.widget.utils.RecyclerViewEndlessScrollListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CollectorsActivity extends BaseActivity implements RecyclerItemClickListener.OnItemClickListener {

    private final String TAG = CollectorsActivity.class.getSimpleName();
    private final LoggerFactory.Logger logger = LoggerFactory.create(TAG, LoggerFactory.LoggerType.CONSOLE);

    /**
     * Intent extra keys: start writes them and onCreate reads them back, defaulting to 0 and false
     * when they are absent.
     */
    public static final String EXTRA_PHOTO_ID = "EXTRA_PHOTO_ID";
    public static final String EXTRA_IS_COLLECT = "EXTRA_IS_COLLECT";

    private LoadMoreRecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private CollectorsAdapter adapter;
    private RecyclerViewEndlessScrollListener scrollListener;

    private PlaceHolderController refreshStateController;
    /**
     * Last page number that loaded successfully; a load-more requests page + 1.
     */
    private int page;
    /**
     * Blocks overlapping load-more requests: it is set before a load-more is sent and cleared in
     * both callbacks, but refreshes never set or check it.
     */
    private boolean loadingMore;

    private int photoId;
    /**
     * When true, a refresh puts the signed-in user's own favorite row first, built from local
     * state rather than from the server.
     */
    private boolean collectMode;

    /**
     * Paging info from the last successful response; it stays null until then, so the first
     * load-more is never stopped by the end-of-list check.
     */
    private FansListData fansListData;
    /**
     * Shared by reference with the adapter, which binds and counts rows from it, so it is changed
     * in place and never reassigned.
     */
    private List<FansData> collectors = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contest_imagepreview_collectors_activity);

        Intent intent = getIntent();
        photoId = intent.getIntExtra(EXTRA_PHOTO_ID, 0);
        collectMode = intent.getBooleanExtra(EXTRA_IS_COLLECT, false);
        recyclerView = (LoadMoreRecyclerView) findViewById(R.id.contest_imagepreview_collectors_rv);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(null);

        // The current time passed here is the reference the adapter measures each favorite's age
        // against; onResume replaces it.
        adapter = new CollectorsAdapter(this, layoutManager, collectors, System.currentTimeMillis());
        recyclerView.setAdapter(adapter);
        adapter.setLoadMoreListener(new LoadMoreRecycleAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadCollectors(false, false);
            }
        });
        scrollListener = new RecyclerViewEndlessScrollListener(layoutManager, 0, 1) {
            @Override
            public void onLoadMore(int current_page) {
                // The page argument from the listener is ignored because the page is tracked in
                // this class; loadingMore stops this and the adapter's hook from sending two
                // requests at once.
                loadCollectors(false, false);
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, this));

        refreshStateController = new PlaceHolderController(this, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from page 1 with the state UI shown, the same call that
                // onCreate makes right after.
                loadCollectors(true, true);
            }
        }, "");
        refreshStateController.showState(0);
        loadCollectors(true, true);

        setTitleWithAnimation(getText(R.string.user_photo_be_likes));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new reference time plus a full rebind keeps the relative favorite times current after
        // the user returns to the screen.
        adapter.setTimestamp(System.currentTimeMillis());
        adapter.notifyDataSetChanged();
    }

    /**
     * Loads one page: a refresh restarts at page 1 and replaces the list, and otherwise the next
     * page is appended, while isShowStateUI only picks the placeholder state shown during the
     * request. A load-more returns early when one is already in flight, or when the last response
     * has reached its last page, so currentPage 3 of totalPage 3 pauses the scroll listener and
     * sends nothing. Refreshes skip both checks.
     */
    private void loadCollectors(final boolean isShowStateUI, final boolean isRefresh) {
        final int requestPage;
        if (isRefresh) {
            requestPage = 1;
        } else {
            // This is the page sent to the server, and page only advances to it on success, so a
            // failed load-more retries the same page.
            requestPage = page + 1;
            if (loadingMore) {
                return;
            }
            if (fansListData != null && fansListData.getCurrentPage() >= fansListData.getTotalPage()) {
                scrollListener.pause();
                return;//load more finished
            }
            loadingMore = true;
            adapter.showLoading();
        }

        if (isShowStateUI) {
            refreshStateController.showState(-3);
        } else {
            refreshStateController.showState(0);
        }

        // The server pages by the timestamp of the last row held, 0 when empty or refreshing. After a refresh
        // that added the user's own row, this key comes from that local row.
        long lastOrderId = 0;
        if (!isRefresh && collectors.size() > 0) {
            lastOrderId = collectors.get(collectors.size() - 1).getFavoriteTimestamp();
        }

        // The page size is fixed at 10.
        ApiRequest.fetchFavoriteUsersWithPhotoID(photoId, requestPage, 10, lastOrderId,
                new ApiCenter.Callback2<FansDataResponse>() {
                    @Override
                    public void onSuccessed(FansDataResponse response) {
                        if (!isRefresh) {
                            // Only a load-more sets loadingMore, so only a load-more clears it
                            // here.
                            loadingMore = false;
                        }
                        if (response.isSuccess()) {
                            // The signed-in user's locally stored favorite state for this photo;
                            // it stays null without an open session, which turns off both the
                            // own-row insert and the filtering below.
                            PhotoFavStatusColumns.PhotoFavoriteData selfFavData = null;
                            if (Session.isSessionOpend()) {
                                String uid = Session.getActiveSession().getUID();
                                selfFavData = PhotoFavoriteManager.getInstance().findServerFavorite(uid, photoId);
                            }
                            if (isRefresh) {
                                // The list is cleared only when the response arrives, so the old
                                // rows stay visible while a refresh runs.
                                collectors.clear();
                                // 判断是否有自己的数据
                                if (collectMode && Session.hasUserInfo() && selfFavData != null && selfFavData.isFavorite()) {
                                    FansData userData = new FansData();
                                    userData.setFavoriteTimestamp(selfFavData.getFavoriteTimestamp());
                                    // If any profile lookup throws, the row falls back to the
                                    // default nickname, no avatar and the session uid, and role
                                    // and photographer flag keep FansData's defaults.
                                    try {
                                        UserInfo userInfo = Session.getActiveSession().getUserInfo();
                                        userData.setNickname(userInfo.getProfile().getNickname());
                                        userData.setHeaderUrl(userInfo.getProfile().getHeaderUrl());
                                        userData.setUid(Session.getActiveSession().getUID());
                                        userData.setPhotographerFlag(Session.tryToGetAuditInfoIsPass());
                                        userData.setRole(userInfo.getProfile().getRole());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        userData.setNickname(CollectorsActivity.this.getResources().getString(R.string.account_personal_default_nickname));
                                        userData.setHeaderUrl(null);
                                        userData.setUid(Session.getActiveSession().getUID());
                                    }
                                    collectors.add(userData);
                                }

                                // The empty state is chosen only when the server returned no rows
                                // and no own row was added, so a user who is the only one to
                                // favorite the photo still sees a list.
                                if (!response.hasData() && collectors.size() == 0) {
                                    refreshStateController.showState(-2);
                                } else {
                                    refreshStateController.showState(0);
                                }
                                // The endless-scroll listener is reset together with the cleared
                                // list.
                                scrollListener.reset();
                            }

                            if (response.hasData()) {
                                ArrayList<FansData> users = response.getData().getData();
                                // When the local state says the user has unfavorited, or the user's
                                // own row is placed locally, any server row for the user is removed from this page.
                                if (selfFavData != null && (!selfFavData.isFavorite() || (collectMode && Session.hasUserInfo()))) { // 删除服务器存在的自己的点赞数据
                                    Iterator<FansData> iterator = users.iterator();
                                    while (iterator.hasNext()) {
                                        FansData next = iterator.next();
                                        // Rows are matched on the uid stored in the local record;
                                        // rows with an empty uid are never removed.
                                        if (!TextUtils.isEmpty(next.getUid()) && next.getUid().equals(selfFavData.getFavoriteCollectorUID())) {
                                            iterator.remove();
                                        }
                                    }
                                }
                                // Rows are appended to the shared list in place, and the adapter
                                // picks them up through the notify below.
                                CollectorsActivity.this.collectors.addAll(users);
                            }
                            adapter.notifyDataSetChanged();

                            // last page reached
                            if (response.getData().getCurrentPage() >= response.getData().getTotalPage()) {
                                if (collectors.size() > 0) {
                                    adapter.showNoMoreData();
                                } else {
                                    adapter.showIdle();
                                }
                            }

                            page = requestPage;
                            // This is kept for the end-of-list guard that the next load-more
                            // checks.
                            fansListData = response.getData();
                        } else {
                            // A response that reports failure pauses scrolling for both refreshes
                            // and load-mores, and leaves the list and page unchanged.
                            refreshStateController.showState(-1);
                            scrollListener.pause();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        // A failed load-more keeps page unchanged and switches the footer to
                        // manual load, so the next try asks for the same page; a failed refresh
                        // leaves the current rows in place.
                        refreshStateController.showState(-1);
                        if (!isRefresh) {
                            loadingMore = false;
                            adapter.showManualLoad();
                            scrollListener.pause();
                        }
                    }
                }
        );
    }

    private void showUserProfile(FansData fansData) {
        // The signed-in user's own row opens their own profile instead of the public one.
        if (Session.isCurrentUser(fansData.getUid())) {
            AccountSessionHelper.openMyProfile(this);
        } else {
            AccountSessionHelper.openUserProfile(this, fansData.getUid(),
                    fansData.getNickname(), fansData.getHeaderUrl());
        }
    }

    /**
     * Packs the photo id and the collect mode into the extras that onCreate reads.
     */
    public static void start(Activity context, int photoId, boolean isCollect) {
        Intent intent = new Intent(context, CollectorsActivity.class);
        intent.putExtra(EXTRA_PHOTO_ID, photoId);
        intent.putExtra(EXTRA_IS_COLLECT, isCollect);
        context.startActivity(intent);
    }

    @Override
    protected void onActionBarBackClick() {
        onBackPressed();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Positions outside 0 to getDataCount() - 1 are dropped before they are turned into a data
        // index.
        if (position < 0 || position >= adapter.getDataCount()) return;

        // Converts the adapter position into an index into collectors, the same index the adapter
        // binds by.
        int index = adapter.toDataPosition(position);
        FansData fansData = collectors.get(index);
        showUserProfile(fansData);
    }

}
