/*
 * Shows a paginated, pull-to-refresh feed in a RecyclerView and handles the follow, photo, report,
 * share and navigation callbacks its adapter raises. Loading is asynchronous: loadData asks the
 * loader for a page, and results come back through the shared FeedResultDispatcher into
 * onFeedResult. onFeedResult fills the adapter, picks one of four screen states (loading, content,
 * empty, error) and may chain another page request. Subclasses supply the adapter, loader, empty
 * views and feed-type filter. Listener registration follows the lifecycle: session receiver from
 * onCreate to onDestroy, dispatcher and follows listeners from onCreateView to onDestroyView.
 */
package com.caldebex.fotor.post;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.HomeBaseFragment;
import com.caldebex.fotor.account.utils.AccountSessionHelper;
import com.caldebex.fotor.account.utils.ToastUtils;
import com.caldebex.fotor.collection.paging.CollectionCache;
import com.caldebex.fotor.contest.ReportDialogFragment;
import com.caldebex.fotor.contest.favorite.PhotoFavoriteManager;
import com.caldebex.fotor.contest.fans.CollectorsActivity;
import com.caldebex.fotor.contest.follows.FollowsChangeListener;
import com.caldebex.fotor.contest.follows.FollowsManager;
import com.caldebex.fotor.contest.photo.BasePhotoDetailMenu;
import com.caldebex.fotor.contest.photo.ContestPhotoCallback;
import com.caldebex.fotor.contest.photo.ConPhotoDetailActivity;
import com.caldebex.fotor.contest.photo.ContestPhotoActions;
import com.caldebex.fotor.contest.photo.PhotoStatusDetailActivity;
import com.caldebex.fotor.contest.topic.TopicActivity;
import com.caldebex.fotor.contest.utils.ContestJsonObjects;
import com.caldebex.fotor.contest.utils.ContestPhotoForwarder;
import com.caldebex.fotor.inspire.InspirationActivity;
import com.caldebex.fotor.inspire.group.GroupHelper;
import com.caldebex.fotor.log.LoggerFactory;
import com.caldebex.fotor.post.entities.ShowTypedItem;
import com.caldebex.fotor.post.entities.UserBean;
import com.caldebex.fotor.post.entities.feed.FeedFollowEntity;
import com.caldebex.fotor.post.entities.feed.PhotoBean;
import com.caldebex.fotor.post.impression.ImpressionListener;
import com.caldebex.fotor.post.loader.FeedDataRequester;
import com.caldebex.fotor.post.loader.FeedResult;
import com.caldebex.fotor.post.loader.FeedResultDispatcher;
import com.caldebex.fotor.post.loader.FeedTaskAttribute;
import com.caldebex.fotor.post.widget.FeedSectionSpearator;
import com.caldebex.fotor.search.SearchPhotoResultActivity;
import com.caldebex.fotor.widget.SectionSeparator;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.account.SessionChangeReceiver;
import com.caldebex.fotorsdk.account.pojo.ContestPhotoData;
import com.caldebex.fotorsdk.api.ApiCommonParams;
import com.caldebex.fotorsdk.api.ResponseCodes;
import com.caldebex.fotorsdk.app.FotorAlertDialog;
import com.caldebex.fotorsdk.jump.JumpUtils;
import com.caldebex.fotorsdk.share.ShareActivity;
import com.caldebex.fotorsdk.share.card.SharePicDetailParams;
import com.caldebex.fotorsdk.widget.FotorTextButton;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecyclerView;
import com.caldebex.fotorsdk.widget.utils.RecyclerViewEndlessScrollListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class FeedHomeListFragment extends HomeBaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        ImpressionListener<ShowTypedItem>, FeedListCallback, UserFollowView, SectionSeparator.SectionSeparatorListener,
        FeedResultDispatcher.FeedResultListener, ContestPhotoCallback<FeedFollowEntity>,
        BasePhotoDetailMenu.ActionListener<FeedFollowEntity>, FollowsChangeListener {

    private final String TAG = FeedHomeListFragment.class.getSimpleName();
    private final LoggerFactory.Logger logger = LoggerFactory.create(TAG, LoggerFactory.LoggerType.CONSOLE);

    /**
     * User ids recorded by onErrorShown and read back by isFollowing; each key is stored as its
     * own value, so the map works as a set.
     */
    protected Map<String, String> markedIds;

    /**
     * Threshold, in elapsed-realtime milliseconds, that onFragmentInvisible compares against to
     * decide whether to jump to the top and refresh.
     */
    private final long refreshIntervalMillis = 60000L;
    /**
     * Starts at -1, which matches no STATE_ constant, so the first setViewState call always
     * applies its visibilities.
     */
    private int currentState = -1;
    /**
     * Timestamp set in onFragmentVisible; -1 until then, which makes onFragmentInvisible skip the
     * elapsed-time check.
     */
    private long hiddenTime = -1;

    protected final int STATE_LOADING = 0;
    protected final int STATE_CONTENT = 1;
    protected final int STATE_EMPTY = 2;
    protected final int STATE_ERROR = 3;

    protected FeedDataRequester loader;
    /**
     * Set when showPhotos opens a preview and cleared in onResume, so repeated taps open at most
     * one preview until the fragment resumes.
     */
    private boolean clickLocked;

    /**
     * Item ids added by onImpressionRecorded; shouldRecordImpression answers by membership in this
     * set.
     */
    private Set<Integer> itemIdSet = new HashSet<Integer>();
    /**
     * Holds the last result from onFeedResult; loadData reads its hasMore flag to decide whether a
     * type 2 request is sent.
     */
    protected FeedResult loadResult = new FeedResult();
    protected FeedTaskAttribute attribute;

    protected View editBodyContainer;
    protected View exceptionLayout;
    protected SwipeRefreshLayout refreshLayout;
    protected LoadMoreRecyclerView recyclerView;
    protected FeedAdapter adapter;

    protected LinearLayoutManager layoutManager;
    protected RecyclerViewEndlessScrollListener scrollListener;

    protected FeedStateListener stateListener;
    protected View loadingLayout;
    protected View noFeedLayout;
    protected FotorTextView noFeedInfoText;
    protected FotorTextView noFeedDescriptionText;
    protected FotorTextButton noFeedFollowButton;

    protected FotorTextButton exceptionRefreshButton;

    /**
     * Applies one of the STATE_ constants by setting all five layouts at once, so exactly the
     * views for that state show. A repeat of the current state returns early. Any unknown value
     * falls into the content case. Loading and error both hide refreshLayout, so pull-to-refresh
     * is only available in the content and empty states.
     */
    protected void setViewState(int state) {
        if (currentState == state) {
            return;
        }

        int refreshVisibility = View.GONE;
        int recyclerVisibility = View.GONE;
        int exceptionVisibility = View.GONE;
        int loadingVisibility = View.GONE;
        int feedEmptyVisibility = View.GONE;

        switch (state) {
            case STATE_LOADING:
                loadingVisibility = View.VISIBLE;
                break;

            case STATE_CONTENT:
            default:
                refreshVisibility = View.VISIBLE;
                recyclerVisibility = View.VISIBLE;
                break;

            case STATE_EMPTY:
                refreshVisibility = View.VISIBLE;
                feedEmptyVisibility = View.VISIBLE;
                break;

            case STATE_ERROR:
                exceptionVisibility = View.VISIBLE;
                break;
        }
        refreshLayout.setVisibility(refreshVisibility);
        recyclerView.setVisibility(recyclerVisibility);
        exceptionLayout.setVisibility(exceptionVisibility);
        loadingLayout.setVisibility(loadingVisibility);
        noFeedLayout.setVisibility(feedEmptyVisibility);
        currentState = state;
    }

    /**
     * Restarts loading from scratch. Without an active session it shows the error screen instead
     * of requesting. A running pull-to-refresh spinner is stopped first, so only the full-screen
     * loading view shows. Then the list jumps to position 0 and a type 1 request is sent.
     */
    private void reloadFeed() {
        if (Session.getActiveSession() == null) {
            setViewState(STATE_ERROR);
            return;
        }
        //拉取新数据，取消自动刷新
        boolean isCurrentRefresh = refreshLayout.isRefreshing();
        if (isCurrentRefresh) {
            showRefreshing(false);
        }
        //加载中
        setViewState(STATE_LOADING);
        recyclerView.scrollToPosition(0);
        loadData(1);
    }

    /**
     * Listens for session broadcasts; only a change with what equal to 0 resets the feed.
     */
    private SessionChangeReceiver sessionListener = new SessionChangeReceiver() {

        @Override
        public void onSessionChanged(Session session, int what) {
            if (what == 0) {
                FeedHomeListFragment.this.resetFeed();
            }
        }
    };

    /**
     * Does nothing while loader is null, which is the case before onCreateView and after
     * onDestroyView. Otherwise it tells the host, resets the loader, empties the adapter, lets the
     * subclass clear its own adapter state, and reloads.
     */
    private void resetFeed() {
        if (loader == null) {
            return;
        }
        if (stateListener != null) {
            stateListener.onFeedReset();
        }
        loader.reset();
        adapter.clearItems();
        clearAdapter();
        reloadFeed();
    }

    /**
     * Removes the previous listener before creating a new one, so repeated setup never leaves two
     * listeners firing load-more requests. The page number passed to onLoadMore is ignored; every
     * trigger becomes a type 2 request and loadData decides whether it is sent.
     */
    private void setupScrollListener() {
        recyclerView.removeOnScrollListener(scrollListener);
        scrollListener = new RecyclerViewEndlessScrollListener(layoutManager, 0, 1) {
            @Override
            public void onLoadMore(int nextPage) {
                loadData(2);
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * setupAdapter must assign adapter before the listener setters below run, since they call
     * methods on it. The item animator is turned off so notifyDataSetChanged redraws without
     * animation. The section separator calls back into shouldDrawSeparator for each position.
     */
    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(getActivity());
        setupAdapter();
        adapter.setImpressionListener(this);
        adapter.setActionListener(this);
        adapter.setDetailListener(this);
        adapter.setPhotoListener(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(null);
        Rect rect = new Rect(0,0,0,0);
        recyclerView.addItemDecoration(new FeedSectionSpearator(getContext(), LinearLayoutManager.VERTICAL, this, R.drawable.feed_divider_drawable, rect));
        setupScrollListener();
    }

    /**
     * Looks up every view from the feed layout and wires the click and refresh listeners.
     * setupEmptyViews runs after the no-feed views are bound, so a subclass can fill in their
     * text.
     */
    private void bindViews(View rootView) {
        editBodyContainer = rootView.findViewById(R.id.edit_body_container);
        editBodyContainer.setVisibility(View.GONE);
        exceptionLayout = rootView.findViewById(R.id.exception_layout);
        loadingLayout = rootView.findViewById(R.id.feed_loading);
        noFeedLayout = rootView.findViewById(R.id.no_feed_layout);
        noFeedInfoText = rootView.findViewById(R.id.no_feed_info);
        noFeedDescriptionText = rootView.findViewById(R.id.no_feed_description);
        noFeedFollowButton = rootView.findViewById(R.id.no_feed_follow_btn);
        noFeedFollowButton.setOnClickListener(this);
        setupEmptyViews();
        exceptionRefreshButton = rootView.findViewById(R.id.exception_refresh_btn);
        exceptionRefreshButton.setOnClickListener(this);
        recyclerView = (LoadMoreRecyclerView) rootView.findViewById(R.id.recycler);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.feed_refresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        refreshLayout.setColorSchemeResources(R.color.swiperefresh_progress_color1,
                R.color.swiperefresh_progress_color2, R.color.swiperefresh_progress_color3,
                R.color.swiperefresh_progress_color4, R.color.swiperefresh_progress_color5);
    }

    /**
     * Subclass hook that fills the no-feed texts and button, called from bindViews.
     */
    protected abstract void setupEmptyViews();

    /**
     * Subclass hook called by resetFeed after adapter.clearItems.
     */
    protected abstract void clearAdapter();

    /**
     * Must assign the adapter field; initRecyclerView uses it right after this call.
     */
    protected abstract void setupAdapter();

    /**
     * Called once per onCreateView; the returned requester receives every loadData request.
     */
    protected abstract FeedDataRequester createLoader();

    /**
     * onActivityResult only acts on results whose request code equals this value.
     */
    abstract int getRequestCode();

    /**
     * The dispatcher is a shared instance, so each fragment gets every result; results whose feed
     * type fails this check are ignored in onFeedResult.
     */
    protected abstract boolean isFeedTypeSupported(FeedType feedType);

    /**
     * Called from scrollToTop after the list has been moved back to the top.
     */
    protected abstract void refreshData();

    /**
     * For a follow without an active session, it shows an error toast and cancels the callback.
     * With a session, it confirms the callback first and then sends the follow request. An
     * unfollow always goes through a confirmation dialog first.
     */
    private void handleFollow(boolean isFollow, String userId, FollowCallback callback) {
        onFollowStateChanged(isFollow, userId);
        if (isFollow) {
            if (Session.getActiveSession() == null) {
                ToastUtils.showError(getActivity(), "1005");
                if (callback != null) {
                    callback.onCancel();
                }
            } else {
                callback.onConfirm();
                FollowHelper.followUser(getActivity(), isFollow, userId, callback);
            }
        } else {
            FollowHelper.confirmUnfollow(getActivity(), getChildFragmentManager(),
                    getString(R.string.fotor_unfollow_confirm_text), userId, callback);
        }
    }

    private void onUserMenuAction(UserBean user) {

    }

    private void onFollowStateChanged(boolean isFollow, String userId) {

    }

    /**
     * Implemented by the host activity and picked up in onAttach; cleared in onDestroyView.
     */
    public interface FeedStateListener {
        public void onRefreshStateChanged(boolean requiresRefresh);

        public void onFeedReset();
    }

    protected void showRefreshing(boolean show) {
        refreshLayout.setRefreshing(show);
    }

    @Override
    public void onFragmentVisible() {
        // Records when the fragment became visible; onFragmentInvisible measures from this
        // timestamp.
        hiddenTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onFragmentInvisible() {
        if (hiddenTime > 0) {
            long durationTime = SystemClock.elapsedRealtime() - hiddenTime;
            if (durationTime > refreshIntervalMillis) {
                scrollToTop(true);
            }
        }
        //如果当前状态没有数据，重设状态
        if (adapter.getDataCount() <= 0 && stateListener != null) {
            stateListener.onFeedReset();
        }
    }

    @Override
    public boolean scrollToTop(boolean canSmoothScroll) {
        //回到listview顶部，并刷新数据
        boolean canScroll = scrollRecyclerToTop(false);
        if (canScroll) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    refreshData();
                }
            });
        }
        return canScroll;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Session session = Session.getActiveSession();
        if (session != null) {
            setViewState(STATE_LOADING);
            loadData(0);
        } else {
            setViewState(STATE_ERROR);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == getRequestCode()) {
            if (resultCode == Activity.RESULT_OK) {
                String photoId = data.getStringExtra("select_id");
                if (adapter != null) {
                    int position = adapter.findPositionById(photoId);
                    if (position > -1) {
                        layoutManager.scrollToPosition(position);
                    }
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FeedStateListener) {
            stateListener = (FeedStateListener) context;
        }

    }

    /**
     * Only the retry button and the empty-feed follow button reach here. The retry button reloads;
     * the follow button opens the recommended-users screen. The click is passed to analytics after
     * either case.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exception_refresh_btn:
                reloadFeed();
                break;
            case R.id.no_feed_follow_btn:
                startActivity(new Intent(getActivity(), RecommendUsersActivity.class));
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionListener.registerSessionReceiver(getContext());
        markedIds = new HashMap<String, String>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FollowsManager.getInstance().addListener(this);
        FeedResultDispatcher.getInstance().addListener(this);
        View rootView = inflater.inflate(R.layout.feed_page_layout, container, false);
        bindViews(rootView);
        initRecyclerView();
        loader = createLoader();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sessionListener.unregisterSessionReceiver(getContext());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stateListener = null;
        if (loader != null) {
            loader.cancelLoad();
            loader = null;
        }
        FollowsManager.getInstance().removeListener(this);
        FeedResultDispatcher.getInstance().removeListener(this);
    }

    /**
     * With no open session the comparison is against null, so the result is true only when
     * targetUserId is null as well.
     */
    protected boolean isCurrentUser(String targetUserId) {
        String userId = Session.isSessionOpend() ? Session.getActiveSession().getUID() : null;
        return TextUtils.equals(targetUserId, userId);
    }

    @Override
    public void onResume() {
        // Releases the lock set by showPhotos once the user returns from the preview.
        super.onResume();
        clickLocked = false;
    }

    @Override
    public void onLoadComplete() {

    }

    @Override
    public boolean shouldDrawSeparator(int position) {
        if (adapter != null) {
            if(position < adapter.getDataCount()) {
                int viewType = adapter.getDataItemViewType(position);
                if (viewType == 15 || viewType == 9) {
                    return false;
                }
            }
            if (position >= adapter.getItemCount() - 2) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onError(String link) {
        JumpUtils.jump(getActivity(), link);
    }

    @Override
    public void onUserInfoUpdated(String uid, String nickname, String headerUrl) {

    }

    @Override
    public boolean isFollowing(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return false;
        }
        return markedIds.containsKey(userId);
    }

    @Override
    public void onErrorShown(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        markedIds.put(userId, userId);
    }

    @Override
    public void onUserClick(UserBean user) {
        onUserMenuAction(user);
        AccountSessionHelper.openUserProfile(getActivity(), user.getUid(), user.getNickname(), user.getHeaderUrl());
    }

    @Override
    public void onPageChanged(int position) {
        startActivity(new Intent(getActivity(), RecommendUsersActivity.class));
    }

    @Override
    public boolean isPhotoLiked(FeedFollowEntity item) {
        // This returns false only when the session is open. A missing photo lands
        // in the catch and still blocks the action as if logged out.
        try {
            if (Session.isSessionOpend()) {
                return false;
            }
            requireLogin(item.getContent().getPhotos().get(0).contestName);
            return true;
        } catch (Exception e) {

        }
        return true;
    }

    @Override
    public void onUserFollowed(String follower) {
        SearchPhotoResultActivity.start(getActivity(), follower, ApiCommonParams.SEARCH_ANALYTICS_KEY_PHOTO_DETAIL);
    }

    /**
     * Without an active session it shows a login prompt whose positive button starts login. With a
     * session, it passes the current access token to the session-expired handler.
     */
    protected final void requireLogin(final String uid) {
        logger.debug("no user info please login");
        if (Session.getActiveSession() == null) {
            ToastUtils.showAlertDialog(getActivity(), getChildFragmentManager(), getString(R.string.accounts_login_alert), new FotorAlertDialog.AlertDialogListener() {
                @Override
                public void onNegativeClick(FotorAlertDialog dialog) {
                }

                @Override
                public void onPositiveClick(FotorAlertDialog dialog) {
                    AccountSessionHelper.startLogin(FeedHomeListFragment.this.getActivity());
                }

                @Override
                public void onCancel(FotorAlertDialog dialog) {
                }
            });
        } else {
            Session session = Session.getActiveSession();
            String token = session.getAccessToken().access_token;
            AccountSessionHelper.handleSessionExpired(getActivity(), session, token);
        }
    }

    @Override
    public void onUserFollowChanged(String topicId, String topicDescription) {
        if (TextUtils.isEmpty(topicId)) {
            logger.error("FeedTopicEntity's topicId is null");
            return;
        }
        String desc = (TextUtils.isEmpty(topicDescription) ? "" : topicDescription);
        Intent intent = new Intent(getContext(), TopicActivity.class);
        intent.putExtra("topic_id", topicId);
        intent.putExtra("topic_des", desc);
        startActivity(intent);
    }

    @Override
    public void onRequestFinished(boolean follow, String userId, FollowCallback callback) {
        handleFollow(follow, userId, callback);
    }

    @Override
    public void onFollowClick(boolean follow, String userId, FollowCallback callback) {
        handleFollow(follow, userId, callback);
    }

    @Override
    public void onFollowsChanged() {
        if (adapter != null) {
            adapter.syncRecommendFollowState();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFeedResult(FeedResult result, FeedTaskAttribute resultAttribute) {
        if (!isFeedTypeSupported(result.feedType)) {
            return;
        }
        attribute = resultAttribute;
        loadResult = result;
        scrollListener.pause();
        if (ResponseCodes.isCode000(loadResult.code)) {
            adapter.setData(loadResult);
            // With an empty adapter and needsRefresh set, the current screen stays as it is, so a
            // manual refresh does not flash the empty layout.
            if (adapter.getDataCount() <= 0) {
                //数据空，还没加载
                if (!loadResult.needsRefresh) {
                    //手动刷新的时候不显示
                    setViewState(STATE_EMPTY);
                }
            } else {
                setViewState(STATE_CONTENT);
            }
            if (loadResult.hasMore) {
                adapter.showNoMoreData();
            } else {
                adapter.showLoading();
                if (loadResult.items.size() < 10) {
                    loadData(2);
                }
            }
        } else if (ResponseCodes.isAuthError(loadResult.code)) {
            if (Session.getActiveSession() != null) {
                AccountSessionHelper.handleSessionExpired(getActivity(), Session.getActiveSession(), loadResult.accessToken);
            }
        } else {
            if (adapter.getDataCount() <= 0) {
                //手动刷新的时候不显示
                if (!loadResult.needsRefresh) {
                    setViewState(STATE_ERROR);
                }
            } else {
                // Existing rows stay visible; only the footer switches to its manual-load state.
                adapter.showManualLoad();
                adapter.notifyDataSetChanged();
            }
        }
        if (loadResult.needsRefresh) {
            showRefreshing(true);
        } else {
            showRefreshing(false);
        }
    }

    /**
     * Type 0 comes from onActivityCreated, type 1 from reloadFeed, and type 2 from the scroll
     * listener and onFeedResult. A type 2 request is not sent when the last result's hasMore flag
     * is set; instead the no-more footer shows and scrolling-triggered loads pause. Every other
     * request goes straight to the loader.
     */
    protected void loadData(int requestType) {
        if (requestType == 2 && loadResult.hasMore) {
            adapter.showNoMoreData();
            scrollListener.pause();
            return;
        }
        loader.requestFeed(requestType);
    }

    @Override
    public void onPhotoRated(FeedFollowEntity item) {
        try {
            ContestPhotoData photo = item.getContent().getPhotos().get(0);
            if (isCurrentUser(photo.uid)) {
                AccountSessionHelper.openMyProfile(getActivity());
            } else {
                AccountSessionHelper.openUserProfile(getActivity(), photo.uid, photo.nickname, photo.headerUrl);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onForward(FeedFollowEntity item) {
        try {
            PhotoBean photo = item.getContent().getPhotos().get(0);
            ContestPhotoForwarder forwarder = new ContestPhotoForwarder(getActivity());
            forwarder.forwardPhoto(photo.getPhotoId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReport(FeedFollowEntity item) {
        try {
            final ContestPhotoData photo = item.getContent().getPhotos().get(0);
            ReportDialogFragment.showReportDialog(getActivity(), new ReportDialogFragment.ReportListener() {
                @Override
                public void onReportItemSelected(int reason) {
                    ContestPhotoActions.reportPhoto(FeedHomeListFragment.this.getActivity(), photo, reason);
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void onPhotoShared(FeedFollowEntity item) {
        try {
            ContestPhotoData data = item.getContent().getPhotos().get(0);
            SharePicDetailParams params = new SharePicDetailParams();
            params.setPhotoId(data.id);
            params.setPhotoMedium(data.photoMedium);
            ShareActivity.start(getActivity(), params, data.uid, 3);
        } catch (Exception e) {
        }
    }

    @Override
    public void onSaleDetail(FeedFollowEntity item) {
        try {
            ContestPhotoData data = item.getContent().getPhotos().get(0);
            PhotoStatusDetailActivity.start(getActivity(), data, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPhotosLoaded(List<? extends PhotoBean> photos) {
        if (photos != null && photos.size() > 0) {
            ContestJsonObjects.InsipiationPhotoData data = GroupHelper.createGroupKey((ArrayList) photos);
            if (data != null) {
                startActivity(InspirationActivity.createIntent(getContext(), data.share.sectionId));
            }
        }
    }

    @Override
    public void onPhotoReported(FeedFollowEntity item) {
    }

    @Override
    public void onEdit(FeedFollowEntity item) {
    }

    @Override
    public void onPhotoDeleted(FeedFollowEntity item) {
    }

    @Override
    public void onPhotoClicked(FeedFollowEntity item) {
    }

    @Override
    public void onPhotoFavorited(FeedFollowEntity item) {
        try {
            ContestPhotoData photo = item.getContent().getPhotos().get(0);
            toggleCollect(photo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The new favorite state is the opposite of whether the manager already has a pending change
     * for this photo. The manager is updated first, then every row is redrawn, then the collection
     * cache is updated so other screens see the same state. The UID is read from the active
     * session, so a session must exist.
     */
    protected final void toggleCollect(final ContestPhotoData photo) {
        final boolean isFavorite = !PhotoFavoriteManager.getInstance().hasPendingChange(photo.id);
        PhotoFavoriteManager.getInstance().toggleFavorite(photo, isFavorite, Session.getActiveSession().getUID());
        adapter.notifyDataSetChanged();
        CollectionCache.updateCache(photo.id, photo, isFavorite);
    }

    @Override
    public void onPhotoOpened(FeedFollowEntity item) {
        try {
            if (item.getContent() != null && item.getContent().getPhotos() != null
                    && item.getContent().getPhotos().size() > 0) {
                FeedFollowDetailMenu.showDetailMenu(getChildFragmentManager(), item).setActionListener(this);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onPhotoPositionBound(FeedFollowEntity item, int viewType) {

    }

    @Override
    public void onImpressionRecorded(ShowTypedItem item, int viewType) {
        itemIdSet.add(item.getItemId());
    }

    @Override
    public void onPhotoVoted(FeedFollowEntity item, boolean isSingle) {
        try {
            ContestPhotoData photo = item.getContent().getPhotos().get(0);
            CollectorsActivity.start(getActivity(), photo.id, isSingle);
        } catch (Exception e) {

        }
    }

    @Override
    public boolean shouldRecordImpression(ShowTypedItem item) {
        return itemIdSet.contains(item.getItemId());
    }

    @Override
    public void showPhotos(List<? extends PhotoBean> photos, int startIndex) {
        if (clickLocked) {
            return;
        }
        if (photos != null && photos.size() > 0) {
            clickLocked = true;
            ArrayList<PhotoBean> photoList = new ArrayList<PhotoBean>(photos);
            // startIndex must be a valid index into photos, or this throws.
            ConPhotoDetailActivity.startPreview(hostActivity, photoList, photoList.get(startIndex).id);
        }
    }

    @Override
    public void onDelete(FeedFollowEntity item) {
    }

    @Override
    public void onPhotoCommented(FeedFollowEntity item) {

    }

    /**
     * Returns false only before the RecyclerView exists; otherwise it scrolls, animated or not,
     * and returns true.
     */
    protected final boolean scrollRecyclerToTop(boolean smooth) {
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            if (smooth) {
                recyclerView.smoothScrollToPosition(0);
            } else {
                recyclerView.scrollToPosition(0);
            }
            return true;
        }
        return false;
    }

}
