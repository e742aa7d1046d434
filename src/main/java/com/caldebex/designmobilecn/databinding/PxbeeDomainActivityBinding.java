/*
 * Binds the pxbee_domain_activity layout, rooted at a NestedScrollView, to a holder exposing two
 * FrameLayout children: a container and a loading view. inflate builds the tree and defers to
 * bind. bind looks both children up by ID and throws before constructing anything if either is
 * absent.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;

public final class PxbeeDomainActivityBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView root;

  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final FrameLayout loadingView;

  private PxbeeDomainActivityBinding(@NonNull NestedScrollView rootView,
      @NonNull FrameLayout containerLayout, @NonNull FrameLayout loadingView) {
    this.root = rootView;
    this.containerLayout = containerLayout;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return root;
  }

  @NonNull
  public static PxbeeDomainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PxbeeDomainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still uses parent for layout params. Adding to parent
    // happens only when requested, and then parent must not be null.
    View root = inflater.inflate(R.layout.pxbee_domain_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PxbeeDomainActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pxbee_domain_container;
      FrameLayout containerLayout = rootView.findViewById(id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.pxbee_domain_loading_view;
      FrameLayout loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      // The root itself must be a NestedScrollView; otherwise this cast throws ClassCastException
      // even though both children were found.
      return new PxbeeDomainActivityBinding((NestedScrollView) rootView, containerLayout,
          loadingView);
    }
    // id was last set to the child being looked up before the break, so the message names the
    // first missing one, for example the loading view when only the container exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
