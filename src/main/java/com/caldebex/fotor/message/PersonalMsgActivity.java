/*
 * Screen that lists the personal messages of one MsgGroupType. It gets them through a
 * PersonalMsgLoader registered under loader id 0 and shows each PersonalMsgPage result in
 * PersonalMsgAdapter. Swipe refresh and scrolling to the end don't call the loader; they send
 * MsgReloadReceiver broadcasts with reload type 0 or 1. Full reloads restart the loader with load
 * type 2. showState picks which one of the list, error layout, loading view and empty text is
 * visible. An auth error starts login, and onActivityResult either reloads or closes the screen.
 */
package com.caldebex.fotor.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.BaseActivity;
import com.caldebex.fotor.log.LoggerFactory;
import com.caldebex.fotor.message.entities.PersonalMsg;
import com.caldebex.fotor.message.loader.MsgReloadReceiver;
import com.caldebex.fotor.message.loader.PersonalMsgLoader;
import com.caldebex.fotor.message.type.MsgGroupType;
import com.caldebex.fotorsdk.account.LoginHelper;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.api.ResponseCodes;
import com.caldebex.fotorsdk.jump.JumpIntentModifier;
import com.caldebex.fotorsdk.jump.JumpUtils;
import com.caldebex.fotorsdk.widget.FotorTextButton;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecycleAdapter;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecyclerView;
import com.caldebex.fotorsdk.widget.utils.RecyclerViewEndlessScrollListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PersonalMsgActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<PersonalMsgPage>, View.OnClickListener, PersonalMsgAdapter.PersonalMsgClickListener, SwipeRefreshLayout.OnRefreshListener, LoadMoreRecycleAdapter.OnLoadMoreListener {

    private static final String logTag = PersonalMsgActivity.class.getSimpleName();
    private static final LoggerFactory.Logger logger = LoggerFactory.create(logTag, LoggerFactory.LoggerType.CONSOLE);

    private SwipeRefreshLayout refreshLayout;
    private LoadMoreRecyclerView recyclerView;

    private GridLayoutManager layoutManager;
    private PersonalMsgAdapter adapter;

    private FotorTextButton retryButton;

    private RecyclerViewEndlessScrollListener endlessScrollListener;
    private View exceptionLayout;
    private View loadingView;
    private FotorTextView noMsgText;

    /**
     * Read from the launching intent in onCreate and passed to every loader bundle; onCreate
     * dereferences it at once, so the intent must carry it.
     */
    private MsgGroupType msgGroupType;


    /**
     * View states for showState; the 0 and 1 states both just show the list.
     */
    private final int stateRefreshing = 0;
    private final int stateContent = 1;
    private final int stateEmpty = 2;
    private final int stateError = 3;
    private final int stateLoading = 4;

    /**
     * These values match the reload types used below: 0 from swipe refresh, 1 from load more.
     */
    private final int typeRefresh = 0;
    private final int typeLoadMore = 1;

    /**
     * Starts at 0, equal to stateRefreshing, so a first showState(stateRefreshing) would change
     * nothing.
     */
    private int viewState = 0;


    /**
     * Does nothing when the state is unchanged; otherwise sets all five views at once. For
     * example, stateError hides the refresh layout and list, shows the exception layout and hides
     * the rest.
     */
    private void showState(int state) {
        if (viewState != state) {
            int contentVisibility = View.VISIBLE;
            int exceptionVisibility = View.GONE;
            int unloadVisibility = View.GONE;
            int noMsgVisibility = View.GONE;

            switch (state) {
                case stateRefreshing:
                    break;
                case stateContent:
                    break;
                case stateEmpty:
                    contentVisibility = View.GONE;
                    noMsgVisibility = View.VISIBLE;
                    break;
                case stateError:
                    contentVisibility = View.GONE;
                    exceptionVisibility = View.VISIBLE;
                    break;
                case stateLoading:
                    contentVisibility = View.GONE;
                    unloadVisibility = View.VISIBLE;
                    break;
            }
            refreshLayout.setVisibility(contentVisibility);
            recyclerView.setVisibility(contentVisibility);
            exceptionLayout.setVisibility(exceptionVisibility);
            loadingView.setVisibility(unloadVisibility);
            noMsgText.setVisibility(noMsgVisibility);
            viewState = state;
        }
    }

    /**
     * initLoader keeps an existing loader with id 0 if there is one, so the bundle only matters
     * when the loader is first created.
     */
    private void initMsgLoader(int loadMsgType) {
        Bundle param = new Bundle();
        param.putInt("load_msg_type", loadMsgType);
        param.putSerializable("msg_group_type_item", msgGroupType);
        getSupportLoaderManager().initLoader(0, param, this);
    }

    public static void start(Context context, int loadMsgType, MsgGroupType msgGroupType) {
        Intent intent = new Intent(context, PersonalMsgActivity.class);
        intent.putExtra("load_msg_type", loadMsgType);
        intent.putExtra("msg_group_type_item", msgGroupType);
        context.startActivity(intent);
    }

    /**
     * Does not touch the loader directly; it only sends the reload broadcast with the given type.
     */
    private void requestMsgs(int reloadType) {
        MsgReloadReceiver.sendReloadBroadcast(this, reloadType);
    }

    /**
     * restartLoader drops the current id-0 loader and builds a new one with load type 2, the same
     * default that onCreate logs as an init refresh.
     */
    private void reloadMsgs() {
        Bundle param = new Bundle();
        param.putInt("load_msg_type", 2);
        param.putSerializable("msg_group_type_item", msgGroupType);
        getSupportLoaderManager().restartLoader(0, param, this);
    }

    /**
     * The old listener is removed first so that a rebuild doesn't leave two listeners, each
     * requesting pages.
     */
    private void initLoadMoreScroll() {
        recyclerView.removeOnScrollListener(endlessScrollListener);
        // A threshold of 0 asks for more only when the last item is reached.
        int visibleThreshold = 0;
        endlessScrollListener = new RecyclerViewEndlessScrollListener(layoutManager, visibleThreshold, 1, 0) {
            @Override
            public void onLoadMore(int current_page) {
                requestMsgs(1);
            }
        };

        recyclerView.addOnScrollListener(endlessScrollListener);
    }

    private void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }

    /**
     * The adapter gets the same GridLayoutManager (one column, vertical) that the RecyclerView
     * uses.
     */
    private void initRecyclerView() {
        recyclerView = (LoadMoreRecyclerView) findViewById(R.id.recyclerView);

        layoutManager = new GridLayoutManager(this, 1, LinearLayoutManager.VERTICAL, false);

        adapter = new PersonalMsgAdapter(this, layoutManager);
        adapter.setListener(this);
        adapter.setLoadMoreListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

        // Add divider decoration
        int msgSectionMargin = getResources().getDimensionPixelSize(R.dimen.fotor_design_margin_medium);
        // The button minimum width dimension is used as the inset for item dividers.
        int msgRightMargin = getResources().getDimensionPixelSize(R.dimen.fotor_design_button_min_width);
        Drawable divider = ResourcesCompat.getDrawable(getResources(), R.drawable.feed_divider_drawable, null);
        FeedDividerDecoration decoration = new FeedDividerDecoration(msgSectionMargin, msgRightMargin);
        decoration.setDrawable(divider);
        recyclerView.addItemDecoration(decoration);

        // Needs layoutManager and recyclerView, so it must run after both are set above.
        initLoadMoreScroll();
    }

    private void initRefreshLayout() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        refreshLayout.setColorSchemeResources(R.color.swiperefresh_progress_color1,
                R.color.swiperefresh_progress_color2,
                R.color.swiperefresh_progress_color3,
                R.color.swiperefresh_progress_color4,
                R.color.swiperefresh_progress_color5);
    }

    @Override
    protected void onActionBarBackClick() {
        finish();
    }

    @Override
    public Loader<PersonalMsgPage> onCreateLoader(int i, Bundle bundle) {
        // Falls back to load type 2 when the bundle has no type.
        int loadMsgType = bundle.getInt("load_msg_type", 2);
        MsgGroupType msgGroupType = (MsgGroupType) bundle.getSerializable("msg_group_type_item");
        return new PersonalMsgLoader(this, loadMsgType, msgGroupType);
    }

    @Override
    public void onLoadFinished(Loader<PersonalMsgPage> loader, PersonalMsgPage data) {
        // Cached pages leave the spinner running, since a network result is still expected.
        if (!data.isFromCache) {
            setRefreshing(false);
        }
        if (ResponseCodes.isCode000(data.cursor)) {// success
            logger.debug("obtain personal msg is successful");
            adapter.setMsgs(data.messages);
            // An empty cached page shows nothing new; only an empty network page switches to the
            // empty state.
            if (adapter.getMsgCount() <= 0) {
                if (!data.isFromCache) {
                    showState(stateEmpty);
                }
            } else {
                showState(stateContent);
                // When the page's loading flag is set the footer shows no more data; otherwise it
                // shows a loading footer and may fetch more.
                if (data.loading) {
                    adapter.showNoMoreData();
                } else {
                    adapter.showLoading();
                    // When a page did not contain enough items
                    if (data.messages.size() < 10) {
                        requestMsgs(1);
                    }
                }

                adapter.notifyDataSetChanged();
                // Resetting lets the endless scroll listener fire again for the next page.
                endlessScrollListener.reset();
            }

        } else {
            if (ResponseCodes.isAuthError(data.cursor)) {//token error
                logger.error("token is invalid.");
                // Login's outcome returns through onActivityResult.
                LoginHelper.ensureLoggedIn(this, Session.getActiveSession(), data.nextPageToken);
            } else {//request error
                logger.error("network happen error.");
                if (!data.isFromCache) {
                    endlessScrollListener.reset();
                    // With nothing listed the full error layout is shown; with messages already
                    // shown, the footer switches to manual load.
                    if (adapter.getMsgCount() <= 0) {
                        showState(stateError);
                    } else {
                        adapter.showManualLoad();
                    }
                }
            }
        }

    }

    @Override
    public void onLoaderReset(Loader<PersonalMsgPage> loader) {

    }

    @Override
    public void onLoadMore() {
        // The loading footer is shown only when the list already has messages; the request is sent
        // either way.
        if (adapter != null && adapter.getMsgCount() > 0) {
            adapter.showLoading();
        }
        requestMsgs(1);
    }

    @Override
    public void onMessageClick(PersonalMsg msg) {
        logger.debug("personal message id : " + msg.getId());

        String target = msg.getTarget();
        // Messages with no target do nothing on click.
        if (TextUtils.isEmpty(target)) {
            return;
        }
        JumpUtils.jumpWithListener(this, target, new JumpIntentModifier() {
            @Override
            public void configure(Intent intent) {
                // Tells the opened screen that it was reached from this message list.
                intent.putExtra("fromMsgListPage", true);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LoginHelper.handleActivityResult(this, requestCode, resultCode, data, new LoginHelper
                .LoginResultListener() {
            @Override
            public void onLoggedIn() {
                // After login the list is reloaded from scratch with the spinner showing.
                showState(stateRefreshing);
                setRefreshing(true);
                reloadMsgs();
            }

            @Override
            public void onNotLoggedIn() {
                // Without login the screen can't load messages, so it closes.
                finish();
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view == retryButton) {
            // Retry hides the error layout behind the loading view before the full reload.
            showState(stateLoading);
            reloadMsgs();
        }
        // Click tracking runs after the retry check, for any clicked view.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_message_activity);

        Intent intent = getIntent();
        msgGroupType = (MsgGroupType) intent.getSerializableExtra("msg_group_type_item");

        int loadMsgType = intent.getIntExtra("load_msg_type", 2);
        logger.debug("load personal message type : " + (loadMsgType == 2 ? "init refresh" : "normal load"));

        // Both title and empty-text resources come from msgGroupType.
        setTitleWithAnimation(getString(msgGroupType.getTextResId()));

        exceptionLayout = findViewById(R.id.exception_layout);
        loadingView = findViewById(R.id.personalMsgLoading);
        noMsgText = (FotorTextView) findViewById(R.id.noPersonalMsg);
        noMsgText.setText(msgGroupType.getNoMesResId());

        retryButton = (FotorTextButton) findViewById(R.id.exception_refresh_btn);
        retryButton.setOnClickListener(this);

        initRefreshLayout();
        initRecyclerView();

        // All views showState touches are found above, so the state can only be set after that
        // lookup.
        showState(stateLoading);
        setRefreshing(true);
        // Loading starts only once the adapter exists, because onLoadFinished writes into it.
        initMsgLoader(loadMsgType);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the same loader id 0 that initMsgLoader and reloadMsgs use.
        getSupportLoaderManager().destroyLoader(0);
    }

    @Override
    public void onRefresh() {
        requestMsgs(0);
    }

    /**
     * Draws a divider under list rows, inset on the left by a margin chosen by the row's view
     * type.
     */
    private class FeedDividerDecoration extends RecyclerView.ItemDecoration {


        private Drawable divider;
        private int orientation = RecyclerView.VERTICAL;

        private int sectionMargin;
        private int itemMargin;


        protected FeedDividerDecoration(int sectionMargin, int itemMargin) {
            this.sectionMargin = sectionMargin;
            this.itemMargin = itemMargin;
        }

        /**
         * Loops over all visible children but the last, so the bottom-most visible row gets no
         * divider. With 5 children, dividers go under indices 0 to 3, and index 3 (childCount - 2)
         * is drawn full width.
         */
        private void drawVertical(Canvas c, RecyclerView parent) {
            c.save();

            int left;

            int childCount = parent.getChildCount();

            for (int i = 0; i < childCount - 1; i++) {
                left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();

                View child = parent.getChildAt(i);
                RecyclerView.ViewHolder holder = parent.getChildViewHolder(child);
                int viewType = holder.getItemViewType();

                // view types of PersonalMsgAdapter
                switch (viewType) {
                    // Item view types 1, 2, 6, 7 and 8 are inset by itemMargin; types 3 and 4
                    // below use sectionMargin; any other type gets no divider.
                    case 1:
                    case 2:
                    case 6:
                    case 7:
                    case 8:

                        if (i != childCount - 2) {
                            left = left + itemMargin;
                        } else {
                            left = left + 0;
                        }
                        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                        // The divider starts just below the child's bottom margin and is as tall
                        // as the drawable's intrinsic height.
                        final int top1 = child.getBottom() + params.bottomMargin;
                        final int bottom1 = top1 + divider.getIntrinsicHeight();
                        divider.setBounds(left, top1, right, bottom1);
                        divider.draw(c);
                        break;

                    case 3:
                    case 4:
                        if (i != childCount - 2) {
                            left = left + sectionMargin;
                        } else {
                            left = left + 0;
                        }
                        RecyclerView.LayoutParams params1 = (RecyclerView.LayoutParams) child.getLayoutParams();
                        final int top2 = child.getBottom() + params1.bottomMargin;
                        final int bottom2 = top2 + divider.getIntrinsicHeight();
                        divider.setBounds(left, top2, right, bottom2);
                        divider.draw(c);
                        break;
                }

            }
            c.restore();

        }


        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // With no layout manager or drawable yet, nothing is drawn.
            if (parent.getLayoutManager() == null || divider == null) {
                return;
            }
            if (orientation == RecyclerView.VERTICAL) {
                drawVertical(c, parent);
            } else {
                super.onDraw(c, parent, state);
            }
        }

        public void setDrawable(@NonNull Drawable drawable) {
            // Rejects null at runtime as well, since the @NonNull annotation doesn't enforce it.
            if (drawable == null) {
                throw new IllegalArgumentException("Drawable cannot be null.");
            }
            divider = drawable;
        }
    }
}
