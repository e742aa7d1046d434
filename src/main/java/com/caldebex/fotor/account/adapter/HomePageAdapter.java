/*
 * Extends TileUploadPageAdapter with tiles for photos that are not local. Items of the Local data
 * type keep the parent's view holder and binding. Every other type gets a HomePageViewHolder,
 * which loads the photo's medium image and shows a sale badge when its conditions hold. Two
 * lookups return the last server photo or the first list entry. Taps on these tiles go to the
 * inherited listener, filtered by a timestamp that lives outside the holders.
 */
package com.caldebex.fotor.account.adapter;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.contest.upload.TileUploadPageAdapter;
import com.caldebex.fotor.log.LoggerFactory;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.account.pojo.ContestPhotoData;
import com.caldebex.fotorsdk.account.pojo.IDetailPhotosData;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class HomePageAdapter extends TileUploadPageAdapter {
    protected static final LoggerFactory.Logger logger = LoggerFactory.create(HomePageAdapter.class.getSimpleName(), LoggerFactory.LoggerType.CONSOLE);

    public HomePageAdapter(Context context, UploadAdapterCallback listener, RecyclerView.LayoutManager layoutManager) {
        super(context, listener, layoutManager);
    }

    /**
     * A non-Local type assumes the holder came from onCreateItemViewHolder, so it is a
     * HomePageViewHolder. position indexes the inherited photos list directly.
     */
    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, int dataType) {
        if (dataType == IDetailPhotosData.DataType.Local.ordinal()) {
            super.onBindItemViewHolder(holder, position, dataType);
        } else {
            HomePageViewHolder homePageViewHolder = (HomePageViewHolder) holder;
            IDetailPhotosData photoData = photos.get(position);
            homePageViewHolder.bindPhoto(photoData);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int dataType) {
        if (dataType == IDetailPhotosData.DataType.Local.ordinal()) {
            return super.onCreateItemViewHolder(parent, dataType);
        }
        View itemView = LayoutInflater.from(context).inflate(R.layout.account_homepage_image_item, parent, false);
        return new HomePageViewHolder(itemView);
    }

    /**
     * Scans the whole list, keeps server-type entries in their order, and returns the last one:
     * for [Server A, Local B, Server C] it returns C. Returns null when the list is empty or holds
     * no server entry. The cast assumes server entries are ContestPhotoData.
     */
    public ContestPhotoData getLatestServerPhoto() {
        if (super.photos.size() > 0) {
            List<IDetailPhotosData> serverPhotos = new ArrayList<>();
            for (IDetailPhotosData data : super.photos) {
                if (data.getDataType().ordinal() == IDetailPhotosData.DataType.Server.ordinal()) {
                    serverPhotos.add(data);
                }
            }
            if (serverPhotos.size() > 0) {
                return (ContestPhotoData) serverPhotos.get(serverPhotos.size() - 1);
            }
        }
        return null;
    }

    /**
     * The first photo in list order when it is a server photo, else null.
     */
    public ContestPhotoData getFirstPhotoData() {
        if (photos.size() > 0 && photos.get(0) instanceof ContestPhotoData) {
            return (ContestPhotoData) photos.get(0);
        }
        return null;
    }

    /**
     * photo holds the last bound item; it is used both to skip a repeated image load and as the
     * item passed on a click. It is null until the first bind.
     */
    private class HomePageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView photoImageView;
        private ImageView saleBadgeView;

        private ContestPhotoData photo;

        public HomePageViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            photoImageView = (ImageView) itemView.findViewById(R.id.homepage_image_view);
            saleBadgeView = (ImageView) itemView.findViewById(R.id.account_works_sale_view);
        }

        /**
         * TextUtils.equals counts two nulls as equal, so a null uid matches when the session also
         * yields no uid.
         */
        private boolean isCurrentUser(String uid) {
            boolean isCurrentUser = false;
            String sessionUid = Session.tryToGetUsingUid();
            if (TextUtils.equals(sessionUid, uid)) {
                isCurrentUser = true;
            }
            return isCurrentUser;
        }

        /**
         * The badge shows only when all four checks pass: same uid as the session, audit pass,
         * status not 2, and sellingRight false. The image loads only when photoMedium differs from
         * the previously bound photo, so rebinding the same item does not reload it, while a
         * recycled holder with a new URL does.
         */
        protected void bindPhoto(IDetailPhotosData photo) {
            ContestPhotoData contestPhoto = (ContestPhotoData) photo;
            if (isCurrentUser(contestPhoto.uid)
                    && Session.tryToGetAuditInfoIsPass()
                    && contestPhoto.status != 2
                    && contestPhoto.sellingRight == false) {
                saleBadgeView.setVisibility(View.VISIBLE);
            } else {
                saleBadgeView.setVisibility(View.GONE);
            }
            if (this.photo == null || !TextUtils.equals(this.photo.photoMedium, contestPhoto.photoMedium)) {
                imageHelper.displayImage(contestPhoto.photoMedium, photoImageView);
            }
            this.photo = contestPhoto;
        }

        /**
         * timestamp is updated before the check, so in a burst of taps each less than 500 ms
         * apart, every tap after the first is dropped. Because timestamp is not declared in the
         * holder, one value covers taps on every tile. The tracking call runs on both paths.
         */
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (listener != null) {
                long currentTime = SystemClock.uptimeMillis();
                long duration = currentTime - timestamp;
                timestamp = currentTime;
                // Ignore clicks that follow the previous one within 500 ms
                if (duration <= 500) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                listener.onPhotoChosen(photo);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
