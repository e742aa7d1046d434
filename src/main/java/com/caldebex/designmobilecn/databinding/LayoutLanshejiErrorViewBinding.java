/*
 * Binds the layout_lansheji_error_view layout, a FrameLayout root with one retry TextView.
 * Inflating goes through bind, which resolves that view by id or throws a NullPointerException
 * naming the id.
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

public final class LayoutLanshejiErrorViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  /**
   * Typed as TextView. The view in the layout must be a TextView or a subclass, or the assignment
   * in bind throws a ClassCastException.
   */
  @NonNull
  public final TextView retryButton;

  private LayoutLanshejiErrorViewBinding(@NonNull FrameLayout rootView, @NonNull TextView retryButton) {
    this.root = rootView;
    this.retryButton = retryButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutLanshejiErrorViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLanshejiErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the FrameLayout itself; the optional add to parent
    // follows.
    View root = inflater.inflate(R.layout.layout_lansheji_error_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLanshejiErrorViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only required id, so a break here means the error message names retrybutton.
      id = R.id.retrybutton;
      TextView retryButton = rootView.findViewById(id);
      if (retryButton == null) {
        break missingId;
      }

      return new LayoutLanshejiErrorViewBinding((FrameLayout) rootView, retryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
