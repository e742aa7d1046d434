/*
 * Holds the five views of the fragment_audit_basic form under a LinearLayout root: appellation and
 * area text views, first-name and last-name inputs, and a next button. inflate inflates the layout
 * detached and passes the root to bind. bind resolves the personal_audit_* ids in sequence and
 * either constructs the binding or throws a NullPointerException naming the first id it could not
 * find, so instances never have a null field.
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
import com.caldebex.fotorsdk.widget.FotorAnimHintEditTextView;
import com.caldebex.fotorsdk.widget.FotorTextButton;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class FragmentAuditBasicBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FotorTextView appellation;

    @NonNull
    public final FotorTextView areaText;

    @NonNull
    public final FotorAnimHintEditTextView firstName;

    @NonNull
    public final FotorAnimHintEditTextView lastName;

    /**
     * Its id, personal_audit_next_btn, is also looked up by FragmentAuditContactLayoutBinding,
     * which binds it as a FotorTextView.
     */
    @NonNull
    public final FotorTextButton nextButton;

    private FragmentAuditBasicBinding(@NonNull LinearLayout rootView,
            @NonNull FotorTextView appellation, @NonNull FotorTextView areaText,
            @NonNull FotorAnimHintEditTextView firstName, @NonNull FotorAnimHintEditTextView lastName,
            @NonNull FotorTextButton nextButton) {
        this.rootView = rootView;
        this.appellation = appellation;
        this.areaText = areaText;
        this.firstName = firstName;
        this.lastName = lastName;
        this.nextButton = nextButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAuditBasicBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, so the parent is never used.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAuditBasicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_audit_basic, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, because addView is called
            // on it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAuditBasicBinding bind(@NonNull View rootView) {
        // Look up each required view; the first missing one is reported by its id.
        int id;
        // The five checks run in field order; for example, with both name inputs missing, the
        // break happens at personal_audit_first_name_tv, and personal_audit_last_name_tv is never
        // searched.
        missingId: {
            id = R.id.personal_audit_appellation;
            FotorTextView appellation = rootView.findViewById(id);
            if (appellation == null) {
                break missingId;
            }

            id = R.id.personal_audit_area_tv;
            FotorTextView areaText = rootView.findViewById(id);
            if (areaText == null) {
                break missingId;
            }

            id = R.id.personal_audit_first_name_tv;
            // A view with this id that is not a FotorAnimHintEditTextView throws
            // ClassCastException from this assignment instead of the missing-view error.
            FotorAnimHintEditTextView firstName = rootView.findViewById(id);
            if (firstName == null) {
                break missingId;
            }

            id = R.id.personal_audit_last_name_tv;
            FotorAnimHintEditTextView lastName = rootView.findViewById(id);
            if (lastName == null) {
                break missingId;
            }

            id = R.id.personal_audit_next_btn;
            FotorTextButton nextButton = rootView.findViewById(id);
            if (nextButton == null) {
                break missingId;
            }

            // This is reached only when all five lookups succeed, and the cast requires the root
            // to be a LinearLayout.
            return new FragmentAuditBasicBinding((LinearLayout) rootView, appellation, areaText, firstName, lastName,
                    nextButton);
        }
        // id always holds one of the five R.id constants here, so the message names a real
        // resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
