/*
 * Binds R.layout.account_bind_bank_layout, a LinearLayout root, to five typed children: three
 * FotorAnimHintEditTextView inputs for bank name, account number and card holder, a FotorTextView
 * selector and a FotorTextButton. The inflate overloads inflate unattached, add the view to the
 * parent if asked, and call bind. bind resolves the children by id one after another. It either
 * builds the binding with all five or throws, naming the first id that is missing.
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

public final class AccountBindBankLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final FotorAnimHintEditTextView bankName;

    @NonNull
    public final FotorTextView bindTypeSelector;

    @NonNull
    public final FotorAnimHintEditTextView accountNumber;

    @NonNull
    public final FotorTextButton saveButton;

    @NonNull
    public final FotorAnimHintEditTextView cardHolder;

    private AccountBindBankLayoutBinding(@NonNull LinearLayout root,
            @NonNull FotorAnimHintEditTextView bankName,
            @NonNull FotorTextView bindTypeSelector,
            @NonNull FotorAnimHintEditTextView accountNumber,
            @NonNull FotorTextButton saveButton,
            @NonNull FotorAnimHintEditTextView cardHolder) {
        this.root = root;
        this.bankName = bankName;
        this.bindTypeSelector = bindTypeSelector;
        this.accountNumber = accountNumber;
        this.saveButton = saveButton;
        this.cardHolder = cardHolder;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static AccountBindBankLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AccountBindBankLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes inflate return the layout root rather than the parent; a null parent with
        // attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.account_bind_bank_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AccountBindBankLayoutBinding bind(@NonNull View rootView) {
        // Breaks out at the first missing view so that its id can be reported.
        int id;
        missingId: {
            // Lookups run in this fixed order, so with several views absent the message names the
            // earliest: if account_number and card_holder are both missing, it reports
            // account_number.
            id = R.id.account_bank_name;
            FotorAnimHintEditTextView bankName = rootView.findViewById(id);
            if (bankName == null) {
                break missingId;
            }

            id = R.id.account_bind_type_selector;
            FotorTextView bindTypeSelector = rootView.findViewById(id);
            if (bindTypeSelector == null) {
                break missingId;
            }

            id = R.id.account_number;
            FotorAnimHintEditTextView accountNumber = rootView.findViewById(id);
            if (accountNumber == null) {
                break missingId;
            }

            // This id is also the save button id in the PayPal layout binding.
            id = R.id.bank_info_save_btn;
            FotorTextButton saveButton = rootView.findViewById(id);
            if (saveButton == null) {
                break missingId;
            }

            id = R.id.card_holder;
            FotorAnimHintEditTextView cardHolder = rootView.findViewById(id);
            if (cardHolder == null) {
                break missingId;
            }

            // Constructor arguments follow the lookup order, not the field declaration order; the
            // cast throws ClassCastException for a root that is not a LinearLayout.
            return new AccountBindBankLayoutBinding((LinearLayout) rootView, bankName,
                    bindTypeSelector, accountNumber, saveButton, cardHolder);
        }
        // id still holds the value set just before the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
