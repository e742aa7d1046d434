/*
 * Exposes the fotor_official_page layout, which has a CoordinatorLayout root: a back button and
 * title, an AppBarLayout, and a tab strip next to a ViewPager. Either inflate overload inflates
 * the layout detached, optionally adds it to the parent, and passes the root to bind. bind
 * resolves five ids in a fixed sequence and constructs the binding only if all of them are found,
 * so every public field of an instance is non-null. The class does not connect the tab strip to
 * the pager; it only holds both references.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorImageButton;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.caldebex.fotorsdk.widget.lib.psts.PagerSlidingTabStrip;
import com.google.android.material.appbar.AppBarLayout;

public final class FotorOfficialPageBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final FotorImageButton actionbarBack;

    @NonNull
    public final FotorTextView actionbarTitle;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final PagerSlidingTabStrip pgcTabStrip;

    @NonNull
    public final ViewPager pgcViewPager;

    private FotorOfficialPageBinding(@NonNull CoordinatorLayout rootView,
            @NonNull FotorImageButton actionbarBack,
            @NonNull FotorTextView actionbarTitle,
            @NonNull AppBarLayout appBarLayout,
            @NonNull PagerSlidingTabStrip pgcTabStrip,
            @NonNull ViewPager pgcViewPager) {
        this.rootView = rootView;
        this.actionbarBack = actionbarBack;
        this.actionbarTitle = actionbarTitle;
        this.appBarLayout = appBarLayout;
        this.pgcTabStrip = pgcTabStrip;
        this.pgcViewPager = pgcViewPager;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FotorOfficialPageBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent layout params are applied, and nothing is attached, so the caller must place
        // getRoot() in a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FotorOfficialPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached so that bind receives the layout root and not the
        // parent; attaching, if requested, happens on the next line.
        View root = inflater.inflate(R.layout.fotor_official_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FotorOfficialPageBinding bind(@NonNull View rootView) {
        // Look up each required view; the first missing one is reported by its id.
        int id;
        // Lookup order decides the error message: if both pgc_tabstrip and pgc_view_pager are
        // missing, id is pgc_tabstrip at the break, so only that id is reported.
        missingId: {
            id = R.id.actionbar_back;
            FotorImageButton actionbarBack = rootView.findViewById(id);
            if (actionbarBack == null) {
                break missingId;
            }

            id = R.id.actionbar_title;
            FotorTextView actionbarTitle = rootView.findViewById(id);
            if (actionbarTitle == null) {
                break missingId;
            }

            id = R.id.page_appbarLayout;
            // The field is named appBarLayout, but the id looked up is page_appbarLayout, so
            // renaming that id in the layout requires changing this line.
            AppBarLayout appBarLayout = rootView.findViewById(id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.pgc_tabstrip;
            PagerSlidingTabStrip pgcTabStrip = rootView.findViewById(id);
            if (pgcTabStrip == null) {
                break missingId;
            }

            id = R.id.pgc_view_pager;
            ViewPager pgcViewPager = rootView.findViewById(id);
            if (pgcViewPager == null) {
                break missingId;
            }

            // The cast assumes the layout root is a CoordinatorLayout; any other root type throws
            // ClassCastException here, even after all lookups have passed.
            return new FotorOfficialPageBinding((CoordinatorLayout) rootView, actionbarBack, actionbarTitle,
                    appBarLayout, pgcTabStrip, pgcViewPager);
        }
        // bind throws instead of returning null, so callers never receive a partially filled
        // binding.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
