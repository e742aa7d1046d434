/*
 * Keeps an in-memory list of follow users behind a load-more RecyclerView and binds each row's
 * avatar, role badge, nickname and follow button. Callers fill the list through the constructor,
 * replaceUsers or appendUsers, and each of these skips null or empty input. Row taps and
 * follow-button taps go to a single FollowItemListener along with the holder and the bound user.
 * Callers use the last user's time as the paging cursor.
 */
package com.caldebex.fotor.social.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.api.pojo.FollowUser;
import com.caldebex.fotor.utils.ImageLoadUtils;
import com.caldebex.fotor.widget.UserRoleView;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecycleAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class FollowAdapter extends LoadMoreRecycleAdapter {

	/**
	 * Caches the row's child views, looked up once by id from follow_list_item, so binding does
	 * not search the view tree again.
	 */
	public static class FollowViewHolder extends RecyclerView.ViewHolder {
		public final UserRoleView avatarView;
		public final FotorTextView nicknameView;
		public final ImageView followButton;
		public final View dividerView;

		public FollowViewHolder(View itemView) {
			super(itemView);
			avatarView = itemView.findViewById(R.id.ivAvatar);
			nicknameView = itemView.findViewById(R.id.tvNickName);
			followButton = itemView.findViewById(R.id.cbFollow);
			dividerView = itemView.findViewById(R.id.line_divider);
		}
	}

	/**
	 * Adds to the end without removing duplicates; notifyDataSetChanged runs even when nothing was
	 * added, so an empty page still triggers a full redraw.
	 */
	public void appendUsers(List<FollowUser> users) {
		if(users != null && users.size() > 0) {
			this.users.addAll(users);
		}
		notifyDataSetChanged();
	}

	/**
	 * Returns the time of the last loaded user, which is the cursor for the next page; 0 means the
	 * list is empty, for example after replaceUsers(null).
	 */
	public long getLastUserTime() {
		if(users.size() > 0) {
			return users.get(users.size()-1).getTime();
		} else {
			return 0;
		}
	}

	public void replaceUsers(List<FollowUser> users) {
		this.users.clear();
		if(users != null && users.size() > 0) {
			this.users.addAll(users);
		}
		notifyDataSetChanged();
	}

	/**
	 * The adapter owns this list: incoming lists are added with addAll, so later changes to a
	 * caller's list do not reach it.
	 */
	private List<FollowUser> users = new ArrayList<FollowUser>();
	private FollowItemListener listener;

	public FollowAdapter(Context context, RecyclerView.LayoutManager layoutManager, List<FollowUser> users) {
		super(context, layoutManager, false);
		if(users != null && users.size() > 0) {
			this.users.addAll(users);
		}
	}

	@Override
	public int getDataCount() {
		return users.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
		// No header view is created, and onBindHeaderViewHolder is empty to match.
		return null;
	}

	@Override
	public void onBindHeaderViewHolder(RecyclerView.ViewHolder vh, int position) {

	}

	@Override
	public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.follow_list_item, parent, false);
		return new FollowViewHolder(view);
	}

	@Override
	public void onBindItemViewHolder(RecyclerView.ViewHolder vh, int position, int viewType) {
		final FollowViewHolder viewHolder = (FollowViewHolder) vh;
		// position indexes users directly, so it must be below getDataCount().
		final FollowUser user = users.get(position);
		ImageLoadUtils.displayImage(user.getAvatar(), viewHolder.avatarView);
		viewHolder.avatarView.setRoleInfo(user.getRole(), user.isPhotographerFlag());
		viewHolder.nicknameView.setText(user.getNickname());
		viewHolder.followButton.setImageResource(R.drawable.social_list_followed_selector);
		// INVISIBLE rather than GONE keeps the button's space, so rows line up whether or not the
		// user is already followed.
		viewHolder.followButton.setVisibility(user.isFollow()?View.INVISIBLE:View.VISIBLE);
		// The listeners are recreated on every bind so they capture this row's current user; with
		// no listener set, taps reach only the click tracking.
		viewHolder.followButton.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				if(listener != null) {
					listener.onFollowClick(v, viewHolder, user);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				if(listener != null) {
					listener.onItemClick(v, viewHolder, user);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	public void setActionListener(final FollowItemListener listener) {
		this.listener = listener;
	}

	public interface FollowItemListener {
		void onFollowClick(View v, FollowViewHolder holder, FollowUser user);
		void onItemClick(View v, FollowViewHolder holder, FollowUser user);
	}

}
