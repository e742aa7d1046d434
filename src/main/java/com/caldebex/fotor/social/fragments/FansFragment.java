/*
 * Configures the relationship list to show the signed-in user's followers. It needs an open
 * session and pages through fetchMyFansList with the base class's token, count and time cursor.
 * Unlike MyFollowFragment and GuestFollowFragment, its canFollow returns true, so a tap on an
 * unselected follow button sends a follow request instead of opening the profile.
 */
package com.caldebex.fotor.social.fragments;

import android.content.Context;

import com.android.volley.Request;
import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.api.pojo.FollowUsersResp;
import com.caldebex.fotorsdk.api.ApiCenter;

public class FansFragment extends RelationshipBaseFragment {

	public static FansFragment newInstance() {
		return new FansFragment();
	}

	@Override
	protected String getEmptyMessage() {
		return getString(R.string.social_follow_me_empty);
	}

	@Override
	public int getTitleResId() {
		return R.string.social_follow_me;
	}

	@Override
	protected boolean canFollow() {
		return true;
	}

	@Override
	public boolean requiresSession() {
		return true;
	}

	@Override
	protected void onProfileOpening() {

	}

	@Override
	protected Request createListRequest(Context context, String accessToken, int count, long lastTime, ApiCenter.Callback2<FollowUsersResp> callback) {
		return ApiRequest.fetchMyFansList(context, accessToken, count, lastTime, callback);
	}
}
