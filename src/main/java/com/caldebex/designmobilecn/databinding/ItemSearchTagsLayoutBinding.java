/*
 * Binds the item_search_tags_layout layout, a LinearLayout with two FotorTextView children, and
 * exposes them as final fields. inflate builds the view tree and hands it to bind. bind looks up
 * the count view first, then the name view, and calls the private constructor only once both are
 * found, so callers never need null checks on the fields.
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
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class ItemSearchTagsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FotorTextView tagCount;

  @NonNull
  public final FotorTextView tagName;

  private ItemSearchTagsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FotorTextView tagCount, @NonNull FotorTextView tagName) {
    this.rootView = rootView;
    this.tagCount = tagCount;
    this.tagName = tagName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchTagsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchTagsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the layout's root, which bind
    // casts to LinearLayout; attaching is done by hand, and only when asked.
    View root = inflater.inflate(R.layout.item_search_tags_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchTagsLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each failed lookup breaks out of this labeled block to the shared throw. For example, if
    // tv_tag_count is found but tv_tag_name is not, id still holds R.id.tv_tag_name at the break,
    // so that name goes into the message.
    missingId: {
      id = R.id.tv_tag_count;
      FotorTextView tagCount = (FotorTextView) rootView.findViewById(id);
      if (tagCount == null) {
        break missingId;
      }

      id = R.id.tv_tag_name;
      FotorTextView tagName = (FotorTextView) rootView.findViewById(id);
      if (tagName == null) {
        break missingId;
      }

      return new ItemSearchTagsLayoutBinding((LinearLayout) rootView, tagCount, tagName);
    }
    // getResourceName turns the integer ID into its full resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
