/*
 * Wraps the inflated home_feed_sub_page_layout tree, whose root is a FrameLayout, and exposes its
 * two FrameLayout containers, one for logged-in content and one for logged-out content. Both
 * inflate overloads build the view and pass it to bind. bind looks up each required id under the
 * root and throws if one is absent, so a binding that gets built always holds non-null views.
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

public final class HomeFeedSubPageLayoutBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout homeFeedLoginContent;

    @NonNull
    public final FrameLayout homeFeedNoLoginContent;

    /**
     * Private, so instances come only from bind, which has already checked each view for null.
     */
    private HomeFeedSubPageLayoutBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout homeFeedLoginContent, @NonNull FrameLayout homeFeedNoLoginContent) {
        this.rootView = rootView;
        this.homeFeedLoginContent = homeFeedLoginContent;
        this.homeFeedNoLoginContent = homeFeedNoLoginContent;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeFeedSubPageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Calls the three-argument overload with no parent, so the inflated view stays detached
        // and its root layout params are not resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeFeedSubPageLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false and adds the view afterwards; if attachToParent is
        // true, parent must not be null or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.home_feed_sub_page_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeFeedSubPageLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.home_feed_login_content;
            FrameLayout homeFeedLoginContent = rootView.findViewById(id);
            if (homeFeedLoginContent == null) {
                break missingId;
            }

            id = R.id.home_feed_no_login_content;
            FrameLayout homeFeedNoLoginContent = rootView.findViewById(id);
            if (homeFeedNoLoginContent == null) {
                break missingId;
            }

            // The root is cast only after both lookups pass, so a missing child is reported ahead
            // of a root that is not a FrameLayout, which would throw ClassCastException here.
            return new HomeFeedSubPageLayoutBinding((FrameLayout) rootView, homeFeedLoginContent,
                    homeFeedNoLoginContent);
        }
        // Turns the numeric id into its resource name in package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
