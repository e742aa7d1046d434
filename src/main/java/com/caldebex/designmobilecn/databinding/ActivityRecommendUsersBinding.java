/*
 * Binds the activity_recommend_users layout: a FrameLayout root holding a text view, an included
 * loading view, a SwipeRefreshLayout and a LoadMoreRecyclerView. The included loading view is
 * wrapped in its own LoadingProgressMediumBinding. bind checks the four ids in order and throws a
 * NullPointerException naming the first one missing. The included view is wrapped as soon as it is
 * found, before the remaining ids are checked. Both inflate overloads end in bind.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecyclerView;

public final class ActivityRecommendUsersBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final FotorTextView noRecommendUserText;

  /**
   * A nested binding for the recommend_loading include, not a view. The included layout's own
   * views are reached through it.
   */
  @NonNull
  public final LoadingProgressMediumBinding loadingProgress;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final LoadMoreRecyclerView recyclerView;

  private ActivityRecommendUsersBinding(@NonNull FrameLayout rootLayout,
      @NonNull FotorTextView noRecommendUserText,
      @NonNull LoadingProgressMediumBinding loadingProgress,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull LoadMoreRecyclerView recyclerView) {
    this.rootLayout = rootLayout;
    this.noRecommendUserText = noRecommendUserText;
    this.loadingProgress = loadingProgress;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityRecommendUsersBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not applied as layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecommendUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value, so bind gets the layout's root. addView
    // below attaches it by hand and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_recommend_users, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecommendUsersBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error below.
    int id;
    missingId: {
      id = R.id.no_recommend_user;
      FotorTextView noRecommendUserText = rootView.findViewById(id);
      if (noRecommendUserText == null) {
        break missingId;
      }

      id = R.id.recommend_loading;
      // Only the include's root is checked here. Once found, it goes straight to the nested bind,
      // which runs before the swipe-refresh and recycler ids are looked up.
      View recommendLoading = rootView.findViewById(id);
      if (recommendLoading == null) {
        break missingId;
      }
      LoadingProgressMediumBinding loadingProgress = LoadingProgressMediumBinding.bind(recommendLoading);

      id = R.id.recommend_users_swiperefresh;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.recycler;
      // The recycler is searched from the root, not from refreshLayout. It only has to be
      // somewhere under the root, not a direct child of the swipe layout.
      LoadMoreRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after every lookup passes.
      return new ActivityRecommendUsersBinding((FrameLayout) rootView, noRecommendUserText,
          loadingProgress, refreshLayout, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
