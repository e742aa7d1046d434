/*
 * Base for homepage header holders: it binds the shared header views, fills the counts from
 * UserStatistics, shows a role flag and forwards taps to a HeaderActionListener. The constructor
 * runs bindViews, which calls the subclass's addAvatarView before any subclass constructor body or
 * field initializer has run. A global layout listener keeps a mask container sized to the header
 * content until unregisterLayoutListener removes it. Subclasses bind the user and decide what the
 * honor wall opens with; bindProfileRole and bindStatistics fill the shared views.
 */
package com.caldebex.fotor.account.homepage.header;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.api.pojo.UserStatistics;
import com.caldebex.fotor.post.FollowCallback;
import com.caldebex.fotorsdk.account.pojo.UserInfo;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 主页Header ViewHolder
 */

public abstract class HeaderViewHolder implements View.OnClickListener {
    /**
     * Used for resources and for inflating the subclass avatar layouts.
     */
    FragmentActivity activity;

    private FrameLayout maskContainer;
    private FotorTextView heartsDescView;
    FotorTextView followedCountView;
    FotorTextView followersCountView;
    FotorTextView heartCountView;
    FotorTextView flagView;
    FotorTextView nicknameView;
    /**
     * May be null; every tap path checks it before calling.
     */
    HeaderActionListener listener;
    /**
     * Null until bindStatistics gets data; GuestHeaderHolder changes its fans count in place.
     */
    UserStatistics statistics;

    private View contentView;

    public HeaderViewHolder(FragmentActivity activity, View headerView) {
        this.activity = activity;
        bindViews(headerView);
    }

