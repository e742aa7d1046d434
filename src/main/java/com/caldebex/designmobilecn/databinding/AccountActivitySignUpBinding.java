/*
 * Wraps the R.layout.account_activity_sign_up view in a typed ViewBinding. Both inflate overloads
 * end in bind, which only null-checks the root and casts it to FrameLayout. No children are looked
 * up, so root and the public rootView field hold the same object.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;

public final class AccountActivitySignUpBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final FrameLayout rootView;

    private AccountActivitySignUpBinding(@NonNull FrameLayout root, @NonNull FrameLayout rootView) {
        this.root = root;
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static AccountActivitySignUpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AccountActivitySignUpBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout root rather than the parent;
        // attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.account_activity_sign_up, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AccountActivitySignUpBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException when the layout root is not a FrameLayout.
        return new AccountActivitySignUpBinding((FrameLayout) rootView, (FrameLayout) rootView);
    }
}
