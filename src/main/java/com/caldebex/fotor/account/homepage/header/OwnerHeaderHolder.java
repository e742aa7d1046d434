/*
 * Header for the owner's homepage: shows the avatar and nickname and a contributor button whose
 * text depends on whether the profile has contact info. Taps on the avatar, nickname and
 * contributor button go to the listener after the base class handles the shared views. The honor
 * wall opens with the id, nickname and avatar URL from the bound profile.
 */
package com.caldebex.fotor.account.homepage.header;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.picturemarket.PGrapherHonorWallActivity;
import com.caldebex.fotor.widget.AvatarImageView;
import com.caldebex.fotorsdk.account.pojo.UserInfo;
import com.caldebex.fotorsdk.widget.FotorTextButton;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 主人主页 Header ViewHolder
 */

public class OwnerHeaderHolder extends HeaderViewHolder {

    private AvatarImageView avatarView;
    private FotorTextButton contributorButton;

    /**
     * Null until bindUser runs; openHonorWall checks it.
     */
    private UserInfo userInfo;

    public OwnerHeaderHolder(FragmentActivity activity, View headerView) {
        super(activity, headerView);
    }

    @Override
    public void bindUser(UserInfo info, boolean refresh) {
        // info and its profile are used without checks, so both must be non-null.
        userInfo = info;
        String header = userInfo.getProfile().getHeaderUrl();
        String nickname = userInfo.getProfile().getNickname();
        // With contact info the button's drawables are cleared; otherwise only the text is set and
        // drawables stay as they are.
        if (userInfo.getProfile().haveContactInfo()) {
            contributorButton.setText(R.string.account_owner_pxbee_management_text);
            contributorButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            contributorButton.setText(R.string.account_owner_sell_photo_text);
        }
        avatarView.setImageUrl(header);
        // An empty nickname leaves the text view as it was.
        if(!TextUtils.isEmpty(nickname)) {
            nicknameView.setText(nickname);
        }
        bindProfileRole(userInfo);
    }

    @Override
    void addAvatarView(FrameLayout container) {
        final View avatarContainer = LayoutInflater.from(activity).inflate(R.layout.account_homepage_owner_avatar_layout, null);
        avatarView = (AvatarImageView) avatarContainer.findViewById(R.id.homepage_avatar);
        avatarView.setOnClickListener(this);
        // nicknameView already exists, as the base finds it before calling this method.
        nicknameView.setOnClickListener(this);
        contributorButton = (FotorTextButton) avatarContainer.findViewById(R.id.join_contributor_btn);
        contributorButton.setOnClickListener(this);
        container.addView(avatarContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public UserInfo getUserInfo() {
        return userInfo;
    }

    @Override
    void openHonorWall() {
        // Does nothing before bindUser or when the profile is missing.
        if(userInfo != null && userInfo.getProfile() != null) {
            UserInfo.Profile profile = userInfo.getProfile();
            String userId = profile.getId();
            String nickName = profile.getNickname();
            String head = profile.getHeaderUrl();
            PGrapherHonorWallActivity.start(activity, userId, nickName, head);
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The base handles the shared header views first; avatar and nickname taps both lead to
        // onAvatarClick.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.join_contributor_btn:
                if(listener != null) {
                    listener.onContributorClick();
                }
                break;
            case R.id.homepage_avatar:
            case R.id.homepage_nickname:
                if(listener != null) {
                    listener.onAvatarClick();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
