/*
 * Holds a LinearLayout root and a single OK button found by the btn_ok id, created through inflate
 * or bind. bind either returns a binding with a non-null button or throws an exception naming the
 * missing id, so code holding an instance needs no null check on okButton.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextButton;

public final class PortraitRightNoAssociationLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FotorTextButton okButton;

  private PortraitRightNoAssociationLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FotorTextButton okButton) {
    this.rootView = rootView;
    this.okButton = okButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PortraitRightNoAssociationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent layout params and no attaching. The caller places the root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PortraitRightNoAssociationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned root is the inflated view and not the parent.
    View root = inflater.inflate(R.layout.portrait_right_no_association_layout, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PortraitRightNoAssociationLayoutBinding bind(@NonNull View rootView) {
    int id;
    // There is only one lookup, so any break means btn_ok was not found, and the message names
    // that id.
    missingId: {
      id = R.id.btn_ok;
      FotorTextButton okButton = rootView.findViewById(id);
      if (okButton == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayout.
      return new PortraitRightNoAssociationLayoutBinding((LinearLayout) rootView, okButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
