/*
 * Gives typed access to the views of the activity_setting_coupon layout: a MultiStateView, a
 * RecyclerView, a VerticalSwipeRefreshLayout, and a title bar held as a CommonTitleLayoutBinding.
 * bind looks up four IDs in a fixed order and either builds the holder or throws naming the first
 * ID not found.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.widget.MultiStateView;
import com.caldebex.fotor.widget.VerticalSwipeRefreshLayout;

public final class ActivitySettingCouponBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MultiStateView multiStateView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final VerticalSwipeRefreshLayout swipeRefresh;

  @NonNull
  public final CommonTitleLayoutBinding toolbarLayout;

  private ActivitySettingCouponBinding(@NonNull LinearLayout rootView,
      @NonNull MultiStateView multiStateView, @NonNull RecyclerView recyclerView,
      @NonNull VerticalSwipeRefreshLayout swipeRefresh,
      @NonNull CommonTitleLayoutBinding toolbarLayout) {
    this.rootView = rootView;
    this.multiStateView = multiStateView;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach; parent only shapes layout parameters. addView below attaches when
    // asked and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_setting_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingCouponBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is multiStateView, recycler_view, swipe_refresh, toolBar; the first null breaks
    // to the throw with id still holding that ID.
    missingId: {
      id = R.id.multiStateView;
      MultiStateView multiStateView = (MultiStateView) rootView.findViewById(id);
      if (multiStateView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      // The cast expects VerticalSwipeRefreshLayout, so a different view type under this ID throws
      // ClassCastException instead of the missing-view error.
      VerticalSwipeRefreshLayout swipeRefresh = (VerticalSwipeRefreshLayout) rootView.findViewById(id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.toolBar;
      View toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }
      // Runs only after toolBar passed its null check, and its result fills toolbarLayout in place
      // of the raw view.
      CommonTitleLayoutBinding toolbarLayout = CommonTitleLayoutBinding.bind(toolBar);

      return new ActivitySettingCouponBinding((LinearLayout) rootView, multiStateView, recyclerView,
          swipeRefresh, toolbarLayout);
    }
    // getResourceName turns the failed ID into the readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
