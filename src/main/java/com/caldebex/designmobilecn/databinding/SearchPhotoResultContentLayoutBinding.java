/*
 * Binds the search photo result content, a FrameLayout root holding a load-more RecyclerView and a
 * FrameLayout status container. The inflate overloads create the root and pass it to bind, which
 * looks up the two ids in order and throws on the first one missing. Callers then work with the
 * list and the status area through the public fields.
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

public final class SearchPhotoResultContentLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LoadMoreRecyclerView recyclerView;

  @NonNull
  public final FrameLayout statusContainer;

  private SearchPhotoResultContentLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull LoadMoreRecyclerView recyclerView, @NonNull FrameLayout statusContainer) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.statusContainer = statusContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchPhotoResultContentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchPhotoResultContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the root take that parent's layout
    // params; the explicit addView below attaches it, and it needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.search_photo_result_content_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchPhotoResultContentLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.search_photo_recycler;
      LoadMoreRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only when the recycler was found; a missing status container sets id to its own
      // value before the break.
      id = R.id.search_photo_status_container;
      FrameLayout statusContainer = rootView.findViewById(id);
      if (statusContainer == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, after both lookups.
      return new SearchPhotoResultContentLayoutBinding((FrameLayout) rootView, recyclerView,
          statusContainer);
    }
    // The thrown message carries the full resource name of whichever id was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
