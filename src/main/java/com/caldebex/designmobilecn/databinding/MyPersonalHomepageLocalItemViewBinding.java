/*
 * Wraps the inflated local-item layout, a RelativeLayout holding a DynamicHeightImageView and two
 * FrameLayouts for upload error and upload progress, so callers reach those children through final
 * fields instead of repeated lookups. Either inflate overload produces the root view and hands it
 * to bind. bind looks up each child by ID, checks them in a fixed order, and builds the instance
 * through the private constructor. A missing child ends in a NullPointerException naming its ID.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.etsy.staggeredgrid.util.DynamicHeightImageView;

public final class MyPersonalHomepageLocalItemViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DynamicHeightImageView localItemView;

  @NonNull
  public final FrameLayout uploadErrorLayout;

  @NonNull
  public final FrameLayout uploadProgressLayout;

  private MyPersonalHomepageLocalItemViewBinding(@NonNull RelativeLayout rootView,
      @NonNull DynamicHeightImageView localItemView, @NonNull FrameLayout uploadErrorLayout,
      @NonNull FrameLayout uploadProgressLayout) {
    this.rootView = rootView;
    this.localItemView = localItemView;
    this.uploadErrorLayout = uploadErrorLayout;
    this.uploadProgressLayout = uploadProgressLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyPersonalHomepageLocalItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because passing true would make
    // inflate return the parent rather than this layout's root, and bind needs the root; a
    // non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.my_personal_homepage_local_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyPersonalHomepageLocalItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyPersonalHomepageLocalItemViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the throw below while id still
    // holds the ID that was not found, so the message always names the first absent view.
    missingId: {
      id = R.id.my_homepage_local_item_view;
      DynamicHeightImageView localItemView = rootView.findViewById(id);
      if (localItemView == null) {
        break missingId;
      }

      id = R.id.my_homepage_local_upload_error_layout;
      FrameLayout uploadErrorLayout = rootView.findViewById(id);
      if (uploadErrorLayout == null) {
        break missingId;
      }

      id = R.id.my_homepage_local_upload_progress_layout;
      FrameLayout uploadProgressLayout = rootView.findViewById(id);
      if (uploadProgressLayout == null) {
        break missingId;
      }

      return new MyPersonalHomepageLocalItemViewBinding((RelativeLayout) rootView, localItemView,
          uploadErrorLayout, uploadProgressLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
