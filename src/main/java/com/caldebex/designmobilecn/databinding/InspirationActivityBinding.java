/*
 * Inflates the inspiration screen layout, or wraps an existing one, and exposes its FrameLayout
 * root and a single LoadMoreRecyclerView. The inflate overloads end in bind, which finds the list
 * by ID and constructs the binding.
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

public final class InspirationActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final LoadMoreRecyclerView recyclerView;

  private InspirationActivityBinding(@NonNull FrameLayout root,
      @NonNull LoadMoreRecyclerView recyclerView) {
    this.root = root;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static InspirationActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InspirationActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.inspiration_activity, parent, false);
    // parent must be non-null here. The inflation above never attaches, so this addView is the
    // only attach step.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InspirationActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.inspire_recycler_view;
      LoadMoreRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout. With only one required child,
      // reaching this line means the single lookup succeeded.
      return new InspirationActivityBinding((FrameLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
