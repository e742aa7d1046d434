/*
 * Binds the feed_page_layout screen, whose FrameLayout root holds the body containers, a
 * swipe-to-refresh wrapper, a load-more list, an empty-feed panel with its texts and button, a
 * touch region and a nested loading view. inflate builds the tree and bind fetches ten views in a
 * fixed order. The nested loading view is bound through its own LoadingProgressMediumBinding, so
 * one call yields a holder for the whole page. Any absent view stops binding with an exception
 * naming it.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.picturemarket.InterceptFrameLayout;
import com.caldebex.fotorsdk.widget.FotorTextButton;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecyclerView;

public final class FeedPageLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout bodyLayout;

  @NonNull
  public final FrameLayout editBodyContainer;

  /**
   * Holds a nested binding rather than a bare view, so the loading view's own children are reached
   * through this field.
   */
  @NonNull
  public final LoadingProgressMediumBinding feedLoading;

  @NonNull
  public final SwipeRefreshLayout feedRefresh;

  @NonNull
  public final FotorTextView noFeedDescription;

  @NonNull
  public final FotorTextButton noFeedFollowBtn;

  @NonNull
  public final FotorTextView noFeedInfo;

  @NonNull
  public final LinearLayout noFeedLayout;

  @NonNull
  public final InterceptFrameLayout otherRegion;

  @NonNull
  public final LoadMoreRecyclerView recycler;

  private FeedPageLayoutBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout bodyLayout,
      @NonNull FrameLayout editBodyContainer, @NonNull LoadingProgressMediumBinding feedLoading,
      @NonNull SwipeRefreshLayout feedRefresh, @NonNull FotorTextView noFeedDescription,
      @NonNull FotorTextButton noFeedFollowBtn, @NonNull FotorTextView noFeedInfo,
      @NonNull LinearLayout noFeedLayout, @NonNull InterceptFrameLayout otherRegion,
      @NonNull LoadMoreRecyclerView recycler) {
    this.rootView = rootView;
    this.bodyLayout = bodyLayout;
    this.editBodyContainer = editBodyContainer;
    this.feedLoading = feedLoading;
    this.feedRefresh = feedRefresh;
    this.noFeedDescription = noFeedDescription;
    this.noFeedFollowBtn = noFeedFollowBtn;
    this.noFeedInfo = noFeedInfo;
    this.noFeedLayout = noFeedLayout;
    this.otherRegion = otherRegion;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedPageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedPageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is left to the step below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.feed_page_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedPageLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so leaving the block through any break leaves id
    // pointing at the view that was not found.
    missingId: {
      id = R.id.body_layout;
      FrameLayout bodyLayout = rootView.findViewById(id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = R.id.edit_body_container;
      FrameLayout editBodyContainer = rootView.findViewById(id);
      if (editBodyContainer == null) {
        break missingId;
      }

      id = R.id.feed_loading;
      // Fetched as a plain View because the nested binding decides its concrete type; this step
      // checks only that the view exists.
      View feedLoading = rootView.findViewById(id);
      if (feedLoading == null) {
        break missingId;
      }
      // The nested bind runs before the later lookups, so a view missing inside the loading layout
      // throws from that binding, naming its own id, before feed_refresh or the rest are checked.
      LoadingProgressMediumBinding binding_feedLoading = LoadingProgressMediumBinding.bind(feedLoading);

      id = R.id.feed_refresh;
      SwipeRefreshLayout feedRefresh = rootView.findViewById(id);
      if (feedRefresh == null) {
        break missingId;
      }

      id = R.id.no_feed_description;
      FotorTextView noFeedDescription = rootView.findViewById(id);
      if (noFeedDescription == null) {
        break missingId;
      }

      id = R.id.no_feed_follow_btn;
      FotorTextButton noFeedFollowBtn = rootView.findViewById(id);
      if (noFeedFollowBtn == null) {
        break missingId;
      }

      id = R.id.no_feed_info;
      FotorTextView noFeedInfo = rootView.findViewById(id);
      if (noFeedInfo == null) {
        break missingId;
      }

      id = R.id.no_feed_layout;
      LinearLayout noFeedLayout = rootView.findViewById(id);
      if (noFeedLayout == null) {
        break missingId;
      }

      id = R.id.other_region;
      InterceptFrameLayout otherRegion = rootView.findViewById(id);
      if (otherRegion == null) {
        break missingId;
      }

      id = R.id.recycler;
      LoadMoreRecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the cast requires the page root to be a
      // FrameLayout.
      return new FeedPageLayoutBinding((FrameLayout) rootView, bodyLayout, editBodyContainer,
          binding_feedLoading, feedRefresh, noFeedDescription, noFeedFollowBtn, noFeedInfo,
          noFeedLayout, otherRegion, recycler);
    }
    // Converts the failing id to its resource name so the message identifies the missing view, for
    // example package:id/recycler.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
