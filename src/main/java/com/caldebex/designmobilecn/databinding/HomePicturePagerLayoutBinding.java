/*
 * Binds home_picture_pager_layout, whose root is a MultiStateView holding a
 * VerticalSwipeRefreshLayout, an AppBarLayout, a TabLayout, a LinearLayout and a ViewPager. bind
 * checks five ids, starting with detail_swiperefresh even though that field is declared last, so a
 * missing-view exception names ids in lookup order. The root appears twice in the binding: as the
 * private rootView returned by getRoot and as the public multiStateView field, both the same cast
 * object. inflate builds the tree detached and ends in bind.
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
import com.caldebex.fotor.widget.MultiStateView;
import com.caldebex.fotor.widget.VerticalSwipeRefreshLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public final class HomePicturePagerLayoutBinding implements ViewBinding {
    @NonNull
    private final MultiStateView rootView;

    @NonNull
    public final AppBarLayout discoverAppbarLayout;

    @NonNull
    public final LinearLayout discoverFeedLayout;

    @NonNull
    public final ViewPager homeFeedViewpager;

    /**
     * Same instance as rootView; no id lookup is done for it.
     */
    @NonNull
    public final MultiStateView multiStateView;

    @NonNull
    public final TabLayout tabs;

    @NonNull
    public final VerticalSwipeRefreshLayout detailSwiperefresh;

    /**
     * Private; only bind calls it, passing the root object for both rootView and multiStateView.
     */
    private HomePicturePagerLayoutBinding(@NonNull MultiStateView rootView,
            @NonNull AppBarLayout discoverAppbarLayout, @NonNull LinearLayout discoverFeedLayout,
            @NonNull ViewPager homeFeedViewpager, @NonNull MultiStateView multiStateView,
            @NonNull TabLayout tabs, @NonNull VerticalSwipeRefreshLayout detailSwiperefresh) {
        this.rootView = rootView;
        this.discoverAppbarLayout = discoverAppbarLayout;
        this.discoverFeedLayout = discoverFeedLayout;
        this.homeFeedViewpager = homeFeedViewpager;
        this.multiStateView = multiStateView;
        this.tabs = tabs;
        this.detailSwiperefresh = detailSwiperefresh;
    }

    @Override
    @NonNull
    public MultiStateView getRoot() {
        return rootView;
    }

    @NonNull
    public static HomePicturePagerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomePicturePagerLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached, then added manually when asked; a null parent with attachToParent
        // true throws at addView.
        View root = inflater.inflate(R.layout.home_picture_pager_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomePicturePagerLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // Checked first, ahead of the fields declared before it; when several views are
            // missing, this id is the one reported.
            id = R.id.detail_swiperefresh;
            VerticalSwipeRefreshLayout detailSwiperefresh = rootView.findViewById(id);
            if (detailSwiperefresh == null) {
                break missingId;
            }

            id = R.id.discover_appbarLayout;
            AppBarLayout discoverAppbarLayout = rootView.findViewById(id);
            if (discoverAppbarLayout == null) {
                break missingId;
            }

            id = R.id.discover_feed_layout;
            LinearLayout discoverFeedLayout = rootView.findViewById(id);
            if (discoverFeedLayout == null) {
                break missingId;
            }

            // Found only after the swipe refresh, app bar and feed layout lookups have all
            // succeeded.
            id = R.id.home_feed_viewpager;
            ViewPager homeFeedViewpager = rootView.findViewById(id);
            if (homeFeedViewpager == null) {
                break missingId;
            }

            // Casts the root itself, with no findViewById; a root that is not a MultiStateView
            // throws ClassCastException here, before tabs is checked.
            MultiStateView multiStateView = (MultiStateView) rootView;

            // Checked after the root cast, so a wrong root type is reported ahead of a missing
            // tabs view.
            id = R.id.tabs;
            TabLayout tabs = rootView.findViewById(id);
            if (tabs == null) {
                break missingId;
            }

            // Passes the same root object twice, once as rootView and once as multiStateView.
            return new HomePicturePagerLayoutBinding((MultiStateView) rootView,
                    discoverAppbarLayout, discoverFeedLayout, homeFeedViewpager, multiStateView,
                    tabs, detailSwiperefresh);
        }
        // id holds the last id assigned before the break, which is the first view found missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
