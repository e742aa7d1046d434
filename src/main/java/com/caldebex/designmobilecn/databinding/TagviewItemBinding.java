/*
 * Binds a tag item: a FrameLayout holding the tag text and a delete text view. inflate builds
 * R.layout.tagview_item and passes it to bind. bind finds both children by ID and throws a
 * NullPointerException naming the first one that is missing.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class TagviewItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FotorTextView tagItemContain;

  @NonNull
  public final TextView tagItemDelete;

  private TagviewItemBinding(@NonNull FrameLayout rootView, @NonNull FotorTextView tagItemContain,
      @NonNull TextView tagItemDelete) {
    this.rootView = rootView;
    this.tagItemContain = tagItemContain;
    this.tagItemDelete = tagItemDelete;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the item root rather than the parent. attachToParent true
    // adds the view afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.tagview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagviewItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    missingId: {
      id = R.id.tv_tag_item_contain;
      FotorTextView tagItemContain = rootView.findViewById(id);
      if (tagItemContain == null) {
        break missingId;
      }

      // Field names drop the tv_ prefix of the IDs, so tv_tag_item_delete fills tagItemDelete.
      id = R.id.tv_tag_item_delete;
      TextView tagItemDelete = rootView.findViewById(id);
      if (tagItemDelete == null) {
        break missingId;
      }

      return new TagviewItemBinding((FrameLayout) rootView, tagItemContain, tagItemDelete);
    }
    // If the content text is missing, the delete view is never looked up and id names
    // tv_tag_item_contain.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
