/*
 * Wraps the home_feed_pager_layout layout, whose whole content is a single ViewPager, so there are
 * no children to search for. bind casts the root and stores the same object in both rootView and
 * homeFeedPager.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.caldebex.designmobilecn.R;

import java.util.Objects;

public final class HomeFeedPagerLayoutBinding implements ViewBinding {
    @NonNull
    private final ViewPager rootView;
    /** The root view itself, which is the pager. */
    @NonNull
    public final ViewPager homeFeedPager;

    private HomeFeedPagerLayoutBinding(
            @NonNull ViewPager rootView,
            @NonNull ViewPager homeFeedPager
    ) {
        this.rootView = rootView;
        this.homeFeedPager = homeFeedPager;
    }

    @NonNull
    public static HomeFeedPagerLayoutBinding inflateAndAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.home_feed_pager_layout, parent, false);

        if (attachToRoot) {
            parent.addView(view);
        }

        return bind(view);
    }

    /**
     * A null view fails at once with a NullPointerException whose message is rootView. A non-null
     * view that is not a ViewPager fails the cast with ClassCastException. No ID lookup is made,
     * so this bind never throws the missing-view error.
     */
    @NonNull
    public static HomeFeedPagerLayoutBinding bind(@NonNull View view) {
        Objects.requireNonNull(view, "rootView");
        ViewPager viewPager = (ViewPager) view;
        return new HomeFeedPagerLayoutBinding(viewPager, viewPager);
    }

    @NonNull
    public static HomeFeedPagerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    @Override
    public ViewPager getRoot() {
        return rootView;
    }
}
