/*
 * Shows a paged list of users from ApiRequest.fetchRecommendUserList, asking for 20 at a time.
 * loadPage(true) runs on create and on pull-to-refresh and starts over with no page flag or
 * session id. loadPage(false) comes from the adapter's load-more footer and sends back the
 * pageFlag and sessionId of the last good reply. The loading flag lets one request run at a time,
 * and showLoaded ends both spinners once any reply or failure arrives. Each UserHolder shows one
 * UserBean and either toggles its follow state through FollowHelper or opens the user's profile.
 */
package com.caldebex.fotor.post;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.designmobilecn.R;
import com.caldebex.designmobilecn.databinding.ActivityRecommendUsersBinding;
import com.caldebex.designmobilecn.databinding.FeedItemRecommendUserBinding;
import com.caldebex.fotor.BaseActivity;
import com.caldebex.fotor.account.utils.AccountSessionHelper;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.post.entities.UserBean;
import com.caldebex.fotor.post.entities.UserListBean;
import com.caldebex.fotor.post.entities.recommend.RecommendUsersResp;
import com.caldebex.fotor.utils.ImageLoadUtils;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.api.ResponseCodes;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecycleAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The users the server recommends to follow, page after page; each row follows or unfollows its
 * user and opens their profile.
 */
public class RecommendUsersActivity extends BaseActivity {

    private ActivityRecommendUsersBinding binding;
    /**
     * Backs the adapter one row per entry. Only a good first-page reply clears it; later pages
     * append.
     */
    private final List<UserListBean> users = new ArrayList<>();
    /**
     * The page flag from the last good reply. Null or empty means there are no more pages, and the
     * footer then shows no more data.
     */
    private String pageFlag;
    /**
     * Sent back with pageFlag on each load-more request and replaced by every good reply.
     */
    private String sessionId;
    /**
     * True while a request is out, so any further loadPage call returns at once. A pull-to-refresh
     * during a load-more is then dropped, though the running request's showLoaded still stops the
     * refresh spinner.
     */
    private boolean loading;
    private LoadMoreRecycleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRecommendUsersBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitleWithAnimation(getString(R.string.recommend_users_title));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        adapter = new LoadMoreRecycleAdapter(this, layoutManager, false) {
            @Override
            public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new UserHolder(FeedItemRecommendUserBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            }

            @Override
            public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, int type) {
                ((UserHolder) holder).bind(users.get(position).getUser());
            }

            @Override
            public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
                // No header holder is made, so adapter positions map straight onto the users list.
                return null;
            }

            @Override
            public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getDataCount() {
                return users.size();
            }
        };
        // The footer asks for the next page while the server names one.
        adapter.setLoadMoreListener(() -> loadPage(false));
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
        binding.refreshLayout.setOnRefreshListener(() -> loadPage(true));
        // The first page loads as soon as the list is wired up, with the full-screen progress view
        // still showing.
        loadPage(true);
    }

    private void loadPage(final boolean first) {
        if (loading) {
            return;
        }
        loading = true;
        // A first request sends null for both paging values. If that reply carries flag X and
        // session Y, the next load-more sends X and Y.
        ApiRequest.fetchRecommendUserList(this, Session.tryToGetAccessToken(), first ? null : pageFlag,
                first ? null : sessionId, 20, new ApiCenter.Callback2<RecommendUsersResp>() {
                    @Override
                    public void onSuccessed(RecommendUsersResp resp) {
                        loading = false;
                        // Only a reply with code 000 and non-null data changes the list or the
                        // footer. Any other reply just stops the spinners.
                        if (resp != null && ResponseCodes.isCode000(resp.code) && resp.data != null) {
                            // Clearing only happens here, after success, so a failed refresh keeps
                            // the rows already shown.
                            if (first) {
                                users.clear();
                            }
                            if (resp.data.list != null) {
                                users.addAll(resp.data.list);
                            }
                            pageFlag = resp.data.pageFlag;
                            sessionId = resp.data.sessionId;
                            // An empty flag puts the footer into the no-more-data state. Otherwise
                            // it keeps showing loading, so the next load-more can fire.
                            if (TextUtils.isEmpty(pageFlag)) {
                                adapter.showNoMoreData();
                            } else {
                                adapter.showLoading();
                            }
                            adapter.notifyDataSetChanged();
                        }
                        // Called for every reply, including rejected ones, so the spinners always
                        // stop.
                        showLoaded();
                    }

                    @Override
                    public void onFailure(String reason) {
                        loading = false;
                        // A failure leaves users and paging unchanged and puts the footer into its
                        // manual-load state.
                        adapter.showManualLoad();
                        showLoaded();
                    }
                });
    }

    private void showLoaded() {
        // A reply that arrives after the activity began finishing leaves the views alone.
        if (isFinishing()) {
            return;
        }
        binding.refreshLayout.setRefreshing(false);
        binding.loadingProgress.getRoot().setVisibility(View.GONE);
        // The empty-list text shows whenever users is empty, for example after a first page that
        // returned no list.
        binding.noRecommendUserText.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActionBarBackClick() {
        finish();
    }

    /**
     * Holders are recycled, so bind replaces user each time, and clicks act on whichever user was
     * bound last.
     */
    private class UserHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final FeedItemRecommendUserBinding row;
        private UserBean user;

        UserHolder(FeedItemRecommendUserBinding row) {
            super(row.getRoot());
            this.row = row;
            row.recommendUserAvatar.setOnClickListener(this);
            row.recommendUsername.setOnClickListener(this);
            row.recommendUserFollowBtn.setOnClickListener(this);
        }

        void bind(UserBean user) {
            this.user = user;
            row.recommendUsername.setText(user.getNickname());
            row.recommendUserFans.setText(getString(R.string.recommend_user_collected_count, user.beCollectedCount));
            row.recommendUserAvatar.setUserRole(user.getRole(), user.isPhotographerFlag());
            ImageLoadUtils.displayImage(user.getHeaderUrl(), row.recommendUserAvatar);
            row.recommendUserFollowBtn.setText(user.isFollow() ? R.string.accounts_followed : R.string.accounts_follow);
            row.recommendUserCircleAnim.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onClick(View v) {
            if (v == row.recommendUserFollowBtn) {
                // Without an open session the tap starts login and sends no follow request.
                if (!Session.isSessionOpend()) {
                    AccountSessionHelper.startLogin(RecommendUsersActivity.this);
                    return;
                }
                // The bean is captured now, so a callback that comes back after this holder was
                // rebound still updates the user who was tapped.
                final UserBean target = user;
                final boolean follow = !target.isFollow();
                // The circle animation stays visible until a rebind, because bind sets it back to
                // INVISIBLE.
                row.recommendUserCircleAnim.setVisibility(View.VISIBLE);
                FollowHelper.followUser(RecommendUsersActivity.this, follow, target.getUid(), new FollowCallback() {
                    @Override
                    public void onSuccess() {
                        // The bean flips only after the server accepts the change. The full rebind
                        // then updates the button text and hides the animation.
                        target.setFollow(follow);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure() {
                        // On failure the bean is left as it was. The rebind only hides the
                        // animation.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm() {
                    }
                });
            } else {
                // Taps on the avatar or the username both land here.
                AccountSessionHelper.openUserProfile(RecommendUsersActivity.this, user.getUid(), user.getNickname(), user.getHeaderUrl());
            }
        }
    }
}
