/*
 * Pager page for one uploaded web photo, giving the base confirm fragment its id and image uri
 * from a parcelled ContestPhotoData. The activity calls updateSellingOverlay whenever a page's
 * selectability changes, which may happen before the view exists. Such early calls are stored and
 * replayed in onViewCreated, so the overlay reflects the latest call.
 */
package com.caldebex.fotor.picturemarket;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.caldebex.fotorsdk.account.pojo.ContestPhotoData;

public class UploadWebPhotoConfirmFragment extends BaseUploadPhotoConfirmFragment {
    private ContestPhotoData photoData;
    private int contestId;
    private boolean pendingSaleState;
    private boolean hasPendingSaleState;

    public static UploadWebPhotoConfirmFragment newInstance(int noUse, ContestPhotoData photoData) {
        UploadWebPhotoConfirmFragment fragment = new UploadWebPhotoConfirmFragment();

        Bundle arguments = new Bundle();
        // The photo travels in the arguments bundle so readArguments can rebuild it when the
        // fragment is recreated.
        arguments.putParcelable("data", photoData);
        arguments.putInt("id", noUse);
        fragment.setArguments(arguments);
        return fragment;
    }

    public static UploadWebPhotoConfirmFragment newInstanceForPhoto(ContestPhotoData photoData) {
        return newInstance(0, photoData);
    }

    @Override
    protected int getPhotoId() {
        return photoData.getPhotoId();
    }


    @Override
    protected Uri getPhotoUri() {
        return Uri.parse(photoData.photoUri);
    }


    @Override
    protected void readArguments(Bundle arguments) {
        photoData = arguments.getParcelable("data");
        contestId = arguments.getInt("contestId");
    }

    public void updateSellingOverlay(boolean selectable) {
        // Until viewCreated is set, the value is only recorded, and repeated calls keep the last
        // one: calls with false then true leave true pending.
        if (!viewCreated) {
            hasPendingSaleState = true;
            pendingSaleState = selectable;
            return;
        }
        if (selectable) {
            // INVISIBLE rather than GONE keeps the overlay's space in the layout.
            incorrectLayout.setVisibility(View.INVISIBLE);
        } else {
            incorrectLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A contestId of 0 labels the overlay as already joined to sale; any other value labels it
        // as already entered in a contest.
        if (contestId == 0) {
            incorrectText.setText("已加入售卖");
        } else {
            incorrectText.setText("已参加比赛");
        }

        // The flag is cleared before the replay so the pending value is applied only once.
        if (hasPendingSaleState) {
            hasPendingSaleState = false;
            updateSellingOverlay(pendingSaleState);
        }
    }
}
