/*
 * Shows another user's followers or followed users for the uid in the arguments, with showFans
 * choosing between the two lists. The list works without a session, so requests may carry an empty
 * token. canFollow is false, so follow-button taps open the tapped user's profile. onCreate reads
 * the arguments before the base class starts loading in onViewCreated, which matters because
 * createListRequest uses targetUid.
 */
package com.caldebex.fotor.social.fragments;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.android.volley.Request;
import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.api.pojo.FollowUsersResp;
import com.caldebex.fotorsdk.api.ApiCenter;

public class GuestFollowFragment extends RelationshipBaseFragment {
	private String targetUid;
	private String targetUsername;
	private boolean showFans;

	/**
	 * showFans is also stored in the arguments, so it is restored when the system recreates the
	 * fragment.
	 */
	public static GuestFollowFragment newInstance(Bundle args, boolean showFans) {
		GuestFollowFragment f = new GuestFollowFragment();
		f.showFans = showFans;
		// The caller's Bundle is copied, so adding the flag leaves the caller's Bundle unchanged.
		Bundle a = args != null ? new Bundle(args) : new Bundle();
		a.putBoolean("extra_show_fans", showFans);
		f.setArguments(a);
		return f;
	}

	@Override
	protected String getEmptyMessage() {
		return getString(showFans?R.string.social_his_fans_empty:R.string.social_his_followed_empty);
	}

	@Override
	public int getTitleResId() {
		return showFans?R.string.accounts_followers:R.string.accounts_menu_item_his_follow;
	}

	@Override
	protected boolean canFollow() {
		return false;
	}

	@Override
	public boolean requiresSession() {
		return false;
	}

	@Override
	protected void onProfileOpening() {
	}

	@Override
	protected Request createListRequest(Context context, String accessToken, int count, long lastTime, ApiCenter.Callback2<FollowUsersResp> callback) {
		return showFans?
					ApiRequest.fetchFansWithUid(context, targetUid, accessToken, count, lastTime, callback) :
					ApiRequest.fetchFollowedWithUid(context, targetUid, accessToken, count, lastTime, callback);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if(args != null) {
			targetUid = args.getString("extra_uid");
			targetUsername = args.getString("extra_username");
			// The value set by newInstance is the fallback when the key is absent.
			showFans = args.getBoolean("extra_show_fans", showFans);
		}
	}
}
