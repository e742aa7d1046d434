/*
 * Bottom-sheet menu for one photo whose buttons pass the held data to an ActionListener.
 * onCreateDialog inflates the shared menu layout, hands it to initViews, and then sets it as the
 * dialog's content. Each click calls the listener method matching the button, dismisses the sheet
 * and reports the click to Sensors Data tracking. The lifecycle overrides only add tracking calls
 * on top of the default behaviour.
 */
package com.caldebex.fotor.contest.photo;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.widget.FotorTextButton;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class BasePhotoDetailMenu<T> extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Generic over the menu's data type, with one method for each menu button.
     */
    public interface ActionListener<T> {

        void onEdit(T data);

        void onDelete(T data);

        void onSaleDetail(T data);

        void onForward(T data);

        void onReport(T data);

    }

    protected View deleteView;

    protected View reportView;

    protected View editView;

    protected View forwardView;

    protected View saleDetailView;

    protected FotorTextButton actionButton;

    /**
     * Declared with the raw type, so a listener of any data type is accepted without checks. It is
     * cleared in onDestroy.
     */
    private ActionListener listener;

    protected T data;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // With no listener the sheet still closes and the click is still tracked.
        if (listener == null) {
            dismissAllowingStateLoss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // An id that matches no case calls no listener method, but the sheet is still dismissed
        // below.
        switch (v.getId()) {
            case R.id.photo_sale_detail_btn:
                listener.onSaleDetail(data);
                break;
            case R.id.photo_edit_btn:
                listener.onEdit(data);
                break;
            case R.id.photo_delete_btn:
                listener.onDelete(data);
                break;
            case R.id.photo_forward_btn:
                listener.onForward(data);
                break;
            case R.id.photo_report_btn:
                listener.onReport(data);
                break;
        }
        // Allowing state loss avoids an IllegalStateException when the click comes after the
        // host's state was saved.
        dismissAllowingStateLoss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with no parent. initViews runs before the dialog is created, and the view
        // becomes its content afterwards.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.con_photo_detail_menu, null);
        initViews(root);
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setContentView(root);
        return dialog;
    }

    public void setActionListener(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * True only when user info exists and the profile role equals 1.
     */
    protected boolean isSeller() {
        return Session.hasUserInfo() && Session.getActiveSession().getUserInfo().getProfile().getRole() == 1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        listener = null;
    }

    protected abstract void initViews(View root);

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
