/*
 * Binds the portrait_right_fee_edit_layout layout, a LinearLayout root with currencyTv, two edit
 * fields (rightLicenseFeeEdit and etRemark), tvHint and releasePreviewBtn. Creation always ends in
 * bind, which finds the five children in order and does not build the holder if any is missing.
 * The holder reads and validates nothing; any handling of the entered text is left to the code
 * that uses these fields.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorEditText;
import com.caldebex.fotorsdk.widget.FotorTextButton;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class PortraitRightFeeEditLayoutBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FotorTextView currencyTv;

    @NonNull
    public final FotorEditText etRemark;

    @NonNull
    public final FotorTextButton releasePreviewBtn;

    @NonNull
    public final FotorEditText rightLicenseFeeEdit;

    @NonNull
    public final FotorTextView tvHint;

    /**
     * Two FotorTextViews and two FotorEditTexts share the parameter list, so bind's argument order
     * decides which edit field becomes rightLicenseFeeEdit and which becomes etRemark. A swap
     * would compile without any error.
     */
    private PortraitRightFeeEditLayoutBinding(@NonNull LinearLayout linearLayout, @NonNull FotorTextView fotorTextView, @NonNull FotorEditText fotorEditText, @NonNull FotorTextButton fotorTextButton, @NonNull FotorEditText fotorEditText2, @NonNull FotorTextView fotorTextView2) {
        this.rootView = linearLayout;
        this.currencyTv = fotorTextView;
        this.etRemark = fotorEditText;
        this.releasePreviewBtn = fotorTextButton;
        this.rightLicenseFeeEdit = fotorEditText2;
        this.tvHint = fotorTextView2;
    }

    @NonNull
    public static PortraitRightFeeEditLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The parent is passed with attachToRoot false, so layout params come from the parent
        // while the returned root stays the inflated layout that bind needs.
        View inflate = layoutInflater.inflate(R.layout.portrait_right_fee_edit_layout, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static PortraitRightFeeEditLayoutBinding bind(@NonNull View view) {
        // Lookups run in this order: currency_tv, et_remark, release_preview_btn,
        // right_license_fee_edit, tv_hint. If only the first two are present, the error names
        // release_preview_btn.
        int i = R.id.currency_tv;
        FotorTextView fotorTextView = (FotorTextView) view.findViewById(R.id.currency_tv);
        if (fotorTextView != null) {
            i = R.id.et_remark;
            FotorEditText fotorEditText = (FotorEditText) view.findViewById(R.id.et_remark);
            if (fotorEditText != null) {
                i = R.id.release_preview_btn;
                FotorTextButton fotorTextButton = (FotorTextButton) view.findViewById(R.id.release_preview_btn);
                if (fotorTextButton != null) {
                    i = R.id.right_license_fee_edit;
                    FotorEditText fotorEditText2 = (FotorEditText) view.findViewById(R.id.right_license_fee_edit);
                    if (fotorEditText2 != null) {
                        i = R.id.tv_hint;
                        FotorTextView fotorTextView2 = (FotorTextView) view.findViewById(R.id.tv_hint);
                        if (fotorTextView2 != null) {
                            return new PortraitRightFeeEditLayoutBinding((LinearLayout) view, fotorTextView, fotorEditText, fotorTextButton, fotorEditText2, fotorTextView2);
                        }
                    }
                }
            }
        }
        // The exception is thrown with whichever id i last held, which is the first one not found.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static PortraitRightFeeEditLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
