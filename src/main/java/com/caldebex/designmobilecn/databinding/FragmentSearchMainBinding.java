/*
 * Wraps the layout fragment_search_main: a FrameLayout root that is also exposed as container,
 * plus a LoadMoreRecyclerView found by the id search_recycler. Both inflate methods hand the root
 * to bind. bind throws a NullPointerException naming search_recycler if that view is absent.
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

public final class FragmentSearchMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  /**
   * The field name differs from its layout id, since it is filled from search_recycler.
   */
  @NonNull
  public final LoadMoreRecyclerView recyclerView;

  private FragmentSearchMainBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull LoadMoreRecyclerView recyclerView) {
    this.rootView = rootView;
    this.container = container;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_search_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      // The container is the root itself, cast before any lookup. A root of another type therefore
      // fails with ClassCastException before the id check is reached.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.search_recycler;
      LoadMoreRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // rootView and container receive the same object, cast twice.
      return new FragmentSearchMainBinding((FrameLayout) rootView, container, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
