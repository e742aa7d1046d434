/*
 * Inflates the item_home_halfitem layout, or wraps an existing one, and keeps typed references to
 * its ConstraintLayout root, two ImageViews and a TextView. The inflate overloads create the tree,
 * attach it on request and pass it to bind, which finds the three children in order and constructs
 * the binding.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;

public final class ItemHomeHalfitemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView newResource;

  @NonNull
  public final TextView text;

  private ItemHomeHalfitemBinding(@NonNull ConstraintLayout root, @NonNull ImageView image,
      @NonNull ImageView newResource, @NonNull TextView text) {
    this.root = root;
    this.image = image;
    this.newResource = newResource;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemHomeHalfitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeHalfitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching waits for addView below, so the value passed to bind is the item root, not parent.
    View root = inflater.inflate(R.layout.item_home_halfitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeHalfitemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // The resource ID is newresouce as declared, and it is stored in the field newResource.
      id = R.id.newresouce;
      ImageView newResource = rootView.findViewById(id);
      if (newResource == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new ItemHomeHalfitemBinding((ConstraintLayout) rootView, image, newResource, text);
    }
    // For example, when image and newresouce are found but text is not, id holds text's ID at the
    // break and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
