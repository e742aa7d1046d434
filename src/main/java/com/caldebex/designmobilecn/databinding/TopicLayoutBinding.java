/*
 * Binds a frame-layout screen made of a loading indicator and a load-more list. bind looks up each
 * child by id in a fixed order, wraps the loading view in its own nested binding, and passes
 * everything to the private constructor. inflate only creates the view tree and delegates to bind.
 * A missing child stops the lookup and is reported by resource name.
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
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecyclerView;

public final class TopicLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final LoadingProgressMediumBinding loadingProgress;

  @NonNull
  public final LoadMoreRecyclerView recyclerView;

  private TopicLayoutBinding(@NonNull FrameLayout root,
      @NonNull LoadingProgressMediumBinding loadingProgress,
      @NonNull LoadMoreRecyclerView recyclerView) {
    this.root = root;
    this.loadingProgress = loadingProgress;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static TopicLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopicLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so passing true without a parent fails at
    // addView.
    View root = inflater.inflate(R.layout.topic_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopicLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id to report it.
    int id;
    missingId: {
      // The id is stored before every lookup, so after a break it still holds the id that failed.
      id = R.id.topic_loading;
      View topicLoading = rootView.findViewById(id);
      if (topicLoading == null) {
        break missingId;
      }
      // The nested binding is built right after its view is found and before the list is looked
      // up, so its construction comes first.
      LoadingProgressMediumBinding binding_loadingProgress = LoadingProgressMediumBinding.bind(topicLoading);

      id = R.id.topic_recycler_view;
      LoadMoreRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so any other top-level view type throws
      // ClassCastException.
      return new TopicLayoutBinding((FrameLayout) rootView, binding_loadingProgress, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
