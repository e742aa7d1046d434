/*
 * Binds the picture market activity layout, rooted at a SwipeRefreshLayout, to its app bar,
 * toolbar, scroll container, recycler view, result and exception frames, floating upload button
 * and an included loading view. bind resolves each view by id in a set order and stops at the
 * first missing one, reporting its resource name. The included loading view is wrapped by
 * LoadingProgressMediumBinding, and refreshLayout is the root itself rather than a child found by
 * id.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class PictureMarketActivityBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final FrameLayout auditResultContainer;

  /**
   * Holds a nested binding for the included layout, not a plain View; its value comes from
   * LoadingProgressMediumBinding.bind.
   */
  @NonNull
  public final LoadingProgressMediumBinding discoveryLoading;

  @NonNull
  public final FrameLayout exceptionContainer;

  @NonNull
  public final LoadMoreRecyclerView filterRecyclerView;

  @NonNull
  public final NestedScrollView mainContainer;

  /**
   * The same object as rootView, exposed as a public field; getRoot is the only other way to reach
   * the root.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final FloatingActionButton uploadFloatBtn;

  private PictureMarketActivityBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull AppBarLayout appbarLayout, @NonNull FrameLayout auditResultContainer,
      @NonNull LoadingProgressMediumBinding discoveryLoading,
      @NonNull FrameLayout exceptionContainer, @NonNull LoadMoreRecyclerView filterRecyclerView,
      @NonNull NestedScrollView mainContainer, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull Toolbar toolBar, @NonNull FloatingActionButton uploadFloatBtn) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.auditResultContainer = auditResultContainer;
    this.discoveryLoading = discoveryLoading;
    this.exceptionContainer = exceptionContainer;
    this.filterRecyclerView = filterRecyclerView;
    this.mainContainer = mainContainer;
    this.refreshLayout = refreshLayout;
    this.toolBar = toolBar;
    this.uploadFloatBtn = uploadFloatBtn;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PictureMarketActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PictureMarketActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.picture_market_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PictureMarketActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appbarLayout;
      AppBarLayout appbarLayout = rootView.findViewById(id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.audit_result_container;
      FrameLayout auditResultContainer = rootView.findViewById(id);
      if (auditResultContainer == null) {
        break missingId;
      }

      id = R.id.discovery_loading;
      View discoveryLoading = rootView.findViewById(id);
      if (discoveryLoading == null) {
        break missingId;
      }
      // The included layout's root is wrapped in its own binding before the remaining lookups
      // continue.
      LoadingProgressMediumBinding binding_discoveryLoading = LoadingProgressMediumBinding.bind(discoveryLoading);

      id = R.id.exception_container;
      FrameLayout exceptionContainer = rootView.findViewById(id);
      if (exceptionContainer == null) {
        break missingId;
      }

      id = R.id.filter_recyclerView;
      LoadMoreRecyclerView filterRecyclerView = rootView.findViewById(id);
      if (filterRecyclerView == null) {
        break missingId;
      }

      id = R.id.main_container;
      NestedScrollView mainContainer = rootView.findViewById(id);
      if (mainContainer == null) {
        break missingId;
      }

      // There is no lookup here, so id is not updated; the cast throws ClassCastException if the
      // root is not a SwipeRefreshLayout.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      // The id is market_tool_bar although the field is toolBar, so a missing toolbar is reported
      // under market_tool_bar.
      id = R.id.market_tool_bar;
      Toolbar toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.upload_float_btn;
      FloatingActionButton uploadFloatBtn = rootView.findViewById(id);
      if (uploadFloatBtn == null) {
        break missingId;
      }

      // refreshLayout and the first argument are the same view, cast twice.
      return new PictureMarketActivityBinding((SwipeRefreshLayout) rootView, appbarLayout,
          auditResultContainer, binding_discoveryLoading, exceptionContainer, filterRecyclerView,
          mainContainer, refreshLayout, toolBar, uploadFloatBtn);
    }
    // Each break leaves id at the lookup that failed. For example, if filter_recyclerView is
    // missing, the four earlier views were found and the message names filter_recyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
