/*
 * Binds the personal_message_activity layout: a FrameLayout root with an empty-message text, a
 * nested loading-progress section, a load-more recycler list and a swipe-refresh container.
 * inflate creates the tree and passes it to bind. bind looks up each view by id in field order and
 * throws on the first one absent. The loading section is held as another binding object rather
 * than a bare view, so callers reach its inner views through loadingProgress.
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

public final class PersonalMessageActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FotorTextView noPersonalMsg;

  /**
   * Wraps the view found under the personalMsgLoading id; that view's children are reached through
   * this nested binding's own fields.
   */
  @NonNull
  public final LoadingProgressMediumBinding loadingProgress;

  @NonNull
  public final LoadMoreRecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private PersonalMessageActivityBinding(@NonNull FrameLayout rootView,
      @NonNull FotorTextView noPersonalMsg, @NonNull LoadingProgressMediumBinding loadingProgress,
      @NonNull LoadMoreRecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.noPersonalMsg = noPersonalMsg;
    this.loadingProgress = loadingProgress;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalMessageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalMessageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; attachToParent true needs a non-null parent, which
    // receives the root after inflation.
    View root = inflater.inflate(R.layout.personal_message_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalMessageActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.noPersonalMsg;
      FotorTextView noPersonalMsg = rootView.findViewById(id);
      if (noPersonalMsg == null) {
        break missingId;
      }

      // The included section is looked up as a plain View and null-checked like the others before
      // being wrapped. A missing personalMsgLoading is therefore reported before recyclerView and
      // refresh are searched at all.
      id = R.id.personalMsgLoading;
      View personalMsgLoading = rootView.findViewById(id);
      if (personalMsgLoading == null) {
        break missingId;
      }
      LoadingProgressMediumBinding loadingProgress = LoadingProgressMediumBinding.bind(personalMsgLoading);

      id = R.id.recyclerView;
      LoadMoreRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      return new PersonalMessageActivityBinding((FrameLayout) rootView, noPersonalMsg,
          loadingProgress, recyclerView, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
