/*
 * Gives typed access to the description view and join button views of the
 * photographer_des_activity layout. Inflating hands the root to bind, which looks up
 * photographer_des_view, photographer_join_btn and photographer_join_container in that order. The
 * holder is built only if all three exist, and the root must be a RelativeLayout.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextButton;

public final class PhotographerDesActivityBinding implements ViewBinding {
  /**
   * Top-level view, a RelativeLayout, returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout photographerDesView;

  @NonNull
  public final FotorTextButton photographerJoinBtn;

  @NonNull
  public final FrameLayout photographerJoinContainer;

  private PhotographerDesActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout photographerDesView, @NonNull FotorTextButton photographerJoinBtn,
      @NonNull FrameLayout photographerJoinContainer) {
    this.rootView = rootView;
    this.photographerDesView = photographerDesView;
    this.photographerJoinBtn = photographerJoinBtn;
    this.photographerJoinContainer = photographerJoinContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotographerDesActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotographerDesActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; the parent is used only for layout params, and attaching
    // happens below.
    View root = inflater.inflate(R.layout.photographer_des_activity, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true and a null parent fails at this addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotographerDesActivityBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the id of the first missing view.
    int id;
    missingId: {
      // Lookups stop at the first miss. A layout lacking photographer_des_view and
      // photographer_join_btn reports photographer_des_view.
      id = R.id.photographer_des_view;
      FrameLayout photographerDesView = rootView.findViewById(id);
      if (photographerDesView == null) {
        break missingId;
      }

      id = R.id.photographer_join_btn;
      FotorTextButton photographerJoinBtn = rootView.findViewById(id);
      if (photographerJoinBtn == null) {
        break missingId;
      }

      // photographerJoinContainer and photographerJoinBtn are separate lookups, so both ids must
      // be present even if one view sits inside the other.
      id = R.id.photographer_join_container;
      FrameLayout photographerJoinContainer = rootView.findViewById(id);
      if (photographerJoinContainer == null) {
        break missingId;
      }

      // Throws ClassCastException if the root element is not a RelativeLayout.
      return new PhotographerDesActivityBinding((RelativeLayout) rootView, photographerDesView,
          photographerJoinBtn, photographerJoinContainer);
    }
    // id still holds the missing id; getResourceName gives its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
