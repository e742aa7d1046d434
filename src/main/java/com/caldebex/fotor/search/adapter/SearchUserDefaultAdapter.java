/*
 * Start page for user search, putting a recommended-users header above the history rows of
 * BaseSearchRecommendedAndHistoryAdapter. setUsers copies the users and switches the header on or
 * off. RecommendedHeaderHolder then lays the users out side by side, one view per user with name,
 * avatar and role. A tapped user is passed to the ItemClickListener.
 */
package com.caldebex.fotor.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.post.entities.UserBean;
import com.caldebex.fotor.utils.ImageLoadUtils;
import com.caldebex.fotor.widget.UserRoleView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户搜索默认展示页面
 */
public class SearchUserDefaultAdapter extends BaseSearchRecommendedAndHistoryAdapter {

    private final List<UserBean> users = new ArrayList<>();

    private ItemClickListener<UserBean> userClickListener;

    public SearchUserDefaultAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is the recommended header; every other type is left to the base class.
        if (viewType == 0) {
            View headerView = LayoutInflater.from(context).inflate(R.layout.search_default_recommended_user_header, parent, false);
            return new RecommendedHeaderHolder(headerView);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    public void setUsers(List<UserBean> users) {
        this.users.clear();
        this.users.addAll(users);
        // The flag is taken from the copied list, so an empty list takes the header row out of
        // getItemCount.
        hasRecommendedHeader = this.users.size() > 0;
        // Refreshes position 0, where the header sits when it is present.
        notifyItemChanged(0);
    }

    public void setOnUserClickListener(ItemClickListener<UserBean> listener) {
        this.userClickListener = listener;
    }

    public class RecommendedHeaderHolder extends RecyclerView.ViewHolder {
        private LinearLayout recommendedLayout;

        RecommendedHeaderHolder(View view) {
            super(view);

            TextView titleView = (TextView) view.findViewById(R.id.tv_recommend_title);
            titleView.setText(R.string.search_user_recommended_title_text);

            recommendedLayout = (LinearLayout) view.findViewById(R.id.recommended_layout);
            // Cleared before filling so that the row holds only the users added below.
            recommendedLayout.removeAllViews();

            // Users are read once, when the holder is created; the base onBindViewHolder does not
            // rebuild this row.
            for (final UserBean user : users) {
                // Inflated without a parent; the LayoutParams passed to addView below set its
                // size.
                View itemView = LayoutInflater.from(context).inflate(R.layout.item_vertical_recommend_user_layout, null, false);
                TextView userNameView = (TextView) itemView.findViewById(R.id.tv_name);
                userNameView.setText(user.getNickname());
                UserRoleView userAvatarView = (UserRoleView) itemView.findViewById(R.id.user_avatar);
                ImageLoadUtils.displayImage(user.getHeaderUrl(), userAvatarView);
                userAvatarView.setUserRole(user.getRole(), user.isPhotographerFlag());

                // Each click handler captures its own user, and userClickListener is read at click
                // time.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (userClickListener != null) {
                            userClickListener.onItemSelected(user);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Zero width with weight 1 splits the row equally, so with three users each view
                // gets a third of the width.
                params.width = 0;
                params.weight = 1;
                recommendedLayout.addView(itemView, params);
            }
        }
    }
}
