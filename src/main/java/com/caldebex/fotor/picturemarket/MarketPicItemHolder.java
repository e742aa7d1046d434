/*
 * Shows one of the user's uploaded photos in a staggered grid cell. bindData casts the data to
 * ContestPhotoData, sets the status and portrait-release labels, and loads the medium image sized
 * to its aspect ratio. A click hands the last bound photo to the optional AuditActionListener and
 * then reports the click to the analytics tracker.
 */
package com.caldebex.fotor.picturemarket;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.account.pojo.ContestPhotoData;
import com.caldebex.fotorsdk.account.pojo.IDetailPhotosData;
import com.caldebex.fotorsdk.utils.UilAutoFitHelper;
import com.caldebex.fotorsdk.widget.DynamicHeightCardImageView;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MarketPicItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private DynamicHeightCardImageView photoView;
    private FotorTextView statusText;
    private FotorTextView portraitStatusText;
    private final UilAutoFitHelper imageHelper;
    private AuditActionListener listener;
    /**
     * The photo from the last bindData: onClick sends it, and bindData compares against it to skip
     * reloads. It stays null until the first bind.
     */
    private ContestPhotoData photoData;

    public MarketPicItemHolder(View rootView, UilAutoFitHelper imageHelper) {
        super(rootView);
        rootView.setOnClickListener(this);
        this.imageHelper = imageHelper;

        photoView = (DynamicHeightCardImageView) rootView.findViewById(R.id.market_photo_view);
        statusText = (FotorTextView) rootView.findViewById(R.id.photo_status);
        portraitStatusText = (FotorTextView) rootView.findViewById(R.id.portrait_status);
    }

    private void updatePhotoStatus(ContestPhotoData photo) {
        // Status 0 shows reviewing, and 2 shows the review error. Status 1 shows closing when
        // closeSellStatus is 0 and selling otherwise. Any other value leaves the label text from
        // the previous bind.
        switch (photo.status) {
            case 0:
                statusText.setText(R.string.picture_market_photo_filter_reviewing);
                break;
            case 1:
                if (photo.closeSellStatus == 0) {
                    statusText.setText(R.string.picture_market_photo_closing_text);
                } else {
                    statusText.setText(R.string.picture_market_photo_filter_selling);
                }
                break;
            case 2:
                statusText.setText(R.string.picture_market_photo_filter_review_error);
                // bindData calls updatePortraitStatus first, so this hide wins over a portrait
                // label that was just made visible.
                portraitStatusText.setVisibility(View.GONE);
                break;
        }
    }

    private void updatePortraitStatus(int portraitStatus) {
        // Values -3, -2 and 2 hide the portrait label; every other value, 0 included, shows the
        // incomplete-portrait text.
        switch (portraitStatus) {
            case -3:
            case -2:
            case 2:
                portraitStatusText.setVisibility(View.GONE);
                break;
            default:
                portraitStatusText.setVisibility(View.VISIBLE);
                portraitStatusText.setText(R.string.picture_market_portrait_filter_no_complete);
                break;
        }
    }

    public void bindData(IDetailPhotosData photosData, int photoType) {
        ContestPhotoData photo = (ContestPhotoData) photosData;
        // Only photoType 1 gets per-photo status; any other type shows the audit-info error text
        // and hides the portrait label.
        if (photoType == 1) {
            updatePortraitStatus(photo.photoReleaseStatus);
            updatePhotoStatus(photo);
        } else {
            portraitStatusText.setVisibility(View.GONE);
            statusText.setText(R.string.picture_market_photo_audit_info_error);
        }
        // The image is reloaded only on the first bind or when the medium URL changed, so
        // rebinding the same photo keeps the loaded image.
        if (photoData == null || !TextUtils.equals(photoData.photoMedium, photo.photoMedium)) {
            photoView.setLimitHeight(false);
            // For example, 1200 wide by 900 high gives 0.75; a zero side falls back to a square
            // ratio of 1.
            float ratio = (photo.photoWidth == 0 || photo.photoHeight == 0) ? 1 :
                    (float) photo.photoHeight / photo.photoWidth;
            photoView.setHeightRatio(ratio);
            imageHelper.displayImage(photo.photoMedium, photoView);
        }
        this.photoData = photo;
    }

    public void setListener(
            AuditActionListener listener) {
        this.listener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // With no listener set, a click is only tracked.
        if (listener != null) {
            listener.onContestPhotoSelected(photoData);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
