/*
 * Shows the action menu for one followed feed entry. showDetailMenu creates or reuses the dialog
 * under a fixed tag, onCreateDialog reads the entry from the arguments, and initViews decides
 * which buttons show. The report button and the button held in deleteView send clicks to this
 * menu; the cancel button only dismisses it.
 */
package com.caldebex.fotor.post;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.contest.photo.BasePhotoDetailMenu;
import com.caldebex.fotor.post.entities.feed.FeedFollowEntity;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.account.pojo.ContestPhotoData;
import com.caldebex.fotorsdk.widget.FotorTextButton;

public class FeedFollowDetailMenu extends BasePhotoDetailMenu<FeedFollowEntity> {

    private static final String TAG = FeedFollowFragment.class.getSimpleName();

    @Override
    protected void initViews(View view) {
        // deleteView holds the forward button id and shows only when isSeller is true; forwardView
        // holds the delete button id and is always hidden.
        deleteView = view.findViewById(R.id.photo_forward_btn);
        deleteView.setOnClickListener(this);
        deleteView.setVisibility(isSeller() ? View.VISIBLE : View.GONE);
        actionButton = (FotorTextButton) view.findViewById(R.id.photo_sale_detail_btn);
        actionButton.setVisibility(View.GONE);
        editView = view.findViewById(R.id.photo_edit_btn);
        editView.setVisibility(View.GONE);
        forwardView = view.findViewById(R.id.photo_delete_btn);
        forwardView.setVisibility(View.GONE);
        reportView = view.findViewById(R.id.photo_report_btn);
        reportView.setOnClickListener(this);
        // Report shows for everyone except the owner of the first photo.
        reportView.setVisibility(isOwnPhoto() ? View.GONE : View.VISIBLE);
        saleDetailView = view.findViewById(R.id.photo_cancel_btn);
        saleDetailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing with state loss allowed avoids the exception that a commit after the
                // state is saved would raise.
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Read before calling the base method, so data is set before the base builds the dialog.
        data = getArguments().getParcelable("params_photo_data");
        return super.onCreateDialog(savedInstanceState);
    }

    public static FeedFollowDetailMenu showDetailMenu(FragmentManager manager, FeedFollowEntity data) {
        // A menu already found under the tag keeps its original arguments, so the data passed now
        // is ignored; it is shown only if not yet added.
        FeedFollowDetailMenu detailMenu = (FeedFollowDetailMenu) manager.findFragmentByTag(TAG);
        if (detailMenu == null) {
            Bundle args = new Bundle();
            args.putParcelable("params_photo_data", data);
            detailMenu = new FeedFollowDetailMenu();
            detailMenu.setArguments(args);
        }
        if (!detailMenu.isAdded()) {
            detailMenu.show(manager.beginTransaction(), TAG);
        }
        return detailMenu;
    }

    /**
     * True only when content exists, it has at least one photo, a session is active and the first
     * photo's uid equals the session UID; that photo must be a ContestPhotoData, or the cast
     * throws.
     */
    private boolean isOwnPhoto() {
        if (data.getContent() != null) {
            if (data.getContent().getPhotos() == null || data.getContent().getPhotos().size() <= 0) {
                return false;
            }
            if (Session.getActiveSession() == null) {
                return false;
            }
            return TextUtils.equals(((ContestPhotoData)data.getContent().getPhotos().get(0)).uid, Session.getActiveSession().getUID());
        }
        return false;
    }
}
