/*
 * Binds a collection item whose LinearLayout root holds a delete ImageView and a
 * DynamicHeightImageView photo, exposing both as final fields. inflate produces the root and
 * passes it to bind, which finds the two children by ID and throws a NullPointerException naming
 * whichever is missing first.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.etsy.staggeredgrid.util.DynamicHeightImageView;

public final class PersonalCollectionStaggerdImagsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView deleteView;

  @NonNull
  public final DynamicHeightImageView photo;

  private PersonalCollectionStaggerdImagsItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView deleteView, @NonNull DynamicHeightImageView photo) {
    this.rootView = rootView;
    this.deleteView = deleteView;
    this.photo = photo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalCollectionStaggerdImagsItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the item root, not parent; attaching, if
    // requested, is done by addView.
    View root = inflater.inflate(R.layout.personal_collection_staggerd_imags_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalCollectionStaggerdImagsItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalCollectionStaggerdImagsItemBinding bind(@NonNull View rootView) {
    int id;
    // The delete view is checked before the photo, so if both are missing only
    // collection_item_delete_view appears in the message.
    missingId: {
      id = R.id.collection_item_delete_view;
      ImageView deleteView = rootView.findViewById(id);
      if (deleteView == null) {
        break missingId;
      }

      id = R.id.personal_homerpage_photo;
      DynamicHeightImageView photo = rootView.findViewById(id);
      if (photo == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout and throws ClassCastException otherwise.
      return new PersonalCollectionStaggerdImagsItemBinding((LinearLayout) rootView, deleteView,
          photo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
