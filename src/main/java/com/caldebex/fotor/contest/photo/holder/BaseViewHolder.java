/*
 * Base list holder for data items. It forwards image display and cancellation to the ImageLoader
 * given at construction and treats two items as the same when their item ids match. It also stores
 * a target id and three callbacks that subclasses read when binding or handling clicks. Each
 * callback field stays null until its setter is called.
 */
package com.caldebex.fotor.contest.photo.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.caldebex.fotor.contest.photo.ContestPhotoCallback;
import com.caldebex.fotor.post.FeedListCallback;
import com.caldebex.fotor.post.ImageLoader;
import com.caldebex.fotor.post.UserFollowView;
import com.caldebex.fotor.post.impression.BaseImpressionHolder;
import com.caldebex.fotorsdk.utils.IDataItem;

public abstract class BaseViewHolder<T extends IDataItem> extends BaseImpressionHolder<T> implements ImageLoader {
    /**
     * Receives every image request and cancellation made through this holder.
     */
    private final ImageLoader delegate;
    protected Context context;
    /**
     * Defaults to 0 until setTargetId is called.
     */
    protected long targetId = 0L;
    protected ContestPhotoCallback collectListener;
    protected FeedListCallback presenter;
    protected UserFollowView userFollowListener;

    public BaseViewHolder(Context context, View itemView, ImageLoader loader) {
        super(itemView);
        this.context = context;
        this.delegate = loader;
    }

    @Override
    public void cancelImageRequest(ImageView view) {
        delegate.cancelImageRequest(view);
    }

    @Override
    public final void displayImage(String imageUrl, ImageView imageView) {
        delegate.displayImage(imageUrl, imageView);
    }


    @Override
    public boolean isSameItem(T oldItem, T newItem) {
            return oldItem.getItemId() == newItem.getItemId();
    }

    public void setTargetId(long id) {
        this.targetId = id;
    }

    public void setCollectListener(ContestPhotoCallback listener) {
        this.collectListener = listener;
    }

    public void setPresenter(FeedListCallback presenter) {
        this.presenter = presenter;
    }

    public void setUserFollowListener(UserFollowView listener) {
        this.userFollowListener = listener;
    }
}
