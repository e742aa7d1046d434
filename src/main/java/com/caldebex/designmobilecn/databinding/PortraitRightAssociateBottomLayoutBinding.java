/*
 * Binds the portrait_right_associate_bottom_layout layout: a LinearLayout root holding four text
 * buttons for cancel, re-associate, remove and resend. Callers build it with inflate, optionally
 * attaching it to a parent, or with bind on a view they already have. bind looks the four buttons
 * up in a fixed order and fails at the first one absent, so a returned instance has all four set.
 * No listeners are set here; callers wire them through the public fields.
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
import com.caldebex.fotorsdk.widget.FotorTextButton;

public final class PortraitRightAssociateBottomLayoutBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FotorTextButton menuCancelBtn;

    @NonNull
    public final FotorTextButton menuReAssociateBtn;

    @NonNull
    public final FotorTextButton menuRemoveBtn;

    @NonNull
    public final FotorTextButton menuResendBtn;

    /**
     * The constructor is private, so bind is the only way an instance is made and its null checks
     * cannot be skipped.
     */
    private PortraitRightAssociateBottomLayoutBinding(@NonNull LinearLayout linearLayout, @NonNull FotorTextButton fotorTextButton, @NonNull FotorTextButton fotorTextButton2, @NonNull FotorTextButton fotorTextButton3, @NonNull FotorTextButton fotorTextButton4) {
        this.rootView = linearLayout;
        this.menuCancelBtn = fotorTextButton;
        this.menuReAssociateBtn = fotorTextButton2;
        this.menuRemoveBtn = fotorTextButton3;
        this.menuResendBtn = fotorTextButton4;
    }

    @NonNull
    public static PortraitRightAssociateBottomLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflating with attachToRoot false and calling addView separately means bind receives the
        // inflated layout root itself rather than the parent.
        View inflate = layoutInflater.inflate(R.layout.portrait_right_associate_bottom_layout, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static PortraitRightAssociateBottomLayoutBinding bind(@NonNull View view) {
        // i moves ahead of each lookup. If menu_remove_btn is missing, the first two lookups
        // succeed, i equals R.id.menu_remove_btn, and getResourceName turns it into the name shown
        // in the message.
        int i = R.id.menu_cancel_btn;
        FotorTextButton fotorTextButton = (FotorTextButton) view.findViewById(R.id.menu_cancel_btn);
        if (fotorTextButton != null) {
            i = R.id.menu_re_associate_btn;
            FotorTextButton fotorTextButton2 = (FotorTextButton) view.findViewById(R.id.menu_re_associate_btn);
            if (fotorTextButton2 != null) {
                i = R.id.menu_remove_btn;
                FotorTextButton fotorTextButton3 = (FotorTextButton) view.findViewById(R.id.menu_remove_btn);
                if (fotorTextButton3 != null) {
                    i = R.id.menu_resend_btn;
                    FotorTextButton fotorTextButton4 = (FotorTextButton) view.findViewById(R.id.menu_resend_btn);
                    if (fotorTextButton4 != null) {
                        return new PortraitRightAssociateBottomLayoutBinding((LinearLayout) view, fotorTextButton, fotorTextButton2, fotorTextButton3, fotorTextButton4);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static PortraitRightAssociateBottomLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
