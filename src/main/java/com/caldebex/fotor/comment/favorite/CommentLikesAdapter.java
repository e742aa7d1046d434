/*
 * Adapter that shows liker rows, built on LoadMoreRecycleAdapter, which owns the footer. This
 * class supplies the data rows and returns no header holder. The activity fills it through
 * setItems and appendItems and reads getItems for paging. Each row shows an avatar with role badge
 * and nickname. Tapping a row opens either the current user's own profile or the other user's
 * profile, chosen by comparing uids.
 */
package com.caldebex.fotor.comment.favorite;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.account.utils.AccountSessionHelper;
import com.caldebex.fotor.utils.ImageLoadUtils;
import com.caldebex.fotor.widget.UserRoleView;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.comment.entity.ComLikesAuthorInfo;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecycleAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

class CommentLikesAdapter extends LoadMoreRecycleAdapter {

    /**
     * The same list instance is returned by getItems, so the activity reads the last row's
     * timestamp straight from it.
     */
    private List<ComLikesAuthorInfo> items;

    CommentLikesAdapter(Context context, RecyclerView.LayoutManager layout) {
        super(context, layout, false);
        items = new ArrayList<>();
    }

    @Override
    public int getDataCount() {
        return items.size();
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        return;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    /**
     * The position indexes directly into items.
     */
    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position, int dataItemType) {
        ((LikeViewHolder) viewHolder).bind(items.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.comment_likes_item, parent, false);
        return new LikeViewHolder(view);
    }

    /**
     * A null or empty batch is ignored. Any other batch is appended and the whole list is redrawn.
     */
    void appendItems(List<ComLikesAuthorInfo> data) {
        if (data != null && data.size() > 0) {
            items.addAll(data);
            notifyDataSetChanged();
        }
    }

    List<ComLikesAuthorInfo> getItems() {
        return items;
    }

    boolean isEmpty() {
        return items == null || items.size() <= 0;
    }

    /**
     * Rows are replaced only when data is non-empty; a null or empty list leaves the current rows
     * as they are.
     */
    void setItems(List<ComLikesAuthorInfo> data) {
        if (data != null && data.size() > 0) {
            items.clear();
            items.addAll(data);
            notifyDataSetChanged();
        }
    }

    private class LikeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private UserRoleView avatarView;
        private FotorTextView nameView;

        /**
         * Holds the last model bound to this holder. bind compares against it to skip reloading
         * the avatar, and onClick reads its uid and profile fields.
         */
        private ComLikesAuthorInfo boundItem;

        public LikeViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            avatarView = itemView.findViewById(R.id.comment_user_avatar);
            nameView = itemView.findViewById(R.id.comment_user_name);
        }

        /**
         * With no open session selfUid stays null, so only a null uid counts as self.
         */
        private boolean isSelf(String uid) {
            String selfUid = null;
            if (Session.isSessionOpend()) {
                Session session = Session.getActiveSession();
                selfUid = session.getUID();
            }
            return TextUtils.equals(uid, selfUid);
        }

        /**
         * A recycled holder reloads the avatar only when the new model's header url differs from
         * the previous one; the name and role are set every time.
         */
        void bind(ComLikesAuthorInfo model) {
            // Reload the avatar only when its url changed
            if (boundItem == null || !boundItem.getHeaderUrl().equals(model.getHeaderUrl())) {
                ImageLoadUtils.displayImage(model.getHeaderUrl(), avatarView);
            }
            nameView.setText(model.getNickname());
            avatarView.setRoleInfo(model.getRole(), model.isPhotographerFlag());
            boundItem = model;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (v == itemView) {
                if (boundItem != null) {
                    String uid = boundItem.getUid();
                    String nickname = boundItem.getNickname();
                    String headerUrl = boundItem.getHeaderUrl();
                    if (isSelf(uid)) {
                        // The cast requires the context given to this adapter to be a
                        // FragmentActivity.
                        AccountSessionHelper.openMyProfile((FragmentActivity) context);
                    } else {
                        AccountSessionHelper.openUserProfile((FragmentActivity) context, uid, nickname, headerUrl);
                    }
                }
            }
            // The click is tracked on every call, whether or not a profile was opened.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
