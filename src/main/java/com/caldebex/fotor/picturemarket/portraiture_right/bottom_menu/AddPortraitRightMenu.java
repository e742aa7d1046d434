/*
 * A bottom sheet with add-new, add-existing and cancel buttons that passes the chosen action to
 * its host activity. onAttach takes the host activity as the AddMenuListener. onCreateDialog
 * builds the sheet and wires all three buttons to one onClick. Each click calls the matching
 * callback, if any, and always dismisses the sheet. The listener is released in onDestroy, and the
 * Sensors lifecycle overrides report visibility changes to analytics.
 */
package com.caldebex.fotor.picturemarket.portraiture_right.bottom_menu;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.caldebex.designmobilecn.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 创建肖像权的底部菜单
 */
public class AddPortraitRightMenu extends BottomSheetDialogFragment implements View.OnClickListener {

    private View addNewButton;
    private View addExistedButton;

    /**
     * Set only in onAttach when an activity is present, and cleared in onDestroy.
     */
    private AddMenuListener listener;

    public static AddPortraitRightMenu newInstance() {
        return new AddPortraitRightMenu();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // The cast requires the host activity to implement AddMenuListener.
            listener = (AddMenuListener) activity;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Cancel matches neither branch, so it only dismisses.
        if (v == addNewButton) {
            listener.onAddNewClick();
        } else if (v == addExistedButton) {
            listener.onAddExistedClick();
        }
        // Dismissal follows the callback, so the listener runs while the sheet is still attached.
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated without a parent because the view becomes the dialog's content view rather than
        // part of a container.
        View rootView = inflater.inflate(R.layout.associate_new_portrait_right_bottom_layout, null);
        dialog.setContentView(rootView);

        addNewButton = rootView.findViewById(R.id.menu_add_new_btn);
        // One listener instance serves all three buttons, and onClick tells them apart by
        // reference.
        View.OnClickListener onClickListener = this;
        addNewButton.setOnClickListener(onClickListener);

        addExistedButton = rootView.findViewById(R.id.menu_add_existed_btn);
        addExistedButton.setOnClickListener(onClickListener);

        rootView.findViewById(R.id.menu_cancel_btn).setOnClickListener(onClickListener);
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the reference to the activity once the fragment is destroyed.
        listener = null;
    }

    /**
     * This and the following overrides keep the default behaviour and add an analytics call for
     * the matching lifecycle event.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
