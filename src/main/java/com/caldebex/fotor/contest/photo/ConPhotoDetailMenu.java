/*
 * Menu dialog for a single contest photo. It shows edit, sale and extra actions to the photo's
 * owner and a report action to everyone else. showMenu puts the photo in the fragment arguments
 * and reuses a fragment already added under the same tag. onCreateDialog reads the photo into data
 * before the base dialog is built, so initViews and getSaleButtonText can read it.
 */
package com.caldebex.fotor.contest.photo;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.account.pojo.ContestPhotoData;

public class ConPhotoDetailMenu extends BasePhotoDetailMenu<ContestPhotoData> implements View.OnClickListener {

    private static final String TAG = ConPhotoDetailMenu.class.getSimpleName();

    /**
     * Visibility follows isOwner, except one button that follows the base class's isSeller. The
     * cancel button dismisses with state loss allowed, so it also works after the state has been
     * saved.
     */
    @Override
    protected void initViews(View view) {
        final boolean isOwner = isOwner();
        deleteView = view.findViewById(R.id.photo_forward_btn);
        deleteView.setOnClickListener(this);
        deleteView.setVisibility(isSeller() ? View.VISIBLE : View.GONE);

        actionButton = view.findViewById(R.id.photo_sale_detail_btn);
        actionButton.setOnClickListener(this);
        actionButton.setVisibility(isOwner ? View.VISIBLE : View.GONE);
        actionButton.setText(getSaleButtonText());

        editView = view.findViewById(R.id.photo_edit_btn);
        editView.setOnClickListener(this);
        editView.setVisibility(isOwner ? View.VISIBLE : View.GONE);

        forwardView = view.findViewById(R.id.photo_delete_btn);
        forwardView.setOnClickListener(this);
        forwardView.setVisibility(isOwner ? View.VISIBLE : View.GONE);

        reportView = view.findViewById(R.id.photo_report_btn);
        reportView.setOnClickListener(this);
        reportView.setVisibility(isOwner ? View.GONE : View.VISIBLE);

        saleDetailView = view.findViewById(R.id.photo_cancel_btn);
        saleDetailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
    }

    /**
     * The status-detail title appears only when the audit info is marked submitted and the photo
     * has selling rights. Every other case shows the join-sale text.
     */
    private String getSaleButtonText() {
        if(Session.tryToGetAuditInfoIsSubmit()) {
            if(data.sellingRight) {
                return getString(R.string.con_photo_status_detail_title);
            }
            return getString(R.string.con_photo_join_sale_text);
        }
        return getString(R.string.con_photo_join_sale_text);
    }

    /**
     * Finds an existing menu by tag and shows it only if it is not already added, so repeated taps
     * never open a second menu.
     */
    public static ConPhotoDetailMenu showMenu(FragmentManager fm, ContestPhotoData photoData) {
        ConPhotoDetailMenu menu = (ConPhotoDetailMenu) fm.findFragmentByTag(TAG);
        if(menu == null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("params_photo_data", photoData);
            menu = new ConPhotoDetailMenu();
            menu.setArguments(bundle);
        }
        if(!menu.isAdded()) {
            menu.show(fm.beginTransaction(), TAG);
        }
        return menu;
    }

    /**
     * Returns false with no active session; otherwise compares the photo's uid with the session
     * uid.
     */
    private boolean isOwner() {
        if(Session.getActiveSession() == null) {
            return false;
        }
        return TextUtils.equals(data.uid, Session.getActiveSession().getUID());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        data = getArguments().getParcelable("params_photo_data");
        return super.onCreateDialog(savedInstanceState);
    }
}
