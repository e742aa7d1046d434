/*
 * Binds the home_contest_pager_layout layout, a LinearLayout root containing a ViewPager, to two
 * public fields plus the root. bind exposes the root twice, as rootView and as homeContestLayout,
 * and only the pager has to be found by ID. Both inflate paths end in bind.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.caldebex.designmobilecn.R;

public final class HomeContestPagerLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /** The root layout itself, exposed as a view of the layout. */
    @NonNull
    public final LinearLayout homeContestLayout;
    @NonNull
    public final ViewPager homeContestViewpager;

    private HomeContestPagerLayoutBinding(
            @NonNull LinearLayout rootView,
            @NonNull LinearLayout homeContestLayout,
            @NonNull ViewPager homeContestViewpager
    ) {
        this.rootView = rootView;
        this.homeContestLayout = homeContestLayout;
        this.homeContestViewpager = homeContestViewpager;
    }

    /**
     * parent only supplies layout params during inflation. When attachToRoot is true the view is
     * added afterwards, which requires parent to be non-null.
     */
    @NonNull
    public static HomeContestPagerLayoutBinding inflateAndAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.home_contest_pager_layout, parent, false);

        if (attachToRoot) {
            parent.addView(view);
        }

        return bind(view);
    }

    @NonNull
    public static HomeContestPagerLayoutBinding bind(@NonNull View view) {
        // The root is cast once here and reused. The cast fails with ClassCastException if the
        // layout's root is not a LinearLayout, before the pager lookup runs.
        LinearLayout homeContestLayout = (LinearLayout) view;
        int id;
        {
            // The pager is the only lookup, so the thrown message can only ever name
            // home_contest_viewpager.
            id = R.id.home_contest_viewpager;
            ViewPager homeContestViewpager = view.findViewById(id);
            if (homeContestViewpager != null) {
                return new HomeContestPagerLayoutBinding((LinearLayout) view, homeContestLayout, homeContestViewpager);
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static HomeContestPagerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
