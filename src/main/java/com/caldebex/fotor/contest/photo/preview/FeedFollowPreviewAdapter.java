/*
 * Acts as a pager adapter over follow-feed entities. Each page is a FeedFollowPreviewHolder, and
 * the holder itself is the pager's key object. Unlike the contest adapter, setItems replaces the
 * whole list. Pages are matched to entries by string id, so after a refresh a page whose entry
 * remains moves to that entry's new index and every other page is dropped. clone builds a fresh
 * adapter with the same items.
 */
package com.caldebex.fotor.contest.photo.preview;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.post.entities.feed.FeedFollowEntity;

import java.util.ArrayList;
import java.util.List;

public class FeedFollowPreviewAdapter extends PagerAdapter implements Cloneable {

    private final List<FeedFollowEntity> items = new ArrayList<>();
    private BasePreviewHolder.OnCloseListener listener;

    FeedFollowPreviewAdapter() {
    }

    void setItems(List<FeedFollowEntity> data) {
        // The list is cleared first, so passing this adapter's own list here would empty it; clone
        // passes its list to a different adapter.
        items.clear();
        items.addAll(data);
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        FeedFollowPreviewAdapter adapter = new FeedFollowPreviewAdapter();
        adapter.items.clear();
        adapter.setItems(this.items);
        return adapter;
    }

    FeedFollowEntity getItem(int pos) {
        // An out-of-range position gives null.
        if (pos < 0 || pos > items.size() - 1) {
            return null;
        }
        return items.get(pos);
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        FeedFollowPreviewHolder holder = (FeedFollowPreviewHolder) object;
        holder.clearListener();
        container.removeView(holder.itemView);
    }

    int indexOfId(String id) {
        int position = -1;
        for (int i = 0; i < items.size(); i++) {
            // TextUtils.equals treats two null ids as equal, so a null id matches the first entry
            // whose id is also null.
            if (TextUtils.equals(items.get(i).getId(), id)) {
                position = i;
                break;
            }
        }
        return position;
    }

    void setListener(BasePreviewHolder.OnCloseListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        FeedFollowPreviewHolder holder = (FeedFollowPreviewHolder) object;
        int index = indexOfId(holder.item.getId());
        // A page whose entry survives a refresh gets that entry's current index; any other page
        // becomes POSITION_NONE and is removed.
        return index >= 0 ? index : POSITION_NONE;
    }


    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        FeedFollowPreviewHolder holder = (FeedFollowPreviewHolder) object;
        return holder.itemView == view;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.con_photo_preview_view_holder, container, false);
        // The listener is read when each page is created, so setListener must come before the
        // pager instantiates pages.
        FeedFollowPreviewHolder holder = new FeedFollowPreviewHolder(itemView, listener);
        container.addView(holder.itemView);
        holder.bind(items.get(position));
        ViewCompat.requestApplyInsets(container);
        return holder;
    }

}
