/*
 * Binds the single square image view of feed_inspire_topic_image_layout to a typed field, with a
 * RatioFrameLayout as the root. Both inflate overloads inflate the layout and pass its root to
 * bind, which finds the one child by id and throws if it is absent.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorSquareImageView;
import com.caldebex.fotorsdk.widget.RatioFrameLayout;

public final class FeedInspireTopicImageLayoutBinding implements ViewBinding {
  @NonNull
  private final RatioFrameLayout rootView;

  @NonNull
  public final FotorSquareImageView multipleImageView;

  private FeedInspireTopicImageLayoutBinding(@NonNull RatioFrameLayout rootView,
      @NonNull FotorSquareImageView multipleImageView) {
    this.rootView = rootView;
    this.multipleImageView = multipleImageView;
  }

  @Override
  @NonNull
  public RatioFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedInspireTopicImageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout parameters during inflation; if attachToParent is true with a
   * null parent, addView throws NullPointerException.
   */
  @NonNull
  public static FeedInspireTopicImageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.feed_inspire_topic_image_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RatioFrameLayout for the cast to succeed; feed_multiple_image_view may sit
   * anywhere beneath it, since findViewById searches the whole subtree.
   */
  @NonNull
  public static FeedInspireTopicImageLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.feed_multiple_image_view;
      FotorSquareImageView multipleImageView = rootView.findViewById(id);
      if (multipleImageView == null) {
        break missingId;
      }

      return new FeedInspireTopicImageLayoutBinding((RatioFrameLayout) rootView, multipleImageView);
    }
    // id here is always feed_multiple_image_view, because that is the only lookup that can break
    // out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
