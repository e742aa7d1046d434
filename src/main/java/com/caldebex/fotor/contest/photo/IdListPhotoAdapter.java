/*
 * Adapter variant that keeps only photo ids, in order, and resolves each id to its
 * ContestPhotoData through a ContestPhotoCache at read time. Additions append ids and refresh the
 * whole list. Removal drops the first matching id and sends a targeted removal notification. The
 * item count is the size of the id list, whatever the cache returns for those ids.
 */
package com.caldebex.fotor.contest.photo;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.caldebex.fotorsdk.account.pojo.ContestPhotoData;

import java.util.ArrayList;
import java.util.List;

class IdListPhotoAdapter extends ContestPhotoDetailAdapter {

    private ContestPhotoCache photoSource;

    private final List<Integer> photoIds;

    protected IdListPhotoAdapter(Context context,
                                 LinearLayoutManager layoutManager,
                                 ContestPhotoCache photoSource, ContestPhotoCallback callback) {
        super(context, layoutManager, callback);
        this.photoSource = photoSource;
        this.photoIds = new ArrayList<>();
    }

    @Override
    protected void addPhotoIds(List<Integer> ids) {
        this.photoIds.addAll(ids);
        notifyDataSetChanged();
    }

    @Override
    protected void addPhotos(List<? extends ContestPhotoData> photos) {
        // Only the ids are kept; later reads go back through photoSource.getPhoto.
        for (ContestPhotoData photo : photos) {
            this.photoIds.add(photo.id);
        }
        notifyDataSetChanged();
    }

    @Override
    protected ContestPhotoData getPhotoById(int photoId) {
        return photoSource.getPhoto(photoId);
    }

    @Override
    protected ContestPhotoData getPhotoAt(int position) {
        // Out-of-range positions yield null instead of letting List.get throw.
        if(position < 0 || position >= photoIds.size()) return null;
        int photoId = this.photoIds.get(position);
        return photoSource.getPhoto(photoId);
    }

    @Override
    protected ArrayList<? extends ContestPhotoData> getAllPhotos() {
        ArrayList<ContestPhotoData> list = new ArrayList<>();
        // Builds a new list on each call, with one cache lookup per id, in id order.
        for (int id : photoIds) {
            list.add(photoSource.getPhoto(id));
        }
        return list;
    }

    @Override
    protected int getLastPhotoId() {
        // -1 signals an empty list; otherwise this is the id appended most recently.
        return photoIds.isEmpty() ? -1 : photoIds.get(photoIds.size() - 1);
    }

    @Override
    protected int indexOfPhotoId(int id) {
        if(photoIds != null && photoIds.size() > 0) {
            for (int i = 0; i < photoIds.size(); i++) {
                // The Integer is unboxed against the int, so this compares values; the first match
                // wins.
                if(photoIds.get(i) == id) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    protected void removePhoto(ContestPhotoData pData) {
        int index = indexOfPhotoId(pData.id);
        if(index != -1) {
            photoIds.remove(index);
            notifyItemRemoved(index);
            // Rebinds from the removed index to the end so later items pick up their shifted
            // positions; e.g. with 5 ids and index 1 removed, 4 remain and positions 1 to 3 are
            // rebound.
            notifyItemRangeChanged(index, getDataCount() - index);
        }
    }

    @Override
    public int getDataCount() {
        return photoIds.size();
    }
}
