/*
 * Binds the fragment_welcome layout, a FrameLayout root with an ImageView, a LinearLayout and a
 * text view, to final fields. inflate and inflateAndAttach inflate the layout and pass the root to
 * bind, which requires all three children and throws naming the first absent ID.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class FragmentWelcomeBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ImageView welcomeAd;
    @NonNull
    public final LinearLayout welcomeLl;
    @NonNull
    public final FotorTextView welcomeSkip;

    /**
     * Only bind calls this, after checking that each argument is non-null.
     */
    private FragmentWelcomeBinding(
            @NonNull FrameLayout rootView,
            @NonNull ImageView welcomeAd,
            @NonNull LinearLayout welcomeLl,
            @NonNull FotorTextView welcomeSkip
    ) {
        this.rootView = rootView;
        this.welcomeAd = welcomeAd;
        this.welcomeLl = welcomeLl;
        this.welcomeSkip = welcomeSkip;
    }

    /**
     * With attachToRoot true, the view is added to parent before binding, and this fails with a
     * NullPointerException if parent is null. With false, parent only shapes the layout params.
     */
    @NonNull
    public static FragmentWelcomeBinding inflateAndAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.fragment_welcome, parent, false);

        if (attachToRoot) {
            parent.addView(view);
        }

        return bind(view);
    }

    @NonNull
    public static FragmentWelcomeBinding bind(@NonNull View view) {
        int id;
        {
            // Lookups run in the order welcome_ad, welcome_ll, welcome_skip, and id always holds
            // the one being tried. If welcome_ll is absent, the message names it and welcome_skip
            // is never searched.
            id = R.id.welcome_ad;
            ImageView welcomeAd = view.findViewById(id);
            if (welcomeAd != null) {
                id = R.id.welcome_ll;
                LinearLayout welcomeLl = view.findViewById(id);
                if (welcomeLl != null) {
                    id = R.id.welcome_skip;
                    FotorTextView welcomeSkip = view.findViewById(id);
                    if (welcomeSkip != null) {
                        return new FragmentWelcomeBinding((FrameLayout) view, welcomeAd, welcomeLl, welcomeSkip);
                    }
                }
            }
        }
        // The root cast above is never reached on this path, so a missing child is reported even
        // if the root's type is also wrong.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FragmentWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
