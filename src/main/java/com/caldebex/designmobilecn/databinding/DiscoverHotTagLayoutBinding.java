/*
 * Binds the discover_hot_tag_layout layout, whose single required child is a RecyclerView under a
 * LinearLayout root, inflating it if asked and failing fast when that child is missing.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;

public final class DiscoverHotTagLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView hotTagRecycler;

  private DiscoverHotTagLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView hotTagRecycler) {
    this.rootView = rootView;
    this.hotTagRecycler = hotTagRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoverHotTagLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root is inflated without parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoverHotTagLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.discover_hot_tag_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoverHotTagLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error below can name the missing one.
    int id;
    missingId: {
      id = R.id.hot_tag_recycler;
      // findViewById searches rootView and all its descendants, so the recycler may sit at any
      // depth of the layout.
      RecyclerView hotTagRecycler = rootView.findViewById(id);
      if (hotTagRecycler == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; the recycler is stored as found.
      return new DiscoverHotTagLayoutBinding((LinearLayout) rootView, hotTagRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Surfaces a missing view as a NullPointerException whose message carries the id's resource
    // name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
