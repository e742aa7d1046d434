/*
 * Typed holder for associate_new_portrait_right_bottom_layout: a LinearLayout root with three
 * custom text buttons for add-existing, add-new and cancel. inflate builds the tree and defers to
 * bind, which finds the buttons by menu_add_existed_btn, menu_add_new_btn and menu_cancel_btn, in
 * that order. A holder is returned only when all three exist; otherwise bind throws a
 * NullPointerException naming the first absent id.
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

public final class AssociateNewPortraitRightBottomLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FotorTextButton addExistingButton;

  @NonNull
  public final FotorTextButton addNewButton;

  @NonNull
  public final FotorTextButton cancelButton;

  private AssociateNewPortraitRightBottomLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FotorTextButton addExistingButton, @NonNull FotorTextButton addNewButton,
      @NonNull FotorTextButton cancelButton) {
    this.rootView = rootView;
    this.addExistingButton = addExistingButton;
    this.addNewButton = addNewButton;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssociateNewPortraitRightBottomLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssociateNewPortraitRightBottomLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. attachToParent is honored by the addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.associate_new_portrait_right_bottom_layout, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssociateNewPortraitRightBottomLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labeled block skips to the error path, with id still set to the lookup
    // that returned null.
    missingId: {
      id = R.id.menu_add_existed_btn;
      FotorTextButton addExistingButton = rootView.findViewById(id);
      if (addExistingButton == null) {
        break missingId;
      }

      id = R.id.menu_add_new_btn;
      FotorTextButton addNewButton = rootView.findViewById(id);
      if (addNewButton == null) {
        break missingId;
      }

      id = R.id.menu_cancel_btn;
      FotorTextButton cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast, or ClassCastException is thrown.
      return new AssociateNewPortraitRightBottomLayoutBinding((LinearLayout) rootView,
          addExistingButton, addNewButton, cancelButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
