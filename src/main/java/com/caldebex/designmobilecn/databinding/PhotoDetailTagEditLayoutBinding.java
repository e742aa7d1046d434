/*
 * Gives typed access to the tag views of the photo_detail_tag_edit_layout layout: a FlexboxLayout
 * and a LinearLayout under a LinearLayout root. Both inflate overloads end in bind, which looks up
 * cvTags and then tagContainers and throws on the first one missing.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.google.android.flexbox.FlexboxLayout;

public final class PhotoDetailTagEditLayoutBinding implements ViewBinding {
  /**
   * Top-level view; bind requires a LinearLayout root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FlexboxLayout tagsLayout;

  @NonNull
  public final LinearLayout tagContainer;

  private PhotoDetailTagEditLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FlexboxLayout tagsLayout, @NonNull LinearLayout tagContainer) {
    this.rootView = rootView;
    this.tagsLayout = tagsLayout;
    this.tagContainer = tagContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoDetailTagEditLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoDetailTagEditLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the optional attach below keeps the returned root the layout's own
    // root.
    View root = inflater.inflate(R.layout.photo_detail_tag_edit_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoDetailTagEditLayoutBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the id of the first missing view.
    int id;
    missingId: {
      // The field tagsLayout is bound from the id cvTags, so searching for the field name will not
      // find the id in the layout.
      id = R.id.cvTags;
      FlexboxLayout tagsLayout = rootView.findViewById(id);
      if (tagsLayout == null) {
        break missingId;
      }

      // The id tagContainers fills the field tagContainer. If both ids are absent, the error names
      // cvTags because it is checked first.
      id = R.id.tagContainers;
      LinearLayout tagContainer = rootView.findViewById(id);
      if (tagContainer == null) {
        break missingId;
      }

      // Throws ClassCastException if the root element is not a LinearLayout.
      return new PhotoDetailTagEditLayoutBinding((LinearLayout) rootView, tagsLayout, tagContainer);
    }
    // id is the first lookup that returned null; its resource name forms the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
