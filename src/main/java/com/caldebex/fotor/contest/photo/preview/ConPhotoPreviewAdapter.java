/*
 * Acts as a pager adapter over a growing list of contest photos. Each page is a
 * ConPhotoPreviewHolder inflated on demand, and the holder itself is the pager's key object.
 * Photos are only appended and pages are located by photo id, so existing pages keep their places
 * when a new batch arrives. clone gives a fresh adapter with the same photos, used to rebuild
 * every page.
 */
package com.caldebex.fotor.contest.photo.preview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.account.pojo.ContestPhotoData;

import java.util.ArrayList;
import java.util.List;

public class ConPhotoPreviewAdapter extends PagerAdapter implements Cloneable {

    /**
     * Duplicates are not filtered, so indexOfPhotoId returns the first match.
     */
    private final List<ContestPhotoData> photos = new ArrayList<>();
    private BasePreviewHolder.OnCloseListener listener;

    ConPhotoPreviewAdapter() {
    }

    void addPhotos(List<? extends ContestPhotoData> data) {
        photos.addAll(data);
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // Builds a new instance instead of calling Object.clone, so the copy owns its own list and
        // has no listener until setListener is called.
        ConPhotoPreviewAdapter adapter = new ConPhotoPreviewAdapter();
        adapter.photos.clear();
        adapter.addPhotos(this.photos);
        return adapter;
    }

    ContestPhotoData getPhoto(int pos) {
        // An out-of-range position, including 0 on an empty list, gives null instead of throwing.
        if (pos < 0 || pos > photos.size() - 1) {
            return null;
        }
        return photos.get(pos);
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        ConPhotoPreviewHolder holder = (ConPhotoPreviewHolder) object;
        // Dropping the listener stops a removed page from closing the activity on a late tap.
        holder.clearListener();
        container.removeView(holder.itemView);
    }

    int indexOfPhotoId(int id) {
        int position = -1;
        for (int i = 0; i < photos.size(); i++) {
            if (photos.get(i).id == id) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * Returns -1 when the list is empty.
     */
    int lastPhotoId() {
        if (photos != null && photos.size() > 0) {
            return photos.get(photos.size() - 1).id;
        }
        return -1;
    }

    void setListener(BasePreviewHolder.OnCloseListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        ConPhotoPreviewHolder holder = (ConPhotoPreviewHolder) object;
        // A page whose photo is still in the list keeps its index; any other page becomes
        // POSITION_NONE and the pager removes it.
        int index = indexOfPhotoId(holder.item.id);
        return index >= 0 ? index : POSITION_NONE;
    }


    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        ConPhotoPreviewHolder holder = (ConPhotoPreviewHolder) object;
        return holder.itemView == view;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.con_photo_preview_view_holder, container, false);
        // The listener is read when each page is created, so setListener must come before the
        // pager instantiates pages.
        ConPhotoPreviewHolder holder = new ConPhotoPreviewHolder(itemView, listener);
        container.addView(holder.itemView);
        holder.bind(photos.get(position));
        // Asks for window insets to be dispatched again so the newly added page receives them.
        ViewCompat.requestApplyInsets(container);
        return holder;
    }

}
