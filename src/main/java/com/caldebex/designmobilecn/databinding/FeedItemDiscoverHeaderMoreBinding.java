/*
 * Binds the title and "more" text views of feed_item_discover_header_more, whose root is a
 * FrameLayout. inflate builds the view tree and passes its root to bind. bind checks both children
 * in turn and throws, naming the first one missing, so a returned binding always holds both.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class FeedItemDiscoverHeaderMoreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FotorTextView discoverTitle;

  @NonNull
  public final FotorTextView itemMore;

  private FeedItemDiscoverHeaderMoreBinding(@NonNull FrameLayout rootView,
      @NonNull FotorTextView discoverTitle, @NonNull FotorTextView itemMore) {
    this.rootView = rootView;
    this.discoverTitle = discoverTitle;
    this.itemMore = itemMore;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedItemDiscoverHeaderMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for layout parameters during inflation; when attachToParent is true,
   * the parent must be non-null for addView.
   */
  @NonNull
  public static FeedItemDiscoverHeaderMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.feed_item_discover_header_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedItemDiscoverHeaderMoreBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The title is looked up first, so if both ids are absent the message names
    // feed_discover_title.
    missingId: {
      id = R.id.feed_discover_title;
      FotorTextView discoverTitle = rootView.findViewById(id);
      if (discoverTitle == null) {
        break missingId;
      }

      id = R.id.feed_item_more;
      FotorTextView itemMore = rootView.findViewById(id);
      if (itemMore == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException here, even after both lookups succeeded.
      return new FeedItemDiscoverHeaderMoreBinding((FrameLayout) rootView, discoverTitle, itemMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
