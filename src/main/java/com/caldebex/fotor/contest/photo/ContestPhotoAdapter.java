/*
 * Backs the detail adapter with an in-memory list of full photo objects. addPhotos appends pages,
 * and removePhoto deletes one item with item-level change notifications. Lookups by id and by
 * position scan or index that same list. Loading by id alone is not supported.
 */
package com.caldebex.fotor.contest.photo;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.caldebex.fotorsdk.account.pojo.ContestPhotoData;

import java.util.ArrayList;
import java.util.List;

class ContestPhotoAdapter extends ContestPhotoDetailAdapter {
    private final List<ContestPhotoData> photoList = new ArrayList<ContestPhotoData>();

    protected ContestPhotoAdapter(Context context, LinearLayoutManager layoutManager, ContestPhotoCallback photoHandler) {
        super(context, layoutManager, photoHandler);
    }

    @Override
    protected void addPhotoIds(List<Integer> ids) {
        // This adapter needs full photo objects through addPhotos, so any caller that feeds it id
        // lists fails at once.
        throw new IllegalStateException("not impl addIdList method");
    }

    @Override
    protected void addPhotos(List<? extends ContestPhotoData> photos) {
        photoList.addAll(photos);
        // Appending refreshes every item rather than notifying an inserted range.
        notifyDataSetChanged();
    }

    @Override
    protected ContestPhotoData getPhotoById(int id) {
        if (photoList != null && photoList.size() > 0) {
            // Linear scan that returns the first photo with this id, or null when none matches.
            for (ContestPhotoData data : photoList) {
                if (data.id == id) {
                    return data;
                }
            }
        }

        return null;
    }

    @Override
    protected ContestPhotoData getPhotoAt(int position) {
        // Out-of-range positions such as -1 or size() return null instead of throwing.
        if (position >= 0 && position < photoList.size()) {
            return photoList.get(position);
        }

        return null;
    }

    @Override
    protected ArrayList<? extends ContestPhotoData> getAllPhotos() {
        // The cast holds because the field is always an ArrayList. Callers get the backing list
        // itself, so changes made through it bypass adapter notifications.
        return (ArrayList<ContestPhotoData>) photoList;
    }

    @Override
    protected int getLastPhotoId() {
        // Returns -1 when the list is empty, otherwise the id of the most recently appended photo.
        return photoList.size() > 0 ? photoList.get(photoList.size() - 1).id : -1;
    }

    @Override
    protected int indexOfPhotoId(int photoId) {
        if (photoList != null && photoList.size() > 0) {
            for (int i = 0; i < photoList.size(); i++) {
                if (photoList.get(i).id == photoId) {
                    return i;
                }
            }
        }

        return -1;
    }

    @Override
    protected void removePhoto(ContestPhotoData removePhoto) {
        // Matches by id, so a different object with the same id is still removed. An id that is
        // not present leaves the list and the views untouched.
        int index = -1;
        if (photoList != null && photoList.size() > 0) {
            for (int i = 0; i < photoList.size(); i++) {
                if (photoList.get(i).id == removePhoto.id) {
                    index = i;
                    break;
                }
            }
        }
        if (index != -1) {
            photoList.remove(index);
            notifyItemRemoved(index);
            // Items after the removed one shift up, so they are rebound from index to the end. For
            // example, removing index 1 of 5 leaves 4, giving range (1, 3).
            notifyItemRangeChanged(index, getDataCount() - index);
        }
    }

    @Override
    public int getDataCount() {
        return photoList.size();
    }
}
