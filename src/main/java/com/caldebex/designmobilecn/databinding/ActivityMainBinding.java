/*
 * Binds the main screen's drawer layout to typed references. inflate builds the tree from
 * R.layout.activity_main and passes its root to bind. bind looks up nine children by id and takes
 * the drawer from the root itself, without a lookup. If any lookup fails, it throws naming the
 * first absent id. The root must be a DrawerLayout, and both getRoot and the drawer field return
 * that same object.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.lib.bottomnav.BottomNavLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;

public final class ActivityMainBinding implements ViewBinding {
    /**
     * The inflated root, cast to DrawerLayout in bind.
     */
    @NonNull
    private final DrawerLayout rootView;

    @NonNull
    public final AppBarLayout appbarLayout;

    @NonNull
    public final FrameLayout appbarPinLayout;

    /**
     * Not found by id: bind assigns the root itself, so this is the same object getRoot returns.
     */
    @NonNull
    public final DrawerLayout drawer;

    @NonNull
    public final LinearLayout homeBottomNavBtnContainer;

    /**
     * A custom bottom-navigation container, found by R.id.home_bottom_nav_layout like the other
     * children.
     */
    @NonNull
    public final BottomNavLayout homeBottomNavLayout;

    @NonNull
    public final FrameLayout homeMainContent;

    @NonNull
    public final FrameLayout homeMainScrollableContent;

    @NonNull
    public final NavigationView leftDrawerPanel;

    @NonNull
    public final Toolbar toolbarActionbar;

    @NonNull
    public final FrameLayout toolbarContainer;

    private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull AppBarLayout appbarLayout,
            @NonNull FrameLayout appbarPinLayout, @NonNull DrawerLayout drawer,
            @NonNull LinearLayout homeBottomNavBtnContainer,
            @NonNull BottomNavLayout homeBottomNavLayout, @NonNull FrameLayout homeMainContent,
            @NonNull FrameLayout homeMainScrollableContent, @NonNull NavigationView leftDrawerPanel,
            @NonNull Toolbar toolbarActionbar, @NonNull FrameLayout toolbarContainer) {
        this.rootView = rootView;
        this.appbarLayout = appbarLayout;
        this.appbarPinLayout = appbarPinLayout;
        this.drawer = drawer;
        this.homeBottomNavBtnContainer = homeBottomNavBtnContainer;
        this.homeBottomNavLayout = homeBottomNavLayout;
        this.homeMainContent = homeMainContent;
        this.homeMainScrollableContent = homeMainScrollableContent;
        this.leftDrawerPanel = leftDrawerPanel;
        this.toolbarActionbar = toolbarActionbar;
        this.toolbarContainer = toolbarContainer;
    }

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root stays detached until the caller attaches it, for
        // example through setContentView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets parent only to build layout params. The add below runs only when
        // asked, and a true flag needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // A labeled block: a failed lookup breaks out past the return, leaving id at the missing
        // view. The first absent view in this order is the one reported.
        missingId: {
            id = R.id.appbarLayout;
            AppBarLayout appbarLayout = rootView.findViewById(id);
            if (appbarLayout == null) {
                break missingId;
            }

            id = R.id.appbar_pin_layout;
            FrameLayout appbarPinLayout = rootView.findViewById(id);
            if (appbarPinLayout == null) {
                break missingId;
            }

            // The drawer is the root, so id is not changed here and no lookup can fail. The cast
            // throws ClassCastException before any later lookup if the root is not a DrawerLayout.
            DrawerLayout drawer = (DrawerLayout) rootView;

            id = R.id.home_bottom_nav_btn_container;
            LinearLayout homeBottomNavBtnContainer = rootView.findViewById(id);
            if (homeBottomNavBtnContainer == null) {
                break missingId;
            }

            id = R.id.home_bottom_nav_layout;
            BottomNavLayout homeBottomNavLayout = rootView.findViewById(id);
            if (homeBottomNavLayout == null) {
                break missingId;
            }

            id = R.id.home_main_content;
            FrameLayout homeMainContent = rootView.findViewById(id);
            if (homeMainContent == null) {
                break missingId;
            }

            id = R.id.home_main_scrollable_content;
            FrameLayout homeMainScrollableContent = rootView.findViewById(id);
            if (homeMainScrollableContent == null) {
                break missingId;
            }

            id = R.id.left_drawer_panel;
            NavigationView leftDrawerPanel = rootView.findViewById(id);
            if (leftDrawerPanel == null) {
                break missingId;
            }

            id = R.id.toolbar_actionbar;
            Toolbar toolbarActionbar = rootView.findViewById(id);
            if (toolbarActionbar == null) {
                break missingId;
            }

            id = R.id.toolbar_container;
            FrameLayout toolbarContainer = rootView.findViewById(id);
            if (toolbarContainer == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeeded. The root is cast again, so the
            // rootView and drawer fields refer to one object.
            return new ActivityMainBinding((DrawerLayout) rootView, appbarLayout, appbarPinLayout,
                    drawer, homeBottomNavBtnContainer, homeBottomNavLayout, homeMainContent,
                    homeMainScrollableContent, leftDrawerPanel, toolbarActionbar, toolbarContainer);
        }
        // getResourceName turns the integer id into its full package, type and entry name, which
        // goes into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
