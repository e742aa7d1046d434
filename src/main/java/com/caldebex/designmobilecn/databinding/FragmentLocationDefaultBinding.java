/*
 * Wraps the layout fragment_location_default, rooted in a NestedScrollView. It exposes three
 * FrameLayouts, a RecyclerView and a FotorTextView, each found by id. Both inflate methods hand
 * the root to bind, which finds each view in order and returns a binding only when all five exist.
 * Otherwise it throws a NullPointerException with the resource name of the first missing id.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class FragmentLocationDefaultBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final FrameLayout defaultLocationContainer;

  @NonNull
  public final FrameLayout llContent;

  @NonNull
  public final FrameLayout loadingPanel;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FotorTextView tvPermissionDenied;

  private FragmentLocationDefaultBinding(@NonNull NestedScrollView rootView,
      @NonNull FrameLayout defaultLocationContainer, @NonNull FrameLayout llContent,
      @NonNull FrameLayout loadingPanel, @NonNull RecyclerView recyclerView,
      @NonNull FotorTextView tvPermissionDenied) {
    // Every field is final and set once here, so the binding keeps pointing at the views under the
    // root it was built from.
    this.rootView = rootView;
    this.defaultLocationContainer = defaultLocationContainer;
    this.llContent = llContent;
    this.loadingPanel = loadingPanel;
    this.recyclerView = recyclerView;
    this.tvPermissionDenied = tvPermissionDenied;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocationDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocationDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added afterwards, so this call returns the layout root
    // itself. If the inflater did the attaching, it would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_location_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocationDefaultBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      id = R.id.default_location_container;
      FrameLayout defaultLocationContainer = rootView.findViewById(id);
      if (defaultLocationContainer == null) {
        break missingId;
      }

      id = R.id.ll_content;
      FrameLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.loading_panel;
      FrameLayout loadingPanel = rootView.findViewById(id);
      if (loadingPanel == null) {
        break missingId;
      }

      // The ids recyclerView and loading_panel are also used by fragment_location_search.
      // findViewById searches only this root and its descendants, so each match stays within this
      // layout.
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_permission_denied;
      FotorTextView tvPermissionDenied = rootView.findViewById(id);
      if (tvPermissionDenied == null) {
        break missingId;
      }

      // The root cast comes after the lookups, so a root that is not a NestedScrollView fails here
      // with ClassCastException.
      return new FragmentLocationDefaultBinding((NestedScrollView) rootView,
          defaultLocationContainer, llContent, loadingPanel, recyclerView, tvPermissionDenied);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
