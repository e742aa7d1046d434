/*
 * Builds the alert dialog that explains why permissions are needed, with one row per distinct
 * PermissionDesc and, in the forbidden variant, an extra tip and a settings button. newInstance
 * stores the flag and the list in the arguments, and onCreateDialog rebuilds the buttons and view
 * from them each time the dialog is created. Button clicks go to the listener kept in a field,
 * which is not part of the arguments, so with no listener set a click does nothing beyond
 * tracking. Each lifecycle override calls the superclass first and then reports the event to the
 * Sensors Data tracking helper.
 */
package com.caldebex.fotorsdk.utils.permission;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.caldebex.fotorsdk.R;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class PermissionDialog extends DialogFragment {
    /**
     * Argument keys written by newInstance and read back in onCreateDialog.
     */
    private static final String IS_FORBIDDEN_LAYOUT = "IS_FORBIDDEN_LAYOUT";
    private static final String PERMISSION_DESC_ARRAY = "PERMISSION_DESC_ARRAY";

    private PermissionDialogListener listener;

    public interface PermissionDialogListener {
        void onPositiveClick(PermissionDialog dialog);

        void onNegativeClick(PermissionDialog dialog);
    }

    /**
     * The HashSet removes descriptors with equal ids, so requesting write and read storage
     * together shows one storage row; it also means rows need not follow the order of the list.
     */
    private View createPermissionList(ArrayList<PermissionDesc> descArray, boolean showForbiddenTip) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Set<PermissionDesc> set = new HashSet<>(descArray);
        for (PermissionDesc desc : set) {
            layout.addView(createDescItem(layout, desc));
        }
        // The forbidden tip is added after all rows, so it sits at the bottom.
        if (showForbiddenTip) {
            View forbiddenTipView = LayoutInflater.from(getContext()).inflate(R.layout.fotor_permission_forbidden_msg_layout, layout, false);
            layout.addView(forbiddenTipView);
        }
        return layout;
    }

    private View createDescItem(ViewGroup root, PermissionDesc desc) {
        String appName = PermissionHelper.getAppName(getContext());
        // Inflated against the parent without attaching, so the parent's layout params apply while
        // the caller adds the view itself.
        View descItemView = LayoutInflater.from(getContext()).inflate(R.layout.fotor_permission_desc_layout, root, false);
        TextView titleView = descItemView.findViewById(R.id.fotor_permission_desc_title);
        titleView.setText(desc.getTitleId());
        TextView contentView = descItemView.findViewById(R.id.fotor_permission_desc_content);
        // A content id of 0 means no content text, as for IMAGE_ACCESS_FINE_LOCATION; the view
        // then keeps the layout's own text. Otherwise the string is formatted with the app name as
        // its argument.
        if (desc.getContentId() != 0) {
            contentView.setText(getString(desc.getContentId(), appName));
        }
        return descItemView;
    }

    public static PermissionDialog newInstance(boolean showForbiddenTip, ArrayList<PermissionDesc> list) {
        PermissionDialog dialog = new PermissionDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_FORBIDDEN_LAYOUT, showForbiddenTip);
        bundle.putParcelableArrayList(PERMISSION_DESC_ARRAY, list);
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setListener(PermissionDialogListener listener) {
        this.listener = listener;
    }

    /**
     * The state-loss commit lets the dialog be added even after the host has saved its state,
     * where show would throw.
     */
    public void showDialog(FragmentManager manager, String tag, boolean enableCommitAllowingStateLoss) {
        if (enableCommitAllowingStateLoss) {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } else {
            this.show(manager, tag);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        String appName = PermissionHelper.getAppName(getContext());
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.permission_dlg_title, appName));
        final boolean showForbiddenTip = arguments.getBoolean(IS_FORBIDDEN_LAYOUT);
        // The forbidden flag also picks the positive label: the settings text for a forbidden
        // dialog, otherwise the acknowledgement text.
        int btnPositiveTxtId = showForbiddenTip ? R.string.permission_app_settings : R.string.fotor_got_it;
        int btnNegativeTxtId = R.string.fotor_not_now;
        builder.setPositiveButton(btnPositiveTxtId, new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onPositiveClick(PermissionDialog.this);
                }
                // Tracking runs after the listener call, whether or not a listener is set.
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        builder.setNegativeButton(btnNegativeTxtId, new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onNegativeClick(PermissionDialog.this);
                }
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        // Without the list key the dialog shows only its title and buttons.
        if (arguments.containsKey(PERMISSION_DESC_ARRAY)) {
            ArrayList<PermissionDesc> descArray = arguments.getParcelableArrayList(PERMISSION_DESC_ARRAY);
            View descList = createPermissionList(descArray, showForbiddenTip);
            builder.setView(descList);
        }
        AlertDialog dialog = builder.create();
        // Outside touches do not dismiss it; callers also set it non-cancelable so the back key
        // cannot close it without a button choice.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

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
