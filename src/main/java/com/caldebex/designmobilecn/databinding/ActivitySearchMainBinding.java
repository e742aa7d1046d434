/*
 * Gives typed access to the views of the activity_search_main layout: an app bar, a toolbar, a
 * PagerSlidingTabStrip, a ViewPager and an InterceptFrameLayout container. Callers get an instance
 * from either inflate overload or from bind on an existing tree. bind checks five IDs in a fixed
 * order and throws on the first one absent.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.picturemarket.InterceptFrameLayout;
import com.caldebex.fotorsdk.widget.lib.psts.PagerSlidingTabStrip;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivitySearchMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final InterceptFrameLayout searchInterceptContainer;

  @NonNull
  public final PagerSlidingTabStrip searchPagerTabstrip;

  @NonNull
  public final ViewPager searchViewpager;

  @NonNull
  public final Toolbar toolbar;

  private ActivitySearchMainBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout,
      @NonNull InterceptFrameLayout searchInterceptContainer,
      @NonNull PagerSlidingTabStrip searchPagerTabstrip, @NonNull ViewPager searchViewpager,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.searchInterceptContainer = searchInterceptContainer;
    this.searchPagerTabstrip = searchPagerTabstrip;
    this.searchViewpager = searchViewpager;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_search_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchMainBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order, so when several views are missing only the first, starting with
    // appbarLayout, is named in the exception.
    missingId: {
      id = R.id.appbarLayout;
      AppBarLayout appBarLayout = (AppBarLayout) rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.search_intercept_container;
      InterceptFrameLayout searchInterceptContainer = (InterceptFrameLayout) rootView.findViewById(id);
      if (searchInterceptContainer == null) {
        break missingId;
      }

      id = R.id.search_pager_tabstrip;
      PagerSlidingTabStrip searchPagerTabstrip = (PagerSlidingTabStrip) rootView.findViewById(id);
      if (searchPagerTabstrip == null) {
        break missingId;
      }

      id = R.id.search_viewpager;
      ViewPager searchViewpager = (ViewPager) rootView.findViewById(id);
      if (searchViewpager == null) {
        break missingId;
      }

      // The toolbar field is bound to the toolbar_actionbar ID; renaming that ID in the layout
      // requires changing this lookup.
      id = R.id.toolbar_actionbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed; otherwise bind fails with a
      // ClassCastException rather than the missing-view error.
      return new ActivitySearchMainBinding((LinearLayout) rootView, appBarLayout,
          searchInterceptContainer, searchPagerTabstrip, searchViewpager, toolbar);
    }
    // Reached only through a break, so id holds the ID whose lookup returned null; getResourceName
    // turns it into the readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
