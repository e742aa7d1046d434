/*
 * Configures the relationship list to show the users the signed-in user follows. A session is
 * required and pages come from fetchMyFollowList. canFollow returns false, so a tap on a follow
 * button opens that user's profile rather than sending a follow request.
 */
package com.caldebex.fotor.social.fragments;

import android.content.Context;

import com.android.volley.Request;
import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.api.pojo.FollowUsersResp;
import com.caldebex.fotorsdk.api.ApiCenter;

public class MyFollowFragment extends RelationshipBaseFragment {

	public static MyFollowFragment newInstance() {
		return new MyFollowFragment();
	}

	@Override
	protected String getEmptyMessage() {
		return getString(R.string.social_my_followed_empty);
	}

	@Override
	public int getTitleResId() {
		return R.string.social_my_followed;
	}

	@Override
	protected boolean canFollow() {
		return false;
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
		return ApiRequest.fetchMyFollowList(context, accessToken, count, lastTime, callback);
	}
}
