/*
 * Shows a block of recommended users inside one feed row. The constructor inflates user item views
 * into a container and keeps one RecommendUserItemHolder per view, and each bind fills them in
 * order from the decorator's wrappers and hides children left without data. A shared
 * ExpandStateStore, keyed by each wrapper's hash code, marks users whose follow request was
 * confirmed but has no outcome yet. That mark drives the progress view and blocks repeat follow
 * clicks.
 */
package com.caldebex.fotor.post.holder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.contest.photo.ExpandStateStore;
import com.caldebex.fotor.post.FollowCallback;
import com.caldebex.fotor.post.ImageLoader;
import com.caldebex.fotor.post.PhotoTileLayout;
import com.caldebex.fotor.post.entities.feed.PhotoBean;
import com.caldebex.fotor.post.entities.recommend.RecommendUserDecorator;
import com.caldebex.fotor.post.entities.recommend.RecommendUserWrapper;
import com.caldebex.fotor.utils.ImageLoadUtils;
import com.caldebex.fotor.widget.CircleProgressAnimView;
import com.caldebex.fotor.widget.UserRoleView;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class FeedUserViewHolder extends FeedBasicViewHolder<RecommendUserDecorator> {

    private LinearLayout container;
    private List<RecommendUserItemHolder> itemHolders;
    private FotorTextView title;
    private FotorTextView moreButton;
    private ExpandStateStore stateHelper;
    private int decoratorPosition;

    public FeedUserViewHolder(Context context, View itemView, ImageLoader imageLoader) {
        super(context, itemView, imageLoader);
        title = itemView.findViewById(R.id.feed_item_title);
        moreButton = itemView.findViewById(R.id.feed_item_more);
        container = itemView.findViewById(R.id.user_container);
        addItemViews();
    }

    /**
     * Clears the container first, so calling it again rebuilds views and holders from scratch.
     * Each inflated view gets a holder in the same order, which bindWrappers relies on; with the
     * loop running once there is one item view and no separator.
     */
    private void addItemViews() {
        container.removeAllViews();
        itemHolders = new ArrayList<>();

        for (int i = 0; i < 1; i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.feed_item_recommend_user, container, false);
            itemHolders.add(new RecommendUserItemHolder(view));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            container.addView(view, params);
            if (i != 0) {
                View separator = new View(context);
                container.addView(separator);
            }
        }
    }

    public void rebindData(RecommendUserDecorator bean, int position) {
        bindRecommend(bean, position);
    }

    /**
     * Without a store, the expanded state always reads false and follow clicks are ignored.
     */
    public void setStateHelper(ExpandStateStore stateHelper) {
        this.stateHelper = stateHelper;
    }

    @Override
    public void onBindItem(final RecommendUserDecorator bean, final int position) {
        // Kept from the decorator; the more-button click below reports the adapter position
        // argument instead.
        decoratorPosition = bean.getPosition();

        // Replaced on each bind, so the click reports the position of the latest bound item.
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.onPageChanged(position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        List<RecommendUserWrapper> list = bean.getWrappers();
        // A null or empty list leaves the views and their visibility as an earlier bind left them.
        if (list != null && list.size() > 0) {
            bindWrappers(list);
        }
    }

    /**
     * Walks the container children, binding the next wrapper at each even child and skipping odd
     * ones, then hides every child from the stop index onward. With a single item child and three
     * wrappers, child 0 gets wrapper 0, the walk runs out of children and sets the stop index to
     * 2, so nothing is hidden and wrappers 1 and 2 are not shown. If the wrappers run out first,
     * the stop index steps back one, so the child just before the next unused item is hidden too.
     */
    private void bindWrappers(List<RecommendUserWrapper> list) {
        // has set data before,make all item's visible.
        showItemViews();
        int viewIndex = 0;
        int index = 0;
        while (true) {
            if (viewIndex >= container.getChildCount()) {
                viewIndex = 2;
                break;
            }
            // even children hold user items, odd children are separators
            if (viewIndex % 2 == 0) {
                if (index >= list.size()) {
                    viewIndex--;
                    break;
                }
                itemHolders.get(index).bindUser(list.get(index));
                index++;
            }
            viewIndex++;
        }

        for (int i = viewIndex; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            child.setVisibility(View.GONE);
        }
    }

    /**
     * Undoes the hiding done by an earlier bind with fewer wrappers before bindWrappers decides
     * again what to hide.
     */
    private void showItemViews() {
        for (int i = 0; i < container.getChildCount(); i++) {
            container.getChildAt(i).setVisibility(View.VISIBLE);
        }
    }

    private void bindRecommend(RecommendUserDecorator bean, int position) {
    }

    /**
     * Binds one recommended user: avatar, name, collected count, follow button, progress view and
     * a PhotoTileLayout of their photos. As an inner class it reads context, presenter,
     * stateHelper and userFollowListener from the outer holder.
     */
    private class RecommendUserItemHolder implements View.OnClickListener, PhotoTileLayout.OnPhotoClickListener {
        public UserRoleView avatar;
        public CircleProgressAnimView progressView;
        public FotorTextView username;
        public FotorTextView fansCount;
        public FotorTextView followButton;
        public LinearLayout imageContainer;

        private RecommendUserWrapper wrapper;
        private PhotoTileLayout imageLayout;

        public RecommendUserItemHolder(View itemView) {
            avatar = itemView.findViewById(R.id.recommend_user_avatar);
            progressView = itemView.findViewById(R.id.recommend_user_circle_anim);
            username = itemView.findViewById(R.id.recommend_username);
            fansCount = itemView.findViewById(R.id.recommend_user_fans);
            followButton = itemView.findViewById(R.id.recommend_user_follow_btn);
            imageContainer = itemView.findViewById(R.id.user_image_container);
            int margin = context.getResources().getDimensionPixelOffset(R.dimen.fotor_design_3dp);
            // The tile layout reports photo taps to this holder and also receives the outer view
            // holder; tiles are spaced by the fotor_design_3dp dimension.
            imageLayout = new PhotoTileLayout(context, this, FeedUserViewHolder.this, 2, 4, margin);
        }

        private void updateFollowButton(boolean isFollowed) {
            // Text, colour list and background all switch on isFollowed; setBackground is used
            // from Jelly Bean on and setBackgroundDrawable before it.
            String follow = isFollowed ? context.getString(R.string.accounts_followed) : context.getString(R.string.accounts_follow);
            followButton.setText(follow);

            int textColor = !isFollowed ? R.color.recommend_user_followed_btn_color : R.color.recommend_user_unfollowed_btn_color;
            ColorStateList colorStateList = ContextCompat.getColorStateList(context, textColor);
            followButton.setTextColor(colorStateList);

            int backgroundResId = !isFollowed ? R.drawable.recommend_user_followed_btn_bg : R.drawable.recommend_user_follow_btn_bg;
            Drawable drawable = ContextCompat.getDrawable(context, backgroundResId);

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                followButton.setBackground(drawable);
            } else {
                followButton.setBackgroundDrawable(drawable);
            }
        }

        private void updateFollowState(boolean isFollow) {
            if (stateHelper != null) {
                // The key is the wrapper's hash code as a string, the same key bindUser and
                // onClick read; since the wrapper does not override hashCode, the mark belongs to
                // that wrapper object rather than to the user.
                stateHelper.setExpanded(String.valueOf(wrapper.hashCode()), isFollow);
            }
        }

        @Override
        public void onItemClick(List<? extends PhotoBean> photos, int index) {
            // index points into photos; that photo's uid and id go to reportUserClick, and the
            // whole list with the index goes to the presenter.
            PhotoBean photo = photos.get(index);
            reportUserClick(photo.uid, String.valueOf(photo.id));
            if (presenter != null) {
                presenter.showPhotos(photos, index);
            }
        }

        private void reportUserClick(String uid, String id) {

        }

        public void bindUser(RecommendUserWrapper wrapper) {
            username.setText(wrapper.user.getNickname());
            fansCount.setText(context.getString(R.string.recommend_user_collected_count, wrapper.user.beCollectedCount));
            avatar.setUserRole(wrapper.user.getRole(), wrapper.user.isPhotographerFlag());
            updateFollowButton(wrapper.user.isFollow());

            // Progress shows only while the store marks this wrapper, so a rebind during a request
            // keeps the progress view visible.
            boolean isExpand = false;
            if (stateHelper != null) {
                isExpand = stateHelper.isExpanded(String.valueOf(wrapper.hashCode()));
            }
            progressView.setVisibility(isExpand ? View.VISIBLE : View.INVISIBLE);

            username.setOnClickListener(this);
            avatar.setOnClickListener(this);
            followButton.setOnClickListener(this);

            // The avatar and photo tiles reload only when this holder had no wrapper or the new
            // user's header URL differs, so rebinding the same user skips image work; the wrapper
            // is replaced either way.
            if ((this.wrapper == null) || !(this.wrapper.user.getHeaderUrl().equals(wrapper.user.getHeaderUrl()))) {
                ImageLoadUtils.displayImage(wrapper.user.getHeaderUrl(), avatar);
                imageLayout.setPhotos(imageContainer, wrapper.photos);
            }
            this.wrapper = wrapper;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.recommend_user_avatar:
                case R.id.recommend_username:
                    if (userFollowListener != null && wrapper != null) {
                        userFollowListener.onUserClick(wrapper.user);
                    }
                    break;
                case R.id.recommend_user_follow_btn:
                    // Acts only when a listener, a wrapper and a store exist and no request is
                    // already marked for this wrapper; isFollow is the opposite of the current
                    // state, so a followed user is unfollowed.
                    if (userFollowListener != null && wrapper != null && stateHelper != null && !stateHelper.isExpanded(String.valueOf(wrapper.hashCode()))) {
                        boolean isFollow = !wrapper.user.isFollow();
                        final String uid = wrapper.user.getUid();
                        // 关注或取消关注回调
                        userFollowListener.onFollowClick(isFollow, uid, new FollowCallback() {
                            @Override
                            public void onSuccess() {
                                // Clears the pending mark and leaves the button as it was last
                                // drawn.
                                updateFollowState(false);
                            }

                            @Override
                            public void onCancel() {
                                // Clears the mark, hides progress and redraws the button from the
                                // user's unchanged follow flag.
                                updateFollowState(false);
                                progressView.setVisibility(View.INVISIBLE);
                                updateFollowButton(wrapper.user.isFollow());
                            }

                            @Override
                            public void onFailure() {
                                updateFollowState(false);
                                updateFollowButton(wrapper.user.isFollow());
                            }

                            @Override
                            public void onConfirm() {
                                // Marks the request pending, shows progress and draws the button
                                // in the requested state before the outcome arrives.
                                updateFollowState(true);
                                progressView.setVisibility(View.VISIBLE);
                                updateFollowButton(!wrapper.user.isFollow());
                            }
                        });
                    }
                    break;

            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
