/*
 * Wraps only the LinearLayout root of feed_item_discover_vertical_no_padding_top, with no child
 * fields, so bind does no lookups. It is built the same way as the feed_item_discover_vertical
 * binding and differs only in the layout it inflates.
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

public final class FeedItemDiscoverVerticalNoPaddingTopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FeedItemDiscoverVerticalNoPaddingTopBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedItemDiscoverVerticalNoPaddingTopBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is then called on it.
   */
  @NonNull
  public static FeedItemDiscoverVerticalNoPaddingTopBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.feed_item_discover_vertical_no_padding_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A null root throws NullPointerException with the message rootView; a root of any type other
   * than LinearLayout throws ClassCastException at the cast.
   */
  @NonNull
  public static FeedItemDiscoverVerticalNoPaddingTopBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FeedItemDiscoverVerticalNoPaddingTopBinding((LinearLayout) rootView);
  }
}
