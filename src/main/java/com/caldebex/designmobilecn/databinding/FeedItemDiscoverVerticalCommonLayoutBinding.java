/*
 * Binds the children of feed_item_discover_vertical_common_layout under a LinearLayout root: three
 * text views, an image view and a FrameLayout container. Four of its ids and field names, such as
 * feed_item_time/itemTime and fotor_item_des/itemDes, match those in the horizontal item binding.
 * Both inflate overloads lead to bind, which throws, naming the first child that is absent.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.DynamicHeightCardImageView;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class FeedItemDiscoverVerticalCommonLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FotorTextView itemTime;

  @NonNull
  public final FotorTextView itemTitle;

  @NonNull
  public final DynamicHeightCardImageView singleEqualRatioImage;

  @NonNull
  public final FrameLayout titleTimeContainer;

  @NonNull
  public final FotorTextView itemDes;

  /**
   * Private, so instances exist only after bind has found all five children.
   */
  private FeedItemDiscoverVerticalCommonLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FotorTextView itemTime, @NonNull FotorTextView itemTitle,
      @NonNull DynamicHeightCardImageView singleEqualRatioImage,
      @NonNull FrameLayout titleTimeContainer, @NonNull FotorTextView itemDes) {
    this.rootView = rootView;
    this.itemTime = itemTime;
    this.itemTitle = itemTitle;
    this.singleEqualRatioImage = singleEqualRatioImage;
    this.titleTimeContainer = titleTimeContainer;
    this.itemDes = itemDes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedItemDiscoverVerticalCommonLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout parameters during inflation; when attachToParent is true, it
   * must be non-null for the addView call.
   */
  @NonNull
  public static FeedItemDiscoverVerticalCommonLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.feed_item_discover_vertical_common_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedItemDiscoverVerticalCommonLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The checks run in the order time, title, image, container, description. For example, with
    // only the container and the description absent, the message names feed_title_time_container.
    missingId: {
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

      id = R.id.feed_title_time_container;
      FrameLayout titleTimeContainer = rootView.findViewById(id);
      if (titleTimeContainer == null) {
        break missingId;
      }

      id = R.id.fotor_item_des;
      FotorTextView itemDes = rootView.findViewById(id);
      if (itemDes == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root must be a LinearLayout, or the cast
      // throws ClassCastException.
      return new FeedItemDiscoverVerticalCommonLayoutBinding((LinearLayout) rootView, itemTime,
          itemTitle, singleEqualRatioImage, titleTimeContainer, itemDes);
    }
    // id still holds the failed id, because each assignment comes before its null check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
