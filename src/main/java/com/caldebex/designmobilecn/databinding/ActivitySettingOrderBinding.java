/*
 * Wraps the view tree of the activity_setting_order layout and exposes its required children as
 * typed final fields. Callers either use inflate, which builds the tree and then calls bind, or
 * call bind on a root they already have. bind looks up each child by id, wraps the included
 * toolbar in its own binding, and throws if any id is absent, so a constructed instance has every
 * field set. The root must be a LinearLayout, because bind casts it.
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

public final class ActivitySettingOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MultiStateView multiStateView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final VerticalSwipeRefreshLayout swipeRefresh;

  @NonNull
  public final CommonTitleLayoutBinding toolBar;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private ActivitySettingOrderBinding(@NonNull LinearLayout rootView,
      @NonNull MultiStateView multiStateView, @NonNull RecyclerView recyclerView,
      @NonNull VerticalSwipeRefreshLayout swipeRefresh, @NonNull CommonTitleLayoutBinding toolBar) {
    this.rootView = rootView;
    this.multiStateView = multiStateView;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root that parent's layout params, while false
    // keeps it detached. Attaching happens only through addView below, so a true flag with a null
    // parent fails there.
    View root = inflater.inflate(R.layout.activity_setting_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingOrderBinding bind(@NonNull View rootView) {
    // Each lookup records its id; the first missing view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.multiStateView;
      MultiStateView multiStateView = rootView.findViewById(id);
      if (multiStateView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      VerticalSwipeRefreshLayout swipeRefresh = rootView.findViewById(id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.toolBar;
      View toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }
      // The toolBar id marks an included layout, so the found view is wrapped in its own binding
      // instead of being stored as a raw View.
      CommonTitleLayoutBinding binding_toolBar = CommonTitleLayoutBinding.bind(toolBar);

      return new ActivitySettingOrderBinding((LinearLayout) rootView, multiStateView, recyclerView,
          swipeRefresh, binding_toolBar);
    }
    // getResourceName turns the last id recorded before the break into its full resource name for
    // the message. If several views are absent, only the first in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
