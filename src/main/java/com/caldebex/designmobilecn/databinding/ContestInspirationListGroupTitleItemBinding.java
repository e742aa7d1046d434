/*
 * Binds the contest_inspiration_list_group_title_item layout: a FrameLayout root holding a text
 * button and a title text view. Both inflate overloads lead to bind. bind finds the button first
 * and then the title, throwing an exception with the resource name of the first one missing. The
 * ids used here are shareButton and titleView, rather than the longer prefixed ids the other
 * bindings look up.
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
import com.caldebex.fotorsdk.widget.FotorTextButton;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class ContestInspirationListGroupTitleItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Filled from the shareButton id and required; a layout without it cannot be bound.
   */
  @NonNull
  public final FotorTextButton shareButton;

  /**
   * Filled from the titleView id, so the field name and the id differ.
   */
  @NonNull
  public final FotorTextView titleTextView;

  private ContestInspirationListGroupTitleItemBinding(@NonNull FrameLayout rootView,
      @NonNull FotorTextButton shareButton, @NonNull FotorTextView titleTextView) {
    this.rootView = rootView;
    this.shareButton = shareButton;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContestInspirationListGroupTitleItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContestInspirationListGroupTitleItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.contest_inspiration_list_group_title_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContestInspirationListGroupTitleItemBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id left in 'id'.
    int id;
    missingId: {
      // Checked before the title, so if both views are missing the exception names shareButton.
      id = R.id.shareButton;
      FotorTextButton shareButton = rootView.findViewById(id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.titleView;
      FotorTextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // The FrameLayout cast throws a ClassCastException if the layout root is any other type.
      return new ContestInspirationListGroupTitleItemBinding((FrameLayout) rootView, shareButton,
          titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
