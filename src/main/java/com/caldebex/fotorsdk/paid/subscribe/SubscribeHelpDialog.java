/*
 * Bottom sheet offering four actions: restore a subscription, restore an in-app purchase, ask for
 * help by email, or close. Each button dismisses the sheet and logs a "pro_guide_help_click" event
 * whose item names the button. The restore buttons also call a listener the host supplies before
 * showing the sheet. The "key_type" and "key_location" arguments choose the description text, and
 * a location of "adjust" also hides the in-app restore button.
 */
package com.caldebex.fotorsdk.paid.subscribe;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caldebex.fotorsdk.Analytics;
import com.caldebex.fotorsdk.R;
import com.caldebex.fotorsdk.utils.Utils;
import com.caldebex.fotorsdk.widget.FotorTextButton;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class SubscribeHelpDialog extends BottomSheetDialogFragment {

    /**
     * Supplied by the host through the setters; while one is null, its button only dismisses the
     * sheet and logs the click.
     */
    private View.OnClickListener iapClickListener, memberClickListener;

    private void trackHelpClick(String type) {
        Analytics.logEvent("pro_guide_help_click", "item", type);
    }

    public void setIapClickListener(View.OnClickListener listener) {
        this.iapClickListener = listener;
    }

    public void setMemberClickListener(View.OnClickListener listener) {
        this.memberClickListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_subscribe_help, container, false);
        TextView memberBtn = (FotorTextButton) view.findViewById(R.id.dialog_subscribe_restore_subs);

        TextView iapBtn = (FotorTextButton) view.findViewById(R.id.dialog_subscribe_restore_inapp);
        TextView closeBtn = (FotorTextButton) view.findViewById(R.id.dialog_subscribe_restore_close);
        TextView helpBtn = (FotorTextButton) view.findViewById(R.id.dialog_subscribe_restore_help);
        TextView desc = (FotorTextView) view.findViewById(R.id.dialog_subscribe_restore_desc);
        // dismissAllowingStateLoss lets the sheet close even after the host has saved its state,
        // where a plain dismiss would throw.
        closeBtn.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            trackHelpClick("close");
        });
        Bundle bundle = getArguments();
        if (bundle != null) {
            String type = bundle.getString("key_type");
            // The "" default means a missing location never matches "adjust".
            String guideLocation = bundle.getString("key_location", "");
            if (TextUtils.equals(type, "TYPE_EDIT")) {
                desc.setText(R.string.dialog_subscribe_help_desc_edit);
            }
            // This check runs after the type check, so when both match the adjust text wins.
            // Example: type "TYPE_EDIT" with location "adjust" shows the adjust description and
            // hides the in-app button.
            if (TextUtils.equals(guideLocation, "adjust")) {
                desc.setText(R.string.dialog_subscribe_help_desc_adjust);
                iapBtn.setVisibility(View.GONE);
            }
        }
        helpBtn.setOnClickListener(v -> {
            // The email is started from the host activity before the sheet is dismissed.
            Utils.feedbackByEmail(getActivity());
            dismissAllowingStateLoss();
            trackHelpClick("customer");
        });
        iapBtn.setOnClickListener(v -> {
            // The sheet is dismissed first, and then the host listener receives the clicked view.
            dismissAllowingStateLoss();
            if (iapClickListener != null) {
                iapClickListener.onClick(v);
            }
            trackHelpClick("IAP");
        });
        memberBtn.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (memberClickListener != null) {
                memberClickListener.onClick(v);
            }
            trackHelpClick("member");
        });
        return view;
    }
}
