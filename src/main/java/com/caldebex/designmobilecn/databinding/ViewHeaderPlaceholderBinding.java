/*
 * Binds view_header_placeholder, a layout whose only referenced view is its FrameLayout root.
 * inflate produces the root and bind wraps it directly, so no child-id lookup can fail.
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

/**
 * <p>Layout Name: {@link  com.caldebex.designmobilecn.R.layout#view_header_placeholder view_header_placeholder.xml}.</p>
 */
public final class ViewHeaderPlaceholderBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private ViewHeaderPlaceholderBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewHeaderPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
        return ViewHeaderPlaceholderBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static ViewHeaderPlaceholderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here. With attachToParent true, the addView below
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.view_header_placeholder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ViewHeaderPlaceholderBinding.bind(root);
    }

    @NonNull
    public static ViewHeaderPlaceholderBinding bind(@NonNull View rootView) {
        // With no child lookups, the only checks are this explicit null test, which throws with
        // the message rootView, and the FrameLayout cast below, which throws ClassCastException
        // for any other root type.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ViewHeaderPlaceholderBinding((FrameLayout) rootView);
    }
}
