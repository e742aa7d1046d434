/*
 * Runs a swipe-to-refresh, load-more list of users for subclasses, which supply the request, the
 * texts and the follow policy. onViewCreated builds the views, adapter and placeholder, then calls
 * loadUsers for the first page. Later pages come through loadMore, from either the endless-scroll
 * listener or the adapter's load-more hook. Refreshes come from the swipe gesture, the placeholder
 * or a successful login. Each request sends the last loaded user's time and a page size of 20, and
 * a short page sets reachedEnd so loadMore stops.
 */
package com.caldebex.fotor.social.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.account.utils.AccountSessionHelper;
import com.caldebex.fotor.account.utils.ToastUtils;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.api.pojo.FollowUser;
import com.caldebex.fotor.api.pojo.FollowUsersResp;
import com.caldebex.fotor.collection.paging.PlaceHolderController;
import com.caldebex.fotor.contest.ProgressDialogHelper;
import com.caldebex.fotor.contest.follows.FollowsManager;
import com.caldebex.fotor.social.adapter.FollowAdapter;
import com.caldebex.fotor.widget.SectionSeparator;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.api.BaseModel;
import com.caldebex.fotorsdk.api.ResponseCodes;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecycleAdapter;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecyclerView;
import com.caldebex.fotorsdk.widget.utils.RecyclerViewEndlessScrollListener;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

