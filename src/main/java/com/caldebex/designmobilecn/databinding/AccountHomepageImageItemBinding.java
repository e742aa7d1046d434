/*
 * Holds an image list item: a FrameLayout root with the main image view and a sale marker image
 * view. inflate builds the item from its layout and passes it to bind, which requires both IDs and
 * throws NullPointerException with the resource name of the first one missing.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;

public final class AccountHomepageImageItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView saleView;

  @NonNull
  public final ImageView imageView;

  private AccountHomepageImageItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView saleView, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.saleView = saleView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountHomepageImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountHomepageImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a parent with attachToParent false yields the parent's layout params without adding
    // the item to it.
    View root = inflater.inflate(R.layout.account_homepage_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountHomepageImageItemBinding bind(@NonNull View rootView) {
    int id;
    // The sale view is checked first, so if both views are missing the error names
    // account_works_sale_view.
    missingId: {
      id = R.id.account_works_sale_view;
      ImageView saleView = rootView.findViewById(id);
      if (saleView == null) {
        break missingId;
      }

      id = R.id.homepage_image_view;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      // The root itself is cast, not looked up, so it must be a FrameLayout.
      return new AccountHomepageImageItemBinding((FrameLayout) rootView, saleView, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
