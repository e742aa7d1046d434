/*
 * Binds a LinearLayout root that holds two FrameLayout containers, one with the fl_adult id and
 * one with fl_child, and exposes them as fields so callers can place content in each. inflate
 * builds the tree and calls bind. bind checks the adult container first, then the child container,
 * and throws on the first one that is missing.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;

public final class PortraitRightTemplatePickerLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adultContainer;

  @NonNull
  public final FrameLayout childContainer;

  private PortraitRightTemplatePickerLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout adultContainer, @NonNull FrameLayout childContainer) {
    this.rootView = rootView;
    this.adultContainer = adultContainer;
    this.childContainer = childContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PortraitRightTemplatePickerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PortraitRightTemplatePickerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false, and the manual addView below handles attaching. This keeps
    // the inflated root as the view that gets bound.
    View root = inflater.inflate(R.layout.portrait_right_template_picker_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PortraitRightTemplatePickerLayoutBinding bind(@NonNull View rootView) {
    int id;
    // If fl_adult is absent, the fl_child lookup never runs and the message names fl_adult. Both
    // containers must be present for an instance to exist.
    missingId: {
      id = R.id.fl_adult;
      FrameLayout adultContainer = rootView.findViewById(id);
      if (adultContainer == null) {
        break missingId;
      }

      id = R.id.fl_child;
      FrameLayout childContainer = rootView.findViewById(id);
      if (childContainer == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new PortraitRightTemplatePickerLayoutBinding((LinearLayout) rootView, adultContainer,
          childContainer);
    }
    // id still holds the failing lookup's id here, and getResourceName converts it to a readable
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