// Renders a paged list of users in a follow relationship
public abstract class RelationshipBaseFragment extends Fragment implements FollowAdapter.FollowItemListener,
	SectionSeparator.SectionSeparatorListener,
	SwipeRefreshLayout.OnRefreshListener {

	private FollowAdapter adapter;
	private RecyclerViewEndlessScrollListener scrollListener;
	private LinearLayoutManager layoutManager;

	/**
	 * Set when a page returns fewer than 20 users; only a refresh clears it.
	 */
	private boolean reachedEnd;

	private Context appContext;
	private SwipeRefreshLayout refreshLayout;
	private LoadMoreRecyclerView recyclerView;

	protected abstract String getEmptyMessage();
	public abstract int getTitleResId();
	protected abstract boolean canFollow();
	public abstract boolean requiresSession();
	protected abstract void onProfileOpening();

	protected abstract Request createListRequest(Context context, String accessToken, int count,
	                                             long lastTime, ApiCenter.Callback2<FollowUsersResp> callback);

	private View placeholderLayout;
	private PlaceHolderController placeholderView;
	private ProgressDialogHelper loadingDialog;

	/**
	 * Auth errors pass the session to AccountSessionHelper for expiry handling. Other errors show
	 * a toast only while a session exists, and nothing happens once the fragment has no activity.
	 */
	private void handleError(String accessToken, String error) {
		FragmentActivity activity = getActivity();
		if(activity != null) {
			if(ResponseCodes.isAuthError(error)) {
				AccountSessionHelper.handleSessionExpired(activity, Session.getActiveSession(), accessToken);
			} else if(Session.getActiveSession() != null) {
				ToastUtils.showError(appContext, error);
			}
		}
	}

	private void showEmptyPlaceholder() {
		adapter.showIdle();
		placeholderView.showState(-2);
	}

	@Override
	public void onItemClick(View v, FollowAdapter.FollowViewHolder holder, FollowUser user) {
		// Tapping your own row opens your own profile. Any other uid, or having no session, runs
		// the onProfileOpening hook first and then opens that user's profile.
		if(Session.isSessionOpend() && !TextUtils.isEmpty(user.getUid()) &&
			user.getUid().equals(Session.getActiveSession().getUID())) {
			AccountSessionHelper.openMyProfile(getActivity());
		} else {
			onProfileOpening();
			AccountSessionHelper.openUserProfile(getActivity(), user.getUid(), user.getNickname(),
				user.getAvatar());
		}
	}

	@Override
	public void onFollowClick(final View v, FollowAdapter.FollowViewHolder holder, final FollowUser user) {
		// Only an unselected button in a list whose canFollow is true sends a follow request;
		// every other tap falls through to onItemClick. The token is read without a session check,
		// so this path needs a signed-in user, which FansFragment requires.
		if(!v.isSelected() && canFollow()) {
			loadingDialog.showProgress();
			final String accessToken = Session.getActiveSession().getAccessToken().access_token;
			ApiRequest.followUser(appContext, user.getUid(), accessToken, "1",
				new ApiCenter.Callback2<BaseModel>() {
					@Override
					public void onSuccessed(BaseModel resp) {
						loadingDialog.dismissProgress();
						// The row model is updated along with the button, so a later rebind of
						// this row also hides the button.
						user.setFollow(true);
						v.setVisibility(View.INVISIBLE);
						String userId = Session.getActiveSession() != null ? Session.getActiveSession().getUID() : "";
						FollowsManager.getInstance().follow(userId, user.getUid());
					}

					@Override
					public void onFailure(String error) {
						loadingDialog.dismissProgress();
						if(ResponseCodes.isAuthError(error)) {
							if (getActivity() != null) {
								AccountSessionHelper.handleSessionExpired(getActivity(), Session.getActiveSession(), accessToken);
							}
						} else {
							ToastUtils.showError(appContext, error);
						}
					}
				});
		} else {
			onItemClick(v, holder, user);
		}
	}

	@Override
	public boolean shouldDrawSeparator(int position) {
		// Separators are drawn for all but the last two adapter positions. With getItemCount() of
		// 5, positions 0 to 2 get one and positions 3 and 4 do not. Before the adapter exists,
		// every position gets one.
		return adapter == null || position < adapter.getItemCount() - 2;
	}

	public void loadUsers(boolean showLoading, boolean refresh) {
		long lastUserTime = 0;
		if (!refresh && adapter != null) {
			lastUserTime = adapter.getLastUserTime();
		}
		// A load-more call with nothing loaded has no cursor, because lastUserTime is 0. In that
		// case the request is skipped, just as it is when a required session is missing.
		boolean reload = !refresh && lastUserTime == 0;

		if ((!Session.isSessionOpend() && requiresSession()) || reload) {
			// handled as an authorization failure when a session exists
			handleError(null, Session.getActiveSession() == null ? null : "403");
			return;
		}

		// A refresh re-enables paging; with showLoading set, the placeholder also switches to
		// state -3 while the request runs.
		if (refresh) {
			reachedEnd = false;
			if (showLoading) {
				placeholderView.showState(-3);
			}
		}

		// Only subclasses whose requiresSession is false can get here without a session, and they
		// send an empty token.
		final String accessToken = Session.isSessionOpend() ? Session.getActiveSession().getAccessToken().access_token : "";
		createListRequest(appContext, accessToken, 20, lastUserTime,
			new ApiCenter.Callback2<FollowUsersResp>() {

				@Override
				public void onSuccessed(FollowUsersResp resp) {
					if (refresh) {
						// A refresh replaces the list and stops the swipe spinner; a later page is
						// appended after the current users.
						adapter.replaceUsers(resp.getData());
						refreshLayout.setRefreshing(false);
					} else {
						adapter.appendUsers(resp.getData());
					}
					// A page of fewer than 20 users is treated as the last one. For example, 13
					// users returned ends paging, while 20 returned lets the next scroll request
					// another page using the new last time.
					if (resp.getData() == null || resp.getData().size() < 20) {
						reachedEnd = true;
						adapter.showNoMoreData();
					}
					// After the update, state -2 is shown if the list is still empty and state 0
					// otherwise.
					if(adapter.getDataCount() == 0) {
						showEmptyPlaceholder();
					} else {
						placeholderView.showState(0);
					}
				}

				@Override
				public void onFailure(String error) {
					handleError(accessToken, error);
					// A failed page puts the footer into manual-load mode, and a failed refresh
					// just stops the spinner. State -1 is shown only when there are no users left
					// on screen.
					if (!refresh) {
						adapter.showManualLoad();
					} else {
						refreshLayout.setRefreshing(false);
					}
					if(adapter.getDataCount() == 0) {
						placeholderView.showState(-1);
					}
				}
			});
	}

	/**
	 * Shared by the scroll listener and the adapter's load-more hook; reachedEnd stops both once
	 * the last page has arrived.
	 */
	protected void loadMore() {
		if (!reachedEnd) {
			loadUsers(false, false);
			adapter.showLoading();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A successful login scrolls to the top and reloads the first page.
		AccountSessionHelper.handleLoginResult(getActivity(), requestCode, resultCode, data, new AccountSessionHelper.AccountResultCallback() {
			@Override
			public void onLoginSuccess() {
				recyclerView.scrollToPosition(0);
				loadUsers(false, true);
			}

			@Override
			public void onLoginCancel() {

			}
		});
		// This runs for every activity result, so the host activity closes whenever the user
		// returns to it without a session.
		if(!Session.isSessionOpend()) {
			getActivity().finish();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LayoutInflater localInflater = LayoutInflater.from(container.getContext());
		return localInflater.inflate(R.layout.follow_list, container, false);
	}

	@Override
	public void onRefresh() {
		loadUsers(false, true);
	}

	@Override
	@SensorsDataInstrumented
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		appContext = getActivity().getApplicationContext();
		loadingDialog = new ProgressDialogHelper(getActivity());

		refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.follow_list_refresh);
		refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
		refreshLayout.setColorSchemeResources(
			R.color.swiperefresh_progress_color1, R.color.swiperefresh_progress_color2,
			R.color.swiperefresh_progress_color3, R.color.swiperefresh_progress_color4,
			R.color.swiperefresh_progress_color5);
		refreshLayout.setOnRefreshListener(this);
		recyclerView = (LoadMoreRecyclerView) view.findViewById(R.id.rvUsers);
		recyclerView.setItemAnimator(null);

		placeholderLayout = view.findViewById(R.id.place_holder_layout);

		layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(layoutManager);
		scrollListener = new RecyclerViewEndlessScrollListener(layoutManager, 0, 1) {
			@Override
			public void onLoadMore(int page) {
				RelationshipBaseFragment.this.loadMore();
			}
		};
		recyclerView.addOnScrollListener(scrollListener);

		// The adapter starts empty and idle. The first page comes from the loadUsers call at the
		// end of this method, which runs only after the adapter and placeholder it updates exist.
		adapter = new FollowAdapter(getActivity(), layoutManager, null);
		adapter.setActionListener(this);
		adapter.setLoadMoreListener(new LoadMoreRecycleAdapter.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				RelationshipBaseFragment.this.loadMore();
			}
		});
		adapter.showIdle();
		recyclerView.setAdapter(adapter);

		placeholderView = new PlaceHolderController(placeholderLayout,
			new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					// A refresh from the placeholder shows the loading state, unlike the swipe
					// refresh, which has its own spinner.
					loadUsers(true, true);
				}
			}, getEmptyMessage(), R.drawable.fotor_transparent);
		placeholderView.showState(0);

		loadUsers(true, true);
		FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
	}

	@Override
	@SensorsDataInstrumented
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
	}

	@Override
	@SensorsDataInstrumented
	public void onPause() {
		super.onPause();
		FragmentTrackHelper.trackFragmentPause(this);
	}

	@Override
	@SensorsDataInstrumented
	public void onResume() {
		super.onResume();
		FragmentTrackHelper.trackFragmentResume(this);
	}

	@Override
	@SensorsDataInstrumented
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
	}
}
