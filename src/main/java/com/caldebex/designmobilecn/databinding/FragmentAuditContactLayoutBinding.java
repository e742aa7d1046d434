/*
 * Binds fragment_audit_contact_layout, a LinearLayout form. It holds address and email inputs, a
 * telephone input with a selector view and an error view, a verification-code input with its send
 * button, and a next text view. inflate inflates the layout detached and passes the root to bind.
 * bind resolves eight ids in a fixed order and constructs the binding only if every one is found;
 * otherwise it throws a NullPointerException naming the first missing id.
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
import com.caldebex.fotorsdk.widget.FotorEditText;
import com.caldebex.fotorsdk.widget.FotorTextButton;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class FragmentAuditContactLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FotorAnimHintEditTextView address;

    @NonNull
    public final FotorAnimHintEditTextView email;

    /**
     * This field is bound from personal_audit_next_btn, the same id that FragmentAuditBasicBinding
     * binds as a FotorTextButton; here the lookup is typed as FotorTextView.
     */
    @NonNull
    public final FotorTextView nextText;

    @NonNull
    public final FotorTextButton sendVerityCodeButton;

    @NonNull
    public final FotorTextView telephoneErrorView;

    /**
     * This is the only plain FotorEditText among the inputs; the others are
     * FotorAnimHintEditTextView.
     */
    @NonNull
    public final FotorEditText telephoneInput;

    @NonNull
    public final FotorTextView telephoneSelectorView;

    @NonNull
    public final FotorAnimHintEditTextView verityCodeInput;

    private FragmentAuditContactLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull FotorAnimHintEditTextView address, @NonNull FotorAnimHintEditTextView email,
            @NonNull FotorTextView nextText, @NonNull FotorTextButton sendVerityCodeButton,
            @NonNull FotorTextView telephoneErrorView, @NonNull FotorEditText telephoneInput,
            @NonNull FotorTextView telephoneSelectorView,
            @NonNull FotorAnimHintEditTextView verityCodeInput) {
        this.rootView = rootView;
        this.address = address;
        this.email = email;
        this.nextText = nextText;
        this.sendVerityCodeButton = sendVerityCodeButton;
        this.telephoneErrorView = telephoneErrorView;
        this.telephoneInput = telephoneInput;
        this.telephoneSelectorView = telephoneSelectorView;
        this.verityCodeInput = verityCodeInput;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAuditContactLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // The null parent is safe only because attachToParent is false, so addView is never
        // reached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAuditContactLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached so that bind gets the layout's LinearLayout root rather
        // than the parent, which LayoutInflater would return when attaching.
        View root = inflater.inflate(R.layout.fragment_audit_contact_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAuditContactLayoutBinding bind(@NonNull View rootView) {
        // Look up each required view; the first missing one is reported by its id.
        int id;
        // The eight checks follow the constructor's parameter order, and the first null breaks out
        // with id naming that view; for example, a layout lacking both telephone_input and
        // verity_code_input reports only telephone_input.
        missingId: {
            id = R.id.audit_contact_address;
            FotorAnimHintEditTextView address = rootView.findViewById(id);
            if (address == null) {
                break missingId;
            }

            id = R.id.audit_email_address;
            FotorAnimHintEditTextView email = rootView.findViewById(id);
            if (email == null) {
                break missingId;
            }

            id = R.id.personal_audit_next_btn;
            // The assignment succeeds only if the view with this id is a FotorTextView or a
            // subclass of it; otherwise it throws ClassCastException.
            FotorTextView nextText = rootView.findViewById(id);
            if (nextText == null) {
                break missingId;
            }

            id = R.id.send_verity_code_btn;
            FotorTextButton sendVerityCodeButton = rootView.findViewById(id);
            if (sendVerityCodeButton == null) {
                break missingId;
            }

            id = R.id.telephone_error_view;
            FotorTextView telephoneErrorView = rootView.findViewById(id);
            if (telephoneErrorView == null) {
                break missingId;
            }

            id = R.id.telephone_input;
            FotorEditText telephoneInput = rootView.findViewById(id);
            if (telephoneInput == null) {
                break missingId;
            }

            id = R.id.telephone_selector_view;
            FotorTextView telephoneSelectorView = rootView.findViewById(id);
            if (telephoneSelectorView == null) {
                break missingId;
            }

            id = R.id.verity_code_input;
            FotorAnimHintEditTextView verityCodeInput = rootView.findViewById(id);
            if (verityCodeInput == null) {
                break missingId;
            }

            // The arguments must follow the constructor's parameter order. Three parameters are
            // FotorAnimHintEditTextView and three are FotorTextView, so swapping two of the same
            // type would still compile but would bind the wrong view to a field.
            return new FragmentAuditContactLayoutBinding((LinearLayout) rootView, address, email, nextText,
                    sendVerityCodeButton, telephoneErrorView, telephoneInput, telephoneSelectorView, verityCodeInput);
        }
        // This is reached only through a break from one of the eight checks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
