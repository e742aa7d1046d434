/*
 * Holds the one required view of the personal_homepage_staggerd_imags_item layout, a
 * DynamicHeightImageView under a RelativeLayout root. inflate builds the tree and calls bind. bind
 * finds the image by id or throws with its resource name, so a holder is returned only when the
 * image is present.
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
import com.caldebex.fotorsdk.widget.etsy.staggeredgrid.util.DynamicHeightImageView;

public final class PersonalHomepageStaggerdImagsItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DynamicHeightImageView photoView;

  private PersonalHomepageStaggerdImagsItemBinding(@NonNull RelativeLayout rootView,
      @NonNull DynamicHeightImageView photoView) {
    this.rootView = rootView;
    this.photoView = photoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalHomepageStaggerdImagsItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalHomepageStaggerdImagsItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachToParent true requires a non-null parent,
    // which then receives the root.
    View root = inflater.inflate(R.layout.personal_homepage_staggerd_imags_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalHomepageStaggerdImagsItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.personal_homerpage_photo;
      DynamicHeightImageView photoView = rootView.findViewById(id);
      if (photoView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws ClassCastException even though the
      // photo was found.
      return new PersonalHomepageStaggerdImagsItemBinding((RelativeLayout) rootView, photoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
