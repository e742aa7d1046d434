/*
 * Binds R.layout.account_bind_alipay_layout, a LinearLayout root, to three typed children: a
 * FotorTextView selector, a FotorAnimHintEditTextView for the account and a FotorTextButton.
 * inflate creates the view unattached, adds it to the parent on request and hands it to bind. bind
 * resolves each child by id in order and throws a NullPointerException naming the first id it
 * cannot find.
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

public final class AccountBindAlipayLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final FotorTextView typeSelector;

    @NonNull
    public final FotorAnimHintEditTextView alipayAccountView;

    @NonNull
    public final FotorTextButton saveButton;

    private AccountBindAlipayLayoutBinding(@NonNull LinearLayout root,
            @NonNull FotorTextView typeSelector,
            @NonNull FotorAnimHintEditTextView alipayAccountView,
            @NonNull FotorTextButton saveButton) {
        this.root = root;
        this.typeSelector = typeSelector;
        this.alipayAccountView = alipayAccountView;
        this.saveButton = saveButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static AccountBindAlipayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AccountBindAlipayLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true the parent must be non-null, since addView is called on it
        // directly.
        View root = inflater.inflate(R.layout.account_bind_alipay_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AccountBindAlipayLayoutBinding bind(@NonNull View rootView) {
        // Breaks out at the first missing view so that its id can be reported.
        int id;
        missingId: {
            // The bank layout binding resolves this same account_bind_type_selector id, so both
            // layouts carry a view under it.
            id = R.id.account_bind_type_selector;
            FotorTextView typeSelector = rootView.findViewById(id);
            if (typeSelector == null) {
                break missingId;
            }

            id = R.id.alipay_account_view;
            FotorAnimHintEditTextView alipayAccountView = rootView.findViewById(id);
            if (alipayAccountView == null) {
                break missingId;
            }

            id = R.id.alipay_info_save_btn;
            FotorTextButton saveButton = rootView.findViewById(id);
            if (saveButton == null) {
                break missingId;
            }

            // All lookups succeeded; the root cast throws ClassCastException if the layout root is
            // not a LinearLayout.
            return new AccountBindAlipayLayoutBinding((LinearLayout) rootView, typeSelector,
                    alipayAccountView, saveButton);
        }
        // Reached only by a break, with id naming the missing view; for example, if only
        // alipay_info_save_btn is absent, the message ends with its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
