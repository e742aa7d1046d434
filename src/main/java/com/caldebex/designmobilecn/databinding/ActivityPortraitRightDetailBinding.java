/*
 * Wraps the activity_portrait_right_detail layout in typed final fields: two button views, two
 * FrameLayout containers, a text view and the LinearLayout root, which is also exposed as
 * rootContainer. bind performs five lookups, with a root cast between the second and the third. It
 * throws NullPointerException naming the first id it cannot resolve.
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
import com.caldebex.fotorsdk.widget.FotorTextButton;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class ActivityPortraitRightDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FotorTextButton btnOp1;

  @NonNull
  public final FotorTextButton btnOp2;

  /**
   * Alias of rootView, assigned by casting the root rather than by id.
   */
  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final FrameLayout infoContainer;

  @NonNull
  public final FotorTextView tvReason;

  private ActivityPortraitRightDetailBinding(@NonNull LinearLayout rootView,
      @NonNull FotorTextButton btnOp1, @NonNull FotorTextButton btnOp2,
      @NonNull LinearLayout rootContainer, @NonNull FrameLayout fragmentContainer,
      @NonNull FrameLayout infoContainer, @NonNull FotorTextView tvReason) {
    this.rootView = rootView;
    this.btnOp1 = btnOp1;
    this.btnOp2 = btnOp2;
    this.rootContainer = rootContainer;
    this.fragmentContainer = fragmentContainer;
    this.infoContainer = infoContainer;
    this.tvReason = tvReason;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPortraitRightDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPortraitRightDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps attachToRoot false so that bind receives the layout root, not the parent.
    View root = inflater.inflate(R.layout.activity_portrait_right_detail, parent, false);
    if (attachToParent) {
      // A null parent here throws NullPointerException when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPortraitRightDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btn_op1;
      FotorTextButton btnOp1 = rootView.findViewById(id);
      if (btnOp1 == null) {
        break missingId;
      }

      id = R.id.btn_op2;
      FotorTextButton btnOp2 = rootView.findViewById(id);
      if (btnOp2 == null) {
        break missingId;
      }

      // This cast sits between lookups. A root that is not a LinearLayout and lacks btn_op1
      // reports the missing id, while one that has both buttons throws ClassCastException here
      // instead.
      LinearLayout rootContainer = (LinearLayout) rootView;

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.info_container;
      FrameLayout infoContainer = rootView.findViewById(id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.tv_reason;
      FotorTextView tvReason = rootView.findViewById(id);
      if (tvReason == null) {
        break missingId;
      }

      return new ActivityPortraitRightDetailBinding((LinearLayout) rootView, btnOp1, btnOp2,
          rootContainer, fragmentContainer, infoContainer, tvReason);
    }
    // If info_container is missing, id was last set to R.id.info_container, so the message names
    // it even though tv_reason was never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
