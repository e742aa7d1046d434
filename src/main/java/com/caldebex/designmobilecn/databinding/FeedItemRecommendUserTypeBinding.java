/*
 * Binds the feed_item_recommend_user_type layout, a LinearLayout with a title, a "more" text and a
 * user container. inflate builds the tree and bind fetches those three views by id, so callers get
 * typed final fields or an exception naming the first absent view.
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

public final class FeedItemRecommendUserTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FotorTextView feedItemMore;

  @NonNull
  public final FotorTextView feedItemTitle;

  @NonNull
  public final LinearLayout userContainer;

  private FeedItemRecommendUserTypeBinding(@NonNull LinearLayout rootView,
      @NonNull FotorTextView feedItemMore, @NonNull FotorTextView feedItemTitle,
      @NonNull LinearLayout userContainer) {
    this.rootView = rootView;
    this.feedItemMore = feedItemMore;
    this.feedItemTitle = feedItemTitle;
    this.userContainer = userContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedItemRecommendUserTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedItemRecommendUserTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded; the parent is used only for layout params, and attaching
    // happens in the next step when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.feed_item_recommend_user_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedItemRecommendUserTypeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order feed_item_more, feed_item_title, user_container, and the first null one
    // ends the block with id left on that view.
    missingId: {
      id = R.id.feed_item_more;
      FotorTextView feedItemMore = rootView.findViewById(id);
      if (feedItemMore == null) {
        break missingId;
      }

      id = R.id.feed_item_title;
      FotorTextView feedItemTitle = rootView.findViewById(id);
      if (feedItemTitle == null) {
        break missingId;
      }

      id = R.id.user_container;
      LinearLayout userContainer = rootView.findViewById(id);
      if (userContainer == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new FeedItemRecommendUserTypeBinding((LinearLayout) rootView, feedItemMore,
          feedItemTitle, userContainer);
    }
    // Turns the failing id into its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
