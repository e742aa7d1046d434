/*
 * Binds the layout_lansheji_empty_view layout, a FrameLayout root with one TextView. The inflate
 * overloads end in bind, which finds the text by id and throws a NullPointerException naming it if
 * it is absent.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;

public final class LayoutLanshejiEmptyViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final TextView emptyText;

  private LayoutLanshejiEmptyViewBinding(@NonNull FrameLayout rootView, @NonNull TextView emptyText) {
    this.root = rootView;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutLanshejiEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLanshejiEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the FrameLayout root, not parent, is handed to bind. parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_lansheji_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLanshejiEmptyViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, any break leaves id as R.id.empty_text, so the error message always
      // names this view.
      id = R.id.empty_text;
      TextView emptyText = rootView.findViewById(id);
      if (emptyText == null) {
        break missingId;
      }

      // Casts the root; a root that is not a FrameLayout throws a ClassCastException.
      return new LayoutLanshejiEmptyViewBinding((FrameLayout) rootView, emptyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
