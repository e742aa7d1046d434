/*
 * Binds R.layout.account_edit_uri_page, a RelativeLayout root, to a FotorAnimHintEditTextView for
 * the user domain URL. inflate produces the view unattached, adds it to the parent if asked and
 * calls bind. bind requires that one child and passes the root view twice, so getRoot and the
 * public rootContent field return the same object.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorAnimHintEditTextView;

public final class AccountEditUriPageBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final FotorAnimHintEditTextView userDomainUrl;

    /**
     * Refers to the root view itself, not to a child.
     */
    @NonNull
    public final RelativeLayout rootContent;

    private AccountEditUriPageBinding(@NonNull RelativeLayout root,
            @NonNull FotorAnimHintEditTextView userDomainUrl,
            @NonNull RelativeLayout rootContent) {
        this.root = root;
        this.userDomainUrl = userDomainUrl;
        this.rootContent = rootContent;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static AccountEditUriPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AccountEditUriPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout root; with attachToParent true,
        // parent must be non-null.
        View root = inflater.inflate(R.layout.account_edit_uri_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AccountEditUriPageBinding bind(@NonNull View rootView) {
        // Breaks out when the view is missing so that its id can be reported.
        int id;
        missingId: {
            id = R.id.account_user_domain_url;
            FotorAnimHintEditTextView userDomainUrl = rootView.findViewById(id);
            if (userDomainUrl == null) {
                break missingId;
            }

            // Both RelativeLayout casts act on rootView and throw ClassCastException if it has
            // another type.
            return new AccountEditUriPageBinding((RelativeLayout) rootView, userDomainUrl,
                    (RelativeLayout) rootView);
        }
        // Only reached when account_user_domain_url was not found, so id names that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
