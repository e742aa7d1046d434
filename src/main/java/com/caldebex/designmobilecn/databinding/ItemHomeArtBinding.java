/*
 * Inflates the home art section layout, or wraps an existing one, and keeps typed references to
 * its LinearLayout root, a FixedRecyclerView and a title TextView. Both inflate overloads end in
 * bind, which finds the two children and constructs the binding.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FixedRecyclerView;

public final class ItemHomeArtBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final FixedRecyclerView recyclerView;

  @NonNull
  public final TextView title;

  private ItemHomeArtBinding(@NonNull LinearLayout root, @NonNull FixedRecyclerView recyclerView,
      @NonNull TextView title) {
    this.root = root;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemHomeArtBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root, which the caller must add to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeArtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_art, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeArtBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The IDs recycler_view and title are searched only within rootView's own subtree, so views
      // with the same IDs elsewhere do not interfere.
      id = R.id.recycler_view;
      FixedRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ItemHomeArtBinding((LinearLayout) rootView, recyclerView, title);
    }
    // id names whichever lookup broke out of the block; recycler_view is checked before title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
