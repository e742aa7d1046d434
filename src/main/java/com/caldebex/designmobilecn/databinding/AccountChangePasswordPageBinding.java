/*
 * Binds R.layout.account_change_password_page, a LinearLayout root, to three
 * FotorAnimHintEditTextView inputs: new password, its confirmation and old password. inflate
 * produces the view unattached, adds it to the parent if requested and calls bind. bind resolves
 * the three by id in a fixed order and either returns the binding or throws a NullPointerException
 * naming the first missing id.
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

public final class AccountChangePasswordPageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final FotorAnimHintEditTextView newPassword;

    @NonNull
    public final FotorAnimHintEditTextView newPasswordConfirm;

    @NonNull
    public final FotorAnimHintEditTextView oldPassword;

    private AccountChangePasswordPageBinding(@NonNull LinearLayout root,
            @NonNull FotorAnimHintEditTextView newPassword,
            @NonNull FotorAnimHintEditTextView newPasswordConfirm,
            @NonNull FotorAnimHintEditTextView oldPassword) {
        this.root = root;
        this.newPassword = newPassword;
        this.newPasswordConfirm = newPasswordConfirm;
        this.oldPassword = oldPassword;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static AccountChangePasswordPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AccountChangePasswordPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the layout root is returned; attaching is done below
        // and needs a non-null parent.
        View root = inflater.inflate(R.layout.account_change_password_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AccountChangePasswordPageBinding bind(@NonNull View rootView) {
        // Breaks out at the first missing view so that its id can be reported.
        int id;
        missingId: {
            // Lookup order is new, confirm, old; with accounts_change_pwd_new_confirm and
            // accounts_change_pwd_old both absent, only the confirm id is reported, because the
            // first break ends the block.
            id = R.id.accounts_change_pwd_new;
            FotorAnimHintEditTextView newPassword = rootView.findViewById(id);
            if (newPassword == null) {
                break missingId;
            }

            id = R.id.accounts_change_pwd_new_confirm;
            FotorAnimHintEditTextView newPasswordConfirm = rootView.findViewById(id);
            if (newPasswordConfirm == null) {
                break missingId;
            }

            id = R.id.accounts_change_pwd_old;
            FotorAnimHintEditTextView oldPassword = rootView.findViewById(id);
            if (oldPassword == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout root is not a LinearLayout.
            return new AccountChangePasswordPageBinding((LinearLayout) rootView, newPassword,
                    newPasswordConfirm, oldPassword);
        }
        // id names the view whose lookup returned null; getResourceName turns it into a readable
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
