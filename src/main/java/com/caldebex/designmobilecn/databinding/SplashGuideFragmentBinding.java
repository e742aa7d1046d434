/*
 * Binds a FrameLayout page whose single required child is the guide ViewPager. inflate builds the
 * tree from R.layout.splash_guide_fragment and calls bind. bind finds the pager by ID and either
 * returns a binding holding the root and the pager, or throws a NullPointerException naming the
 * missing ID.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.caldebex.designmobilecn.R;

public final class SplashGuideFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewPager guideViewPager;

  private SplashGuideFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull ViewPager guideViewPager) {
    this.rootView = rootView;
    this.guideViewPager = guideViewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashGuideFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashGuideFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, because attaching happens after inflation
    // rather than inside it.
    View root = inflater.inflate(R.layout.splash_guide_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashGuideFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the view that is missing.
    int id;
    missingId: {
      id = R.id.splash_guide_viewpager;
      ViewPager guideViewPager = rootView.findViewById(id);
      if (guideViewPager == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a FrameLayout; any other type throws
      // ClassCastException.
      return new SplashGuideFragmentBinding((FrameLayout) rootView, guideViewPager);
    }
    // The only way to reach this line is a missing splash_guide_viewpager, so the message always
    // names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
