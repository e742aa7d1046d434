/*
 * Header for viewing another user's homepage: it shows their avatar, nickname and role flag, plus
 * a follow button whose text, color and background follow the follow state. A tap on the button
 * goes through listener.onFollowClick with a FollowCallback; followPending blocks more taps until
 * the callback cancels, fails or the success animation ends, and guestProfile.follow is flipped
 * only at that point. refreshFollowState reads FollowsManager and moves the fans count in the
 * shared statistics once per real change, tracked by countedFollow. bindUser must run before
 * follow taps do anything, since guestProfile starts null.
 */
package com.caldebex.fotor.account.homepage.header;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.account.model.GuestUserInfo;
import com.caldebex.fotor.api.pojo.UserStatistics;
import com.caldebex.fotor.contest.follows.FollowsManager;
import com.caldebex.fotor.picturemarket.PGrapherHonorWallActivity;
import com.caldebex.fotor.post.FollowCallback;
import com.caldebex.fotor.widget.AvatarImageView;
import com.caldebex.fotor.widget.CircleProgressAnimView;
import com.caldebex.fotorsdk.account.pojo.UserInfo;
import com.caldebex.fotorsdk.widget.FotorTextButton;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 访客主页 Header ViewHolder
 */

public class GuestHeaderHolder extends HeaderViewHolder {

    private AvatarImageView avatarView;
    private FotorTextButton followButton;

    private String userId;
    private GuestUserInfo guestInfo;
    private GuestUserInfo.GuestProfile guestProfile;
    /**
     * Set while a follow request is open; only onCancel, onFailure and the end of the success
     * animation clear it.
     */
    private boolean followPending;
    /**
     * The follow state the fans count currently reflects; reset at each bind and updated by
     * refreshFollowState.
     */
    private boolean countedFollow;
    private CircleProgressAnimView followAnimView;

    public GuestHeaderHolder(FragmentActivity activity, View headerView, String userId) {
        super(activity, headerView);
        this.userId = userId;
        followPending = false;
    }

    /**
     * Only redraws the button and never changes guestProfile.follow; below API 16 the older
     * setBackgroundDrawable is used.
     */
    private void updateFollowButton(boolean isFollow) {
        String text = isFollow ? activity.getString(R.string.accounts_followed) : activity.getString(R.string.accounts_follow);
        followButton.setText(text);
        int color = isFollow ? R.color.homepage_user_followed_btn_color : R.color.homepage_user_follow_btn_color;
        ColorStateList colorList = ContextCompat.getColorStateList(activity, color);
        followButton.setTextColor(colorList);

        int background = isFollow ? R.drawable.homepage_user_followed_btn_bg : R.drawable.homepage_user_follow_btn_bg;
        Drawable drawable = ContextCompat.getDrawable(activity, background);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            followButton.setBackground(drawable);
        } else {
            followButton.setBackgroundDrawable(drawable);
        }
    }

    private void onFollowButtonClicked() {
        // Ignored before bindUser sets guestProfile and while a request is pending; the requested
        // state is the opposite of the stored one.
        if (listener != null && guestProfile != null && !followPending) {
            followPending = true;
            listener.onFollowClick(!guestProfile.follow, new FollowCallback() {
                @Override
                public void onCancel() {
                    followPending = false;
                    // Redrawing from the unchanged stored state reverts the button.
                    updateFollowButton(guestProfile.follow);
                }

                @Override
                public void onConfirm() {
                    // Shows the progress view and the new state's label before the result arrives.
                    followAnimView.setVisibility(View.VISIBLE);
                    updateFollowButton(!guestProfile.follow);
                }

                @Override
                public void onFailure() {
                    followPending = false;
                    followAnimView.setVisibility(View.INVISIBLE);
                    updateFollowButton(guestProfile.follow);
                }

                @Override
                public void onSuccess() {
                    followAnimView.startSuccessAnimation(new CircleProgressAnimView.OnAnimationEndListener() {
                        @Override
                        public void onAnimationEnd(CircleProgressAnimView progressBar) {
                            followPending = false;
                            // The stored state flips only after the success animation, so cancel
                            // and failure can redraw from it unchanged.
                            guestProfile.follow = !guestProfile.follow;
                            followAnimView.setVisibility(View.INVISIBLE);
                        }
                    });
                }
            });
        }
    }

    @Override
    public void bindUser(UserInfo info, boolean refresh) {
        // info must be a GuestUserInfo or the cast throws ClassCastException; if its profile is
        // not a GuestProfile, nothing is bound.
        guestInfo = (GuestUserInfo)info;
        UserInfo.Profile usrProfile = guestInfo.getProfile();
        if(usrProfile instanceof GuestUserInfo.GuestProfile) {
            guestProfile = (GuestUserInfo.GuestProfile) usrProfile;
            // Counting starts from the loaded state so refreshFollowState only adjusts fans for
            // later changes.
            countedFollow = guestProfile.follow;
            updateFollowButton(guestProfile.follow);
            String avatar = guestProfile.getHeaderUrl();
            String nickName = guestProfile.getNickname();
            avatarView.setImageUrl(avatar);
            // An empty nickname leaves the text view as it was.
            if(!TextUtils.isEmpty(nickName)) {
                nicknameView.setText(nickName);
            }
            bindProfileRole(guestInfo);
        }
    }

    @Override
    void addAvatarView(FrameLayout container) {
        final View avatarContainer = LayoutInflater.from(activity).inflate(R.layout.account_homepage_guest_avatar_layout, null);
        avatarView = (AvatarImageView) avatarContainer.findViewById(R.id.homepage_avatar);
        followAnimView = (CircleProgressAnimView) avatarContainer.findViewById(R.id.guest_user_follow_anim);
        followAnimView.setVisibility(View.INVISIBLE);
        followButton = (FotorTextButton) avatarContainer.findViewById(R.id.guest_user_follow_btn);
        // Taps reach onClick, which sends this button's id to onFollowButtonClicked.
        followButton.setOnClickListener(this);
        container.addView(avatarContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public UserInfo getUserInfo() {
        return guestInfo;
    }

    @Override
    void openHonorWall() {
        String userId = this.userId;
        String nickName = "";
        String headUrl = "";
        // Before bindUser the honor wall gets empty nickname and avatar strings.
        if (guestProfile != null) {
            nickName = guestProfile.getNickname();
            headUrl = guestProfile.getHeaderUrl();
        }
        PGrapherHonorWallActivity.start(activity, userId, nickName, headUrl);
    }

    @Override
    public void refreshFollowState() {
        // Reads the shared FollowsManager rather than guestProfile, so the button can update after
        // a change made elsewhere.
        boolean isFollow = FollowsManager.getInstance().isFollowing(userId);
        updateFollowButton(isFollow);
        // Every follow change calls this; the fans count moves only when this user's state did.
        if (statistics != null && isFollow != countedFollow) {
            countedFollow = isFollow;
            int follows = statistics.getFans();
            // E.g. fans 10, countedFollow false and the manager reports following: fans becomes 11
            // and countedFollow true; a repeat call with the same state leaves 11.
            statistics.setFans(isFollow ? follows + 1 : follows - 1);
            followersCountView.setText(String.valueOf(statistics.getFans()));
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The base handles the shared header views first; only the follow button is handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.guest_user_follow_btn:
                onFollowButtonClicked();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
