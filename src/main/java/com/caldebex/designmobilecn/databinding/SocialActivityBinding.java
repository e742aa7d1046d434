/*
 * Binds a LinearLayout screen that holds a header, a PagerSlidingTabStrip and a ViewPager. The
 * inflate overloads build the tree from R.layout.social_activity and hand it to bind. bind looks
 * up each child by ID in a fixed order and caches the results in final public fields, so callers
 * reach the views without repeated findViewById calls. A binding is only created when all three
 * children are found.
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
import com.caldebex.fotorsdk.widget.lib.psts.PagerSlidingTabStrip;

public final class SocialActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout headerView;

  @NonNull
  public final PagerSlidingTabStrip pagerTabStrip;

  @NonNull
  public final ViewPager viewPager;

  private SocialActivityBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout headerView,
      @NonNull PagerSlidingTabStrip pagerTabStrip, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.pagerTabStrip = pagerTabStrip;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SocialActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SocialActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false, so the inflater uses parent only for layout params. The view
    // is attached by hand, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.social_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SocialActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    missingId: {
      id = R.id.headerView;
      LinearLayout headerView = rootView.findViewById(id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.main_home_pager_tabstrip;
      PagerSlidingTabStrip pagerTabStrip = rootView.findViewById(id);
      if (pagerTabStrip == null) {
        break missingId;
      }

      id = R.id.main_home_viewpager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new SocialActivityBinding((LinearLayout) rootView, headerView, pagerTabStrip,
          viewPager);
    }
    // id still holds the ID of the lookup that failed. For instance, a missing tab strip leaves
    // R.id.main_home_pager_tabstrip, and getResourceName turns it into package:type/name form for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
