/*
 * Binds the search photo result status layout, a FrameLayout root holding a nested loading view
 * and a no-data text view. bind finds the loading view and hands it to the nested binding's own
 * bind, then looks up the no-data view, throwing on the first id that is not found. The root is
 * also exposed as containerLayout, so the status area can be reached as the container.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class SearchPhotoResultStatusLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Nested binding built from the view with the loading id, giving access to that layout's own
   * views.
   */
  @NonNull
  public final LoadingProgressMediumBinding loadingBinding;

  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final FotorTextView noDataView;

  private SearchPhotoResultStatusLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull LoadingProgressMediumBinding loadingBinding,
      @NonNull FrameLayout containerLayout, @NonNull FotorTextView noDataView) {
    this.rootView = rootView;
    this.loadingBinding = loadingBinding;
    this.containerLayout = containerLayout;
    this.noDataView = noDataView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchPhotoResultStatusLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchPhotoResultStatusLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_photo_result_status_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchPhotoResultStatusLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The loading view is looked up first, so when it and the no-data view are both missing, the
      // message names the loading id.
      id = R.id.loading_view;
      View loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }
      // The nested bind runs on the found view, so its lookups search only within the loading
      // view, not the whole root.
      LoadingProgressMediumBinding loadingBinding = LoadingProgressMediumBinding.bind(loadingView);

      // This cast comes after the loading lookup, so a non-FrameLayout root with a missing loading
      // view raises the missing view exception rather than ClassCastException.
      FrameLayout containerLayout = (FrameLayout) rootView;

      id = R.id.tv_no_data;
      FotorTextView noDataView = rootView.findViewById(id);
      if (noDataView == null) {
        break missingId;
      }

      // Casts the root again for the root field; it matches the earlier cast, so containerLayout
      // and getRoot return the same object.
      return new SearchPhotoResultStatusLayoutBinding((FrameLayout) rootView, loadingBinding,
          containerLayout, noDataView);
    }
    // The message holds the full resource name of the id that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
