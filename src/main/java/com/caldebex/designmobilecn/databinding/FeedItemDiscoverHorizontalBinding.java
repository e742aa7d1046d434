/*
 * Binds the five named children of feed_item_discover_horizontal, a layout with a LinearLayout
 * root that holds a RelativeLayout container, an image view and three text views. Either inflate
 * overload inflates the layout and passes the root to bind, and bind can also wrap a root that was
 * inflated elsewhere. bind finds each child by id in order and throws for the first one missing,
 * so every field is non-null in a returned binding.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.DynamicHeightCardImageView;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class FeedItemDiscoverHorizontalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout imageContainer;

  @NonNull
  public final FotorTextView itemTime;

  @NonNull
  public final FotorTextView itemTitle;

  @NonNull
  public final DynamicHeightCardImageView singleEqualRatioImage;

  @NonNull
  public final FotorTextView itemDes;

  /**
   * Private, so only bind constructs instances, after its null checks have passed.
   */
  private FeedItemDiscoverHorizontalBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout imageContainer, @NonNull FotorTextView itemTime,
      @NonNull FotorTextView itemTitle, @NonNull DynamicHeightCardImageView singleEqualRatioImage,
      @NonNull FotorTextView itemDes) {
    this.rootView = rootView;
    this.imageContainer = imageContainer;
    this.itemTime = itemTime;
    this.itemTitle = itemTitle;
    this.singleEqualRatioImage = singleEqualRatioImage;
    this.itemDes = itemDes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedItemDiscoverHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is then called on it;
   * when it is false, the root is returned detached and the caller must add it.
   */
  @NonNull
  public static FeedItemDiscoverHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.feed_item_discover_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedItemDiscoverHorizontalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The checks run in this order: feed_image_container, feed_item_time, feed_item_title,
    // feed_single_equal_ratio_image, fotor_item_des. For example, if only the title and the
    // description were missing, the message would name feed_item_title.
    missingId: {
      id = R.id.feed_image_container;
      RelativeLayout imageContainer = rootView.findViewById(id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.feed_item_time;
      FotorTextView itemTime = rootView.findViewById(id);
      if (itemTime == null) {
        break missingId;
      }

      id = R.id.feed_item_title;
      FotorTextView itemTitle = rootView.findViewById(id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.feed_single_equal_ratio_image;
      DynamicHeightCardImageView singleEqualRatioImage = rootView.findViewById(id);
      if (singleEqualRatioImage == null) {
        break missingId;
      }

      id = R.id.fotor_item_des;
      FotorTextView itemDes = rootView.findViewById(id);
      if (itemDes == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast still requires the root to be a
      // LinearLayout.
      return new FeedItemDiscoverHorizontalBinding((LinearLayout) rootView, imageContainer,
          itemTime, itemTitle, singleEqualRatioImage, itemDes);
    }
    // Converts the numeric id left by the break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
