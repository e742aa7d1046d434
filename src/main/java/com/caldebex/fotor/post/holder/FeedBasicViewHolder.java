/*
 * Common base for feed rows that passes context, view and image loader to BaseViewHolder and makes
 * impression reporting a no-op unless a subclass overrides onImpressed.
 */
package com.caldebex.fotor.post.holder;

import android.content.Context;
import android.view.View;

import com.caldebex.fotor.contest.photo.holder.BaseViewHolder;
import com.caldebex.fotor.post.ImageLoader;
import com.caldebex.fotorsdk.utils.IDataItem;

public abstract class FeedBasicViewHolder<T extends IDataItem> extends BaseViewHolder<T> {

    public FeedBasicViewHolder(Context context, View itemView, ImageLoader imageLoader) {
        super(context, itemView, imageLoader);
    }

    /**
     * Rows that report nothing when seen keep this.
     */
    @Override
    public void onImpressed(T item, int position) {
    }

}
