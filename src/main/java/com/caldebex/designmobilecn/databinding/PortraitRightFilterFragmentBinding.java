/*
 * Binds the portrait_right_filter_fragment layout: a LinearLayout root with close, confirm and
 * reset buttons, four check boxes (passedView, rejectedView, reviewingView, waitReviewView) and
 * the tvFaqStatus text. inflate builds the view tree and passes it to bind, which can also be
 * called on an existing view. bind looks up all eight children in order and creates the holder
 * through the private constructor only if every one is there. The class keeps no checked state;
 * reading, clearing or applying the boxes is left to the code that uses the fields.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextButton;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class PortraitRightFilterFragmentBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FotorTextButton filterCloseBtn;

    @NonNull
    public final FotorTextButton filterConfirmBtn;

    @NonNull
    public final FotorTextButton filterResetBtn;

    /**
     * Checked state lives in the AppCompatCheckBox views themselves and is read from them through
     * these fields; the binding keeps no copy of it.
     */
    @NonNull
    public final AppCompatCheckBox passedView;

    @NonNull
    public final AppCompatCheckBox rejectedView;

    @NonNull
    public final AppCompatCheckBox reviewingView;

    @NonNull
    public final FotorTextView tvFaqStatus;

    @NonNull
    public final AppCompatCheckBox waitReviewView;

    /**
     * There are four check boxes of the same type in a row, so a misordered call from bind would
     * compile and attach each field to another box's view.
     */
    private PortraitRightFilterFragmentBinding(@NonNull LinearLayout linearLayout, @NonNull FotorTextButton fotorTextButton, @NonNull FotorTextButton fotorTextButton2, @NonNull FotorTextButton fotorTextButton3, @NonNull AppCompatCheckBox appCompatCheckBox, @NonNull AppCompatCheckBox appCompatCheckBox2, @NonNull AppCompatCheckBox appCompatCheckBox3, @NonNull FotorTextView fotorTextView, @NonNull AppCompatCheckBox appCompatCheckBox4) {
        this.rootView = linearLayout;
        this.filterCloseBtn = fotorTextButton;
        this.filterConfirmBtn = fotorTextButton2;
        this.filterResetBtn = fotorTextButton3;
        this.passedView = appCompatCheckBox;
        this.rejectedView = appCompatCheckBox2;
        this.reviewingView = appCompatCheckBox3;
        this.tvFaqStatus = fotorTextView;
        this.waitReviewView = appCompatCheckBox4;
    }

    @NonNull
    public static PortraitRightFilterFragmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // z decides attachment because the inflater never attaches, so the returned root is the
        // layout itself. A true z with a null viewGroup throws NullPointerException.
        View inflate = layoutInflater.inflate(R.layout.portrait_right_filter_fragment, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static PortraitRightFilterFragmentBinding bind(@NonNull View view) {
        // i is updated before each of the eight lookups so the throw reports the first absent id.
        // If wait_review_view is the only one missing, the first seven lookups succeed and the
        // message names it.
        int i = R.id.filter_close_btn;
        FotorTextButton fotorTextButton = (FotorTextButton) view.findViewById(R.id.filter_close_btn);
        if (fotorTextButton != null) {
            i = R.id.filter_confirm_btn;
            FotorTextButton fotorTextButton2 = (FotorTextButton) view.findViewById(R.id.filter_confirm_btn);
            if (fotorTextButton2 != null) {
                i = R.id.filter_reset_btn;
                FotorTextButton fotorTextButton3 = (FotorTextButton) view.findViewById(R.id.filter_reset_btn);
                if (fotorTextButton3 != null) {
                    i = R.id.passed_view;
                    AppCompatCheckBox appCompatCheckBox = (AppCompatCheckBox) view.findViewById(R.id.passed_view);
                    if (appCompatCheckBox != null) {
                        i = R.id.rejected_view;
                        AppCompatCheckBox appCompatCheckBox2 = (AppCompatCheckBox) view.findViewById(R.id.rejected_view);
                        if (appCompatCheckBox2 != null) {
                            i = R.id.reviewing_view;
                            AppCompatCheckBox appCompatCheckBox3 = (AppCompatCheckBox) view.findViewById(R.id.reviewing_view);
                            if (appCompatCheckBox3 != null) {
                                i = R.id.tv_faq_status;
                                FotorTextView fotorTextView = (FotorTextView) view.findViewById(R.id.tv_faq_status);
                                if (fotorTextView != null) {
                                    i = R.id.wait_review_view;
                                    AppCompatCheckBox appCompatCheckBox4 = (AppCompatCheckBox) view.findViewById(R.id.wait_review_view);
                                    if (appCompatCheckBox4 != null) {
                                        // This line is reached only when all eight children are
                                        // non-null, which keeps the @NonNull marks on the fields
                                        // true.
                                        return new PortraitRightFilterFragmentBinding((LinearLayout) view, fotorTextButton, fotorTextButton2, fotorTextButton3, appCompatCheckBox, appCompatCheckBox2, appCompatCheckBox3, fotorTextView, appCompatCheckBox4);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static PortraitRightFilterFragmentBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Leaves the root unattached, with no parent to supply its layout params; callers add
        // getRoot() themselves.
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