    private void bindViews(View rootView) {
        maskContainer = (FrameLayout) rootView.findViewById(R.id.header_mask_container);
        contentView = rootView.findViewById(R.id.header_content);
        nicknameView = (FotorTextView) rootView.findViewById(R.id.homepage_nickname);
        flagView = (FotorTextView) rootView.findViewById(R.id.user_flag_view);
        // The flag stays hidden until bindProfileRole finds a role to show.
        flagView.setVisibility(View.GONE);

        heartsDescView = (FotorTextView) rootView.findViewById(R.id.homepage_hearts_des);
        heartCountView = (FotorTextView) rootView.findViewById(R.id.homepage_heart_count);
        followedCountView = (FotorTextView) rootView.findViewById(R.id.homepage_followed_count);
        followersCountView = (FotorTextView) rootView.findViewById(R.id.homepage_followers_count);

        rootView.findViewById(R.id.homepage_heart).setOnClickListener(this);
        rootView.findViewById(R.id.homepage_followed).setOnClickListener(this);
        rootView.findViewById(R.id.homepage_followers).setOnClickListener(this);
        final FrameLayout avatarContainer = (FrameLayout) rootView.findViewById(R.id.homepage_avatar_header);
        // Called after nicknameView is found, since OwnerHeaderHolder's addAvatarView sets a click
        // listener on it.
        addAvatarView(avatarContainer);
        // layoutListener is already set here, because field initializers run before the
        // constructor body.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    private void setFlagIcon(Drawable drawable) {
        flagView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    //添加不同的头像view
    abstract void addAvatarView(FrameLayout container);

    public abstract void bindUser(UserInfo info, boolean refresh);

    public abstract UserInfo getUserInfo();

    /**
     * No-op by default; only headers that show a follow state override it.
     */
    public void refreshFollowState() {
    }

    abstract void openHonorWall();

    /**
     * Height last applied to the mask; 0 until the first layout.
     */
    private int maskHeight = 0;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            int width = contentView.getWidth();
            int height = contentView.getHeight();
            // Setting layout params asks for another layout, so without this check each pass would
            // start the next; e.g. at 480 the second pass returns here. A change in width alone
            // does not resize the mask.
            if (maskHeight == height) return;
            maskHeight = height;
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) maskContainer.getLayoutParams();
            params.width = width;
            params.height = maskHeight;
            maskContainer.setLayoutParams(params);
        }
    };

    /**
     * The owner calls this when done with the header; below API 16 the older remove method is
     * used.
     */
    public void unregisterLayoutListener() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        } else {
            contentView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        }

    }

    public void setListener(HeaderActionListener listener) {
        this.listener = listener;
    }

    /**
     * Official is checked before team, and the contributor flag only when neither applies;
     * setEnabled(false) keeps role flags from firing clicks.
     */
    void bindProfileRole(UserInfo userInfo) {
        if (userInfo.getProfile().isOfficialUser()) {
            flagView.setVisibility(View.VISIBLE);
            flagView.setText(R.string.account_homepage_official_account_text);
            flagView.setEnabled(false);
            int color = ResourcesCompat.getColor(activity.getResources(), R.color.account_homepage_fotor_role_color, null);
            flagView.setTextColor(color);
            Drawable drawable = ResourcesCompat.getDrawable(activity.getResources(), R.drawable.account_homepage_fotor_role_icon, null);
            setFlagIcon(drawable);
        } else if (userInfo.getProfile().isFotorTeamUser()) {
            flagView.setVisibility(View.VISIBLE);
            flagView.setText(R.string.account_homepage_fotor_team_account_text);
            flagView.setEnabled(false);
            int color = ResourcesCompat.getColor(activity.getResources(), R.color.account_homepage_fotor_role_color, null);
            flagView.setTextColor(color);
            Drawable drawable = ResourcesCompat.getDrawable(activity.getResources(), R.drawable.account_homepage_fotor_role_icon, null);
            setFlagIcon(drawable);
        } else {
            // Only the contributor flag is enabled and clickable, and a tap on it opens the honor
            // wall through onClick.
            boolean isPass = userInfo.getProfile().contactInfoIsPass();
            flagView.setVisibility(isPass ? View.VISIBLE : View.GONE);
            if (isPass) {
                flagView.setText(R.string.account_homepage_pxbee_photographer_text);
                flagView.setOnClickListener(this);
                flagView.setEnabled(true);
                int color = ResourcesCompat.getColor(activity.getResources(), R.color.account_homepage_pxbee_contributor_color, null);
                flagView.setTextColor(color);
                Drawable drawable = ResourcesCompat.getDrawable(activity.getResources(), R.drawable.account_homepage_contributor_icon, null);
                setFlagIcon(drawable);
            }
        }
    }

    public void bindStatistics(UserStatistics statistics) {
        this.statistics = statistics;
        // Without data the counts show "..." and the singular heart label.
        if (statistics == null) {
            heartCountView.setText("...");
            followedCountView.setText("...");
            followersCountView.setText("...");
            heartsDescView.setText(R.string.account_user_heart_text);
        } else {
            int likesNum = statistics.getBefavoritedcount();
            heartCountView.setText(String.valueOf(likesNum));
            // The plural label is used only above 1, so 0 and 1 both use the singular.
            if (likesNum > 1) {
                heartsDescView.setText(R.string.account_user_hearts_text);
            } else {
                heartsDescView.setText(R.string.account_user_heart_text);
            }
            followedCountView.setText(String.valueOf(statistics.getFollows()));
            followersCountView.setText(String.valueOf(statistics.getFans()));
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.homepage_heart:
                // A heart tap needs statistics to pass the liked count, so it is ignored before
                // data arrives.
                if (listener != null && statistics != null) {
                    listener.onHeartClick(statistics.getBefavoritedcount());
                }
                break;
            case R.id.homepage_followed:
                if (listener != null) {
                    listener.onFollowedClick();
                }
                break;
            case R.id.homepage_followers:
                if (listener != null) {
                    listener.onFollowersClick();
                }
                break;
            // Reachable only after bindProfileRole made the contributor flag clickable.
            case R.id.user_flag_view:
                openHonorWall();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Callbacks for header taps; onFollowClick gets the requested follow state and reports the
     * outcome through the FollowCallback.
     */
    public interface HeaderActionListener {
        void onHeartClick(int likesNum);

        void onFollowedClick();

        void onFollowersClick();

        void onAvatarClick();

        void onContributorClick();

        void onFollowClick(boolean isFollow, FollowCallback callback);
    }
}
