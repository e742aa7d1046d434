/*
 * Holds typed references to the three required children of the
 * fotor_actionbar_custom_view_textbutton layout, whose root is a RelativeLayout. Both inflate
 * overloads end in bind, which looks up each child by id. The private constructor is reached only
 * from bind after every lookup has succeeded, so every public field of an instance is non-null. An
 * inflated root that is not a RelativeLayout fails with a ClassCastException in bind.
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
import com.caldebex.fotorsdk.widget.FotorButton;
import com.caldebex.fotorsdk.widget.FotorImageButton;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class FotorActionbarCustomViewTextbuttonBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FotorButton fotorActionOption;

    @NonNull
    public final FotorImageButton fotorActionbarBack;

    @NonNull
    public final FotorTextView fotorActionbarTitle;

    private FotorActionbarCustomViewTextbuttonBinding(@NonNull RelativeLayout rootView,
            @NonNull FotorButton fotorActionOption,
            @NonNull FotorImageButton fotorActionbarBack,
            @NonNull FotorTextView fotorActionbarTitle) {
        this.rootView = rootView;
        this.fotorActionOption = fotorActionOption;
        this.fotorActionbarBack = fotorActionbarBack;
        this.fotorActionbarTitle = fotorActionbarTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FotorActionbarCustomViewTextbuttonBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflated root gets no layout params from a parent, and because
        // attachToParent is false the null parent is never dereferenced.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FotorActionbarCustomViewTextbuttonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view as the layout's own root; with
        // true, LayoutInflater would return the parent, and bind would then search and cast the
        // wrong view. Calling addView afterwards gives the same attachment, but a true
        // attachToParent with a null parent throws at addView.
        View root = inflater.inflate(R.layout.fotor_actionbar_custom_view_textbutton, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FotorActionbarCustomViewTextbuttonBinding bind(@NonNull View rootView) {
        // Look up each required view; the first missing one is reported by its id.
        int id;
        // Each failed lookup breaks out while id still holds the id that was missing. The checks
        // therefore run in field order, only the first missing view is named, and later lookups
        // never run.
        missingId: {
            id = R.id.fotor_action_option;
            // findViewById searches rootView and its descendants, and the assignment casts the
            // result, so a view with this id but another type throws ClassCastException instead of
            // reaching the null check.
            FotorButton fotorActionOption = rootView.findViewById(id);
            if (fotorActionOption == null) {
                break missingId;
            }

            id = R.id.fotor_actionbar_back;
            FotorImageButton fotorActionbarBack = rootView.findViewById(id);
            if (fotorActionbarBack == null) {
                break missingId;
            }

            id = R.id.fotor_actionbar_title;
            FotorTextView fotorActionbarTitle = rootView.findViewById(id);
            if (fotorActionbarTitle == null) {
                break missingId;
            }

            return new FotorActionbarCustomViewTextbuttonBinding((RelativeLayout) rootView, fotorActionOption,
                    fotorActionbarBack, fotorActionbarTitle);
        }
        // getResourceName turns the int into a package:id/name string; for example, a missing back
        // button yields "Missing required view with ID: <package>:id/fotor_actionbar_back".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
