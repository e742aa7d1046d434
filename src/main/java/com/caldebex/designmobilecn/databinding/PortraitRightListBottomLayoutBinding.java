/*
 * Wraps an inflated LinearLayout that holds five action buttons and exposes each button as a final
 * field, so callers can read them without their own lookups. Either inflate overload builds the
 * view tree and passes it to bind. bind can also wrap a tree inflated elsewhere. It resolves every
 * button by id and creates the instance only when all five are found, so each public field is
 * non-null.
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

public final class PortraitRightListBottomLayoutBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot. It is the same view object passed to bind, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FotorTextButton associateButton;

  @NonNull
  public final FotorTextButton cancelButton;

  @NonNull
  public final FotorTextButton detailButton;

  @NonNull
  public final FotorTextButton removeButton;

  @NonNull
  public final FotorTextButton resendButton;

  private PortraitRightListBottomLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FotorTextButton associateButton, @NonNull FotorTextButton cancelButton,
      @NonNull FotorTextButton detailButton, @NonNull FotorTextButton removeButton,
      @NonNull FotorTextButton resendButton) {
    this.rootView = rootView;
    this.associateButton = associateButton;
    this.cancelButton = cancelButton;
    this.detailButton = detailButton;
    this.removeButton = removeButton;
    this.resendButton = resendButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PortraitRightListBottomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a parent and is left
    // unattached. The caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PortraitRightListBottomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false. The parent only supplies layout params here. The
    // view is added by hand below, so the return value stays the inflated root rather than the
    // parent.
    View root = inflater.inflate(R.layout.portrait_right_list_bottom_layout, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PortraitRightListBottomLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id naming the first view not
    // found. For example, if menu_associate_btn is found but menu_cancel_btn is not, the message
    // reads "Missing required view with ID: <package>:id/menu_cancel_btn".
    missingId: {
      id = R.id.menu_associate_btn;
      FotorTextButton associateButton = rootView.findViewById(id);
      if (associateButton == null) {
        break missingId;
      }

      id = R.id.menu_cancel_btn;
      FotorTextButton cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.menu_detail_btn;
      FotorTextButton detailButton = rootView.findViewById(id);
      if (detailButton == null) {
        break missingId;
      }

      id = R.id.menu_remove_btn;
      FotorTextButton removeButton = rootView.findViewById(id);
      if (removeButton == null) {
        break missingId;
      }

      id = R.id.menu_resend_btn;
      FotorTextButton resendButton = rootView.findViewById(id);
      if (resendButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new PortraitRightListBottomLayoutBinding((LinearLayout) rootView, associateButton,
          cancelButton, detailButton, removeButton, resendButton);
    }
    // Reached only through a break. getResourceName turns the numeric id into a readable name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
