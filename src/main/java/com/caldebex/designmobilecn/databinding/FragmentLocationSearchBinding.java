/*
 * Wraps the layout fragment_location_search, whose root must be an InterceptFrameLayout, and
 * exposes a loading FrameLayout and a RecyclerView. Both inflate methods delegate to bind, which
 * finds the two views in order. If one is missing, it throws a NullPointerException naming that
 * view's resource name.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.picturemarket.InterceptFrameLayout;

public final class FragmentLocationSearchBinding implements ViewBinding {
  @NonNull
  private final InterceptFrameLayout rootView;

  @NonNull
  public final FrameLayout loadingPanel;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentLocationSearchBinding(@NonNull InterceptFrameLayout rootView,
      @NonNull FrameLayout loadingPanel, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.loadingPanel = loadingPanel;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public InterceptFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocationSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocationSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. With attachToParent true it must be non-null,
    // since addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_location_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocationSearchBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      // loading_panel is checked before recyclerView, so if both are missing the error names
      // loading_panel.
      id = R.id.loading_panel;
      FrameLayout loadingPanel = rootView.findViewById(id);
      if (loadingPanel == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast comes after the lookups, so a root of another type passes both id checks and then
      // fails with ClassCastException.
      return new FragmentLocationSearchBinding((InterceptFrameLayout) rootView, loadingPanel,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
