/*
 * Binds the personal_homepage_layout tree to a FrameLayout root plus eleven public final fields:
 * an app bar, a bottom navigation view, a header, a space view, a status container, a tab strip, a
 * view pager, an empty-state arrow and container, a swipe-refresh area and an upload floating
 * button. inflate creates the tree from the layout resource and passes it to bind. bind resolves
 * each view by id in a fixed order and builds the immutable holder only when all eleven are found,
 * so a holder never exists with a partial set of views.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.widget.VerticalSwipeRefreshLayout;
import com.caldebex.fotorsdk.widget.lib.bottomnav.BottomNavLayout;
import com.caldebex.fotorsdk.widget.lib.psts.PagerSlidingTabStrip;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class PersonalHomepageLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final BottomNavLayout bottomView;

  @NonNull
  public final FrameLayout headerView;

  /**
   * Typed only as View, so the layout may use any view class for homepage_space without the lookup
   * or cast failing.
   */
  @NonNull
  public final View spaceView;

  @NonNull
  public final FrameLayout statusContainer;

  @NonNull
  public final PagerSlidingTabStrip tabStrip;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final ImageView noWorksArrow;

  @NonNull
  public final RelativeLayout noWorksContainer;

  @NonNull
  public final VerticalSwipeRefreshLayout personalImagesRefresh;

  @NonNull
  public final FloatingActionButton uploadFloatBtn;

  /**
   * Private, so instances come only through bind, which has already checked every argument for
   * null.
   */
  private PersonalHomepageLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull BottomNavLayout bottomView,
      @NonNull FrameLayout headerView, @NonNull View spaceView,
      @NonNull FrameLayout statusContainer, @NonNull PagerSlidingTabStrip tabStrip,
      @NonNull ViewPager viewPager, @NonNull ImageView noWorksArrow,
      @NonNull RelativeLayout noWorksContainer,
      @NonNull VerticalSwipeRefreshLayout personalImagesRefresh,
      @NonNull FloatingActionButton uploadFloatBtn) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bottomView = bottomView;
    this.headerView = headerView;
    this.spaceView = spaceView;
    this.statusContainer = statusContainer;
    this.tabStrip = tabStrip;
    this.viewPager = viewPager;
    this.noWorksArrow = noWorksArrow;
    this.noWorksContainer = noWorksContainer;
    this.personalImagesRefresh = personalImagesRefresh;
    this.uploadFloatBtn = uploadFloatBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalHomepageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalHomepageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies matching layout params here. Adding to it happens below, and
    // attachToParent true with a null parent is not allowed.
    View root = inflater.inflate(R.layout.personal_homepage_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches the root and all its descendants, so these views may sit at any depth.
   * The lookups run in field order. If homepage_tab_strip and upload_float_btn were both absent,
   * id would hold homepage_tab_strip when the block breaks, and only that name would appear in the
   * exception.
   */
  @NonNull
  public static PersonalHomepageLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.homepage_appbar_layout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.homepage_bottom_view;
      BottomNavLayout bottomView = rootView.findViewById(id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.homepage_header_view;
      FrameLayout headerView = rootView.findViewById(id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.homepage_space;
      View spaceView = rootView.findViewById(id);
      if (spaceView == null) {
        break missingId;
      }

      id = R.id.homepage_status_container;
      FrameLayout statusContainer = rootView.findViewById(id);
      if (statusContainer == null) {
        break missingId;
      }

      id = R.id.homepage_tab_strip;
      PagerSlidingTabStrip tabStrip = rootView.findViewById(id);
      if (tabStrip == null) {
        break missingId;
      }

      id = R.id.homepage_viewpager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.no_works_arrow;
      ImageView noWorksArrow = rootView.findViewById(id);
      if (noWorksArrow == null) {
        break missingId;
      }

      id = R.id.no_works_container;
      RelativeLayout noWorksContainer = rootView.findViewById(id);
      if (noWorksContainer == null) {
        break missingId;
      }

      id = R.id.personal_images_refresh_layout;
      VerticalSwipeRefreshLayout personalImagesRefresh = rootView.findViewById(id);
      if (personalImagesRefresh == null) {
        break missingId;
      }

      id = R.id.upload_float_btn;
      FloatingActionButton uploadFloatBtn = rootView.findViewById(id);
      if (uploadFloatBtn == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a FrameLayout. Any other root type throws
      // ClassCastException here, even after all eleven lookups succeed.
      return new PersonalHomepageLayoutBinding((FrameLayout) rootView, appBarLayout, bottomView,
          headerView, spaceView, statusContainer, tabStrip, viewPager, noWorksArrow,
          noWorksContainer, personalImagesRefresh, uploadFloatBtn);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the missing view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
