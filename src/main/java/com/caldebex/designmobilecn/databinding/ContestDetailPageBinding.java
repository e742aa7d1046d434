/*
 * Binds the contest detail page layout, whose root is a SwipeRefreshLayout wrapping an app bar,
 * banner, toolbar, sliding tab strip and view pager. inflate creates the tree and calls bind. bind
 * checks five children in turn and throws on the first missing one. The refresh layout field is
 * not looked up: it is the root view itself, so getRoot and refreshLayout return the same object.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.widget.NoFitsWindowViewPager;
import com.caldebex.fotorsdk.widget.lib.psts.PagerSlidingTabStrip;
import com.google.android.material.appbar.AppBarLayout;

public final class ContestDetailPageBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout root;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final FrameLayout banner;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final PagerSlidingTabStrip tabStrip;

  @NonNull
  public final NoFitsWindowViewPager viewPager;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private ContestDetailPageBinding(@NonNull SwipeRefreshLayout root,
      @NonNull AppBarLayout appBarLayout, @NonNull FrameLayout banner, @NonNull Toolbar toolbar,
      @NonNull PagerSlidingTabStrip tabStrip, @NonNull NoFitsWindowViewPager viewPager,
      @NonNull SwipeRefreshLayout refreshLayout) {
    this.root = root;
    this.appBarLayout = appBarLayout;
    this.banner = banner;
    this.toolbar = toolbar;
    this.tabStrip = tabStrip;
    this.viewPager = viewPager;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return root;
  }

  @NonNull
  public static ContestDetailPageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the page root gets no container layout parameters and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContestDetailPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root comes back unattached so bind gets the SwipeRefreshLayout itself rather than the
    // parent. When attachToParent is true it is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.contest_detail_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContestDetailPageBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before calling findViewById, so after a break id identifies the missing
    // child. A missing tab strip, for instance, leaves id equal to R.id.contest_pager_tabstrip.
    missingId: {
      id = R.id.contest_appbarLayout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.contest_banner;
      FrameLayout banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.contest_detail_toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.contest_pager_tabstrip;
      PagerSlidingTabStrip tabStrip = rootView.findViewById(id);
      if (tabStrip == null) {
        break missingId;
      }

      id = R.id.contest_view_pager;
      NoFitsWindowViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // No ID check is needed here because the root is the refresh layout; if the root is another
      // type, this cast throws ClassCastException before the constructor runs.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      return new ContestDetailPageBinding((SwipeRefreshLayout) rootView, appBarLayout, banner,
          toolbar, tabStrip, viewPager, refreshLayout);
    }
    // This is reached only by a break from the block above, and getResourceName expands id into a
    // readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
