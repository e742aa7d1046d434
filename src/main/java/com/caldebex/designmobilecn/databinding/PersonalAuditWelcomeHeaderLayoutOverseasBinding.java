/*
 * Binds the header layout rooted at an InterceptFrameLayout, with a bottom LinearLayout, an apply
 * button, two arrow images, a back button and a logo image as final fields. Both inflate overloads
 * end in bind, which finds six children by ID in a fixed order and constructs the instance only
 * once all are present. A missing child ends the lookup at that point and raises a
 * NullPointerException naming its ID.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.picturemarket.InterceptFrameLayout;
import com.caldebex.fotorsdk.widget.FotorImageButton;
import com.caldebex.fotorsdk.widget.FotorTextButton;

public final class PersonalAuditWelcomeHeaderLayoutOverseasBinding implements ViewBinding {
  @NonNull
  private final InterceptFrameLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final FotorTextButton applyButton;

  @NonNull
  public final ImageView arrow1;

  @NonNull
  public final ImageView arrow2;

  @NonNull
  public final FotorImageButton backButton;

  @NonNull
  public final ImageView welcomeLogo;

  private PersonalAuditWelcomeHeaderLayoutOverseasBinding(@NonNull InterceptFrameLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull FotorTextButton applyButton,
      @NonNull ImageView arrow1, @NonNull ImageView arrow2, @NonNull FotorImageButton backButton,
      @NonNull ImageView welcomeLogo) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.applyButton = applyButton;
    this.arrow1 = arrow1;
    this.arrow2 = arrow2;
    this.backButton = backButton;
    this.welcomeLogo = welcomeLogo;
  }

  @Override
  @NonNull
  public InterceptFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalAuditWelcomeHeaderLayoutOverseasBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value at this layout's root; attaching,
    // when asked, is a separate addView call.
    View root = inflater.inflate(R.layout.personal_audit_welcome_header_layout_overseas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalAuditWelcomeHeaderLayoutOverseasBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the returned root has no parent and no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalAuditWelcomeHeaderLayoutOverseasBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before calling findViewById, so a break leaves id at the failing view's
    // ID for the message below.
    missingId: {
      id = R.id.bottom_layout;
      LinearLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btn_apply;
      FotorTextButton applyButton = rootView.findViewById(id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.iv_arrow1;
      ImageView arrow1 = rootView.findViewById(id);
      if (arrow1 == null) {
        break missingId;
      }

      id = R.id.iv_arrow2;
      ImageView arrow2 = rootView.findViewById(id);
      if (arrow2 == null) {
        break missingId;
      }

      id = R.id.iv_back;
      FotorImageButton backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      // Worked case: with every view present except welcome_logo, the five earlier checks pass,
      // this one breaks out, and the exception names welcome_logo.
      id = R.id.welcome_logo;
      ImageView welcomeLogo = rootView.findViewById(id);
      if (welcomeLogo == null) {
        break missingId;
      }

      return new PersonalAuditWelcomeHeaderLayoutOverseasBinding((InterceptFrameLayout) rootView,
          bottomLayout, applyButton, arrow1, arrow2, backButton, welcomeLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
