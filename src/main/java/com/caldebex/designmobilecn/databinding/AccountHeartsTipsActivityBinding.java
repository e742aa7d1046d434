/*
 * Binds R.layout.account_hearts_tips_activity, a RelativeLayout root, to a LinearLayout content
 * area, a DynamicHeightCardImageView and a FotorTextView description. The inflate overloads
 * inflate without attaching, add the view to the parent if asked, and call bind. bind resolves the
 * three children by id in order. It either constructs the binding or throws a NullPointerException
 * whose message carries the name of the first id it could not find.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.DynamicHeightCardImageView;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class AccountHeartsTipsActivityBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final LinearLayout heartsTipsContent;

    @NonNull
    public final DynamicHeightCardImageView heartsTipsImage;

    @NonNull
    public final FotorTextView heartsDescription;

    private AccountHeartsTipsActivityBinding(@NonNull RelativeLayout root,
            @NonNull LinearLayout heartsTipsContent,
            @NonNull DynamicHeightCardImageView heartsTipsImage,
            @NonNull FotorTextView heartsDescription) {
        this.root = root;
        this.heartsTipsContent = heartsTipsContent;
        this.heartsTipsImage = heartsTipsImage;
        this.heartsDescription = heartsDescription;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static AccountHeartsTipsActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AccountHeartsTipsActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the return value the layout root; attaching happens below and
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.account_hearts_tips_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AccountHeartsTipsActivityBinding bind(@NonNull View rootView) {
        // Breaks out at the first missing view so that its id can be reported.
        int id;
        missingId: {
            // id is updated before every lookup, so a break leaves it on the missing view: if
            // hearts_tips_image_view is absent, content was already found and id is
            // hearts_tips_image_view when the block ends.
            id = R.id.hearts_tips_content;
            LinearLayout heartsTipsContent = rootView.findViewById(id);
            if (heartsTipsContent == null) {
                break missingId;
            }

            id = R.id.hearts_tips_image_view;
            DynamicHeightCardImageView heartsTipsImage = rootView.findViewById(id);
            if (heartsTipsImage == null) {
                break missingId;
            }

            id = R.id.user_hearts_des;
            FotorTextView heartsDescription = rootView.findViewById(id);
            if (heartsDescription == null) {
                break missingId;
            }

            // The root cast throws ClassCastException unless the layout root is a RelativeLayout.
            return new AccountHeartsTipsActivityBinding((RelativeLayout) rootView,
                    heartsTipsContent, heartsTipsImage, heartsDescription);
        }
        // Reached only through a break; getResourceName converts id to its readable name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
