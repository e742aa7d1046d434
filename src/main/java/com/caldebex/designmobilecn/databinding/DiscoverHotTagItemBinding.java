/*
 * Gives typed access to the discover_hot_tag_item layout, binding its image view and text view
 * under a LinearLayout root. inflate builds the tree and hands it to bind, which throws if either
 * view is absent.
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
import com.caldebex.fotorsdk.widget.DynamicHeightCardImageView;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class DiscoverHotTagItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DynamicHeightCardImageView hotTagImage;

  @NonNull
  public final FotorTextView hotTagText;

  private DiscoverHotTagItemBinding(@NonNull LinearLayout rootView,
      @NonNull DynamicHeightCardImageView hotTagImage, @NonNull FotorTextView hotTagText) {
    this.rootView = rootView;
    this.hotTagImage = hotTagImage;
    this.hotTagText = hotTagText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoverHotTagItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoverHotTagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params; the add happens below when
    // attachToParent is set.
    View root = inflater.inflate(R.layout.discover_hot_tag_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoverHotTagItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error below can name the missing one.
    int id;
    // The image is looked up before the text, so when both are missing the error names
    // hot_tag_image_view.
    missingId: {
      id = R.id.hot_tag_image_view;
      DynamicHeightCardImageView hotTagImage = rootView.findViewById(id);
      if (hotTagImage == null) {
        break missingId;
      }

      id = R.id.hot_tag_text;
      FotorTextView hotTagText = rootView.findViewById(id);
      if (hotTagText == null) {
        break missingId;
      }

      // Needs the root to be a LinearLayout, or the cast throws ClassCastException.
      return new DiscoverHotTagItemBinding((LinearLayout) rootView, hotTagImage, hotTagText);
    }
    // Only reached through a break, with id still holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
