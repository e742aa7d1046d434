/*
 * Binds the contest_imagepreivew_fans_activity layout, a FrameLayout root with one child
 * FrameLayout kept in fragmentContainer. It takes the same path as the other bindings here:
 * inflate without attaching, optionally add the root to the parent, then let bind look up the
 * child. bind builds the binding, or throws an exception with the resource name when the child is
 * absent.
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

public final class ContestImagepreivewFansActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * findViewById also checks the root view itself, so this field equals the root only if the root
   * carries contest_imagepreview_fans_frag_container.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  private ContestImagepreivewFansActivityBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContestImagepreivewFansActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContestImagepreivewFansActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.contest_imagepreivew_fans_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContestImagepreivewFansActivityBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id left in 'id'.
    int id;
    // With a single lookup, a break always leaves id as contest_imagepreview_fans_frag_container,
    // and that id is the one named in the exception.
    missingId: {
      id = R.id.contest_imagepreview_fans_frag_container;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws a ClassCastException.
      return new ContestImagepreivewFansActivityBinding((FrameLayout) rootView, fragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
