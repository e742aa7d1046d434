/*
 * Binds R.layout.account_bind_paypal_layout, a LinearLayout root, to a FotorAnimHintEditTextView
 * for the account and a FotorTextButton. inflate builds the view unattached, adds it to the parent
 * when asked and passes it to bind. bind finds both children by id and throws a
 * NullPointerException naming the first one not found.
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

public final class AccountBindPaypalLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final FotorAnimHintEditTextView paypalAccount;

    @NonNull
    public final FotorTextButton saveButton;

    private AccountBindPaypalLayoutBinding(@NonNull LinearLayout root,
            @NonNull FotorAnimHintEditTextView paypalAccount,
            @NonNull FotorTextButton saveButton) {
        this.root = root;
        this.paypalAccount = paypalAccount;
        this.saveButton = saveButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static AccountBindPaypalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AccountBindPaypalLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, parent must not be null, since addView is called on it.
        View root = inflater.inflate(R.layout.account_bind_paypal_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AccountBindPaypalLayoutBinding bind(@NonNull View rootView) {
        // Breaks out at the first missing view so that its id can be reported.
        int id;
        missingId: {
            id = R.id.account_paypal;
            FotorAnimHintEditTextView paypalAccount = rootView.findViewById(id);
            if (paypalAccount == null) {
                break missingId;
            }

            // The button is looked up under bank_info_save_btn, the same id the bank layout
            // binding uses for its save button; a layout lacking that id fails here.
            id = R.id.bank_info_save_btn;
            FotorTextButton saveButton = rootView.findViewById(id);
            if (saveButton == null) {
                break missingId;
            }

            return new AccountBindPaypalLayoutBinding((LinearLayout) rootView, paypalAccount,
                    saveButton);
        }
        // Only reached by a break; if account_paypal is absent, id is still account_paypal and its
        // resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
