/*
 * Exposes the image and text of banner_view_pager_item_fragment, whose root is a FrameLayout. Both
 * inflate overloads and binding an existing view share the same bind step. bind finds both
 * children by id beneath the root and throws if either is missing. The binding adds no behavior of
 * its own; callers set content directly on the public fields.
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
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class BannerViewPagerItemFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final FotorTextView text;

  private BannerViewPagerItemFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView image, @NonNull FotorTextView text) {
    this.rootView = rootView;
    this.image = image;
    this.text = text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerViewPagerItemFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerViewPagerItemFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout parameters here. Attaching happens below through
    // addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.banner_view_pager_item_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerViewPagerItemFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The image id is tried first, so a layout missing both children reports the image id.
    missingId: {
      id = R.id.banner_view_pager_item_fragment_image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.banner_view_pager_item_fragment_text;
      FotorTextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // The cast assumes the root is a FrameLayout; a subclass passes, and anything else throws a
      // ClassCastException.
      return new BannerViewPagerItemFragmentBinding((FrameLayout) rootView, image, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
