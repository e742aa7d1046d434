/*
 * Drives a ViewPager in which each page object is a PhotoDetailCard built from one shared layout.
 * Subclasses supply the photo data for a position, the position of a photo id, and a fresh
 * instance used by clone. Cards are tracked by position as weak references, and whichever page is
 * set as primary is kept in currentItem. The owner flag and detail listener reach every card
 * created after they are set.
 */
package com.caldebex.fotor.contest.photo;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.account.pojo.ContestPhotoData;

import java.lang.ref.WeakReference;

public abstract class AbsPhotoDetailPagerAdapter extends PagerAdapter implements Cloneable {

    private boolean isOwner;

    private PhotoDetailCard.PhotoDetailListener detailCallback;

    /**
     * Weak references keep this map from holding cards alive, and destroyItem drops the entry for
     * each destroyed position.
     */
    private SparseArray<WeakReference<PhotoDetailCard>> holders = new SparseArray<>();

    private PhotoDetailCard currentItem = null;

    public void setDetailCallback(PhotoDetailCard.PhotoDetailListener detailCallback) {
        this.detailCallback = detailCallback;
    }

    public void setOwner(boolean isOwner) {
        this.isOwner = isOwner;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Builds the copy through newInstance instead of super.clone. The holders array is shared,
        // not copied, so both adapters change the same position map.
        AbsPhotoDetailPagerAdapter adapter = newInstance();
        adapter.isOwner = this.isOwner;
        adapter.detailCallback = this.detailCallback;
        adapter.holders = this.holders;
        adapter.currentItem = this.currentItem;
        return adapter;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        PhotoDetailCard card = (PhotoDetailCard) object;
        card.release();
        container.removeView(card.rootView);
        holders.remove(position);
    }

    @Override
    public int getItemPosition(Object object) {
        PhotoDetailCard card = (PhotoDetailCard) object;
        // Looks up the card's photo id in the current data. A hit returns its new index, for
        // example 2 if photo 42 moved from index 3 to 2. A miss returns POSITION_NONE, which makes
        // the ViewPager destroy that page.
        int position = getPositionOfPhoto(card.photoData.id);
        if (position >= 0) {
            return position;
        }
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching, then added on the following lines, so the card's rootView is
        // exactly the page view that isViewFromObject compares against.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.con_photo_detail_view_pager_item,
                container, false);
        PhotoDetailCard card = new PhotoDetailCard(view, getPhotoData(position), isOwner);
        holders.put(position, new WeakReference<>(card));
        container.addView(card.rootView);
        // Asks for window insets to be dispatched again so the newly added page receives them.
        ViewCompat.requestApplyInsets(container);

        card.setListener(detailCallback);
        return card;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        PhotoDetailCard card = (PhotoDetailCard) object;
        return card.rootView == view;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);

        if (object != null) {
            currentItem = (PhotoDetailCard) object;
        } else {
            currentItem = null;
        }
    }

    protected abstract int getPositionOfPhoto(int photoId);

    protected abstract AbsPhotoDetailPagerAdapter newInstance();

    protected abstract ContestPhotoData getPhotoData(int position) ;
}
