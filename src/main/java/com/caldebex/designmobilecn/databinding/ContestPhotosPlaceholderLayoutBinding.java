/*
 * Binds the contest_photos_placeholder_layout, a RelativeLayout root with an exception label, a
 * no-photos label and an included loading layout. bind looks the three up by id in that order. It
 * wraps the loading view through LoadingProgressMediumBinding.bind and keeps the nested binding.
 * inflate inflates the layout and routes its root through the same bind.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class ContestPhotosPlaceholderLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FotorTextView exceptionLabel;

  @NonNull
  public final LoadingProgressMediumBinding loadingBinding;

  @NonNull
  public final FotorTextView noPhotosLabel;

  private ContestPhotosPlaceholderLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull FotorTextView exceptionLabel, @NonNull LoadingProgressMediumBinding loadingBinding,
      @NonNull FotorTextView noPhotosLabel) {
    this.rootView = rootView;
    this.exceptionLabel = exceptionLabel;
    this.loadingBinding = loadingBinding;
    this.noPhotosLabel = noPhotosLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContestPhotosPlaceholderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContestPhotosPlaceholderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params without attaching the view.
    // A true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.contest_photos_placeholder_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContestPhotosPlaceholderLayoutBinding bind(@NonNull View rootView) {
    // Leaving the block reports the id that was looked up last as missing.
    int id;
    missingId: {
      id = R.id.contest_photos_exception_label;
      FotorTextView exceptionLabel = rootView.findViewById(id);
      if (exceptionLabel == null) {
        break missingId;
      }

      id = R.id.contest_photos_loading;
      View loadingBinding = rootView.findViewById(id);
      // A missing include is reported as contest_photos_loading here, before the nested bind ever
      // runs.
      if (loadingBinding == null) {
        break missingId;
      }
      // This runs between the second and third lookups, so its outcome comes before any report of
      // a missing no-photos label.
      LoadingProgressMediumBinding binding_loadingBinding = LoadingProgressMediumBinding.bind(loadingBinding);

      id = R.id.contest_photos_no_photos_layout;
      // findViewById is generic, so whatever view sits under contest_photos_no_photos_layout must
      // be a FotorTextView. Otherwise this assignment throws ClassCastException.
      FotorTextView noPhotosLabel = rootView.findViewById(id);
      if (noPhotosLabel == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after every lookup and the nested bind have succeeded.
      return new ContestPhotosPlaceholderLayoutBinding((RelativeLayout) rootView, exceptionLabel,
          binding_loadingBinding, noPhotosLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
