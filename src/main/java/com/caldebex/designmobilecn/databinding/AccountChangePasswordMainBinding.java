/*
 * Wraps R.layout.account_change_password_main in a typed ViewBinding without looking up any child
 * views. Both inflate overloads end in bind, which null-checks the root and casts it to
 * FrameLayout. root and the public rootContent field therefore hold the same object.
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

public final class AccountChangePasswordMainBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final FrameLayout rootContent;

    private AccountChangePasswordMainBinding(@NonNull FrameLayout root,
            @NonNull FrameLayout rootContent) {
        this.root = root;
        this.rootContent = rootContent;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static AccountChangePasswordMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AccountChangePasswordMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the return value the layout root; attachToParent true with a null parent
        // throws at addView.
        View root = inflater.inflate(R.layout.account_change_password_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AccountChangePasswordMainBinding bind(@NonNull View rootView) {
        // Explicit check, since @NonNull is not enforced at run time.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException when the layout root is not a FrameLayout.
        return new AccountChangePasswordMainBinding((FrameLayout) rootView, (FrameLayout) rootView);
    }
}
