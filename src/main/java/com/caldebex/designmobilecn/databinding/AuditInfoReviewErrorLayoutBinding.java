/*
 * Inflates a layout and exposes a button and a text view from it as final fields. inflate hands
 * the new tree to bind, which checks both ids and either returns the binding or throws naming the
 * first id it cannot find.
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
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class AuditInfoReviewErrorLayoutBinding implements ViewBinding {
  /**
   * Kept so getRoot can return it; bind casts it to LinearLayout first.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FotorTextButton auditInfoResubmitBtn;

  @NonNull
  public final FotorTextView emailErrorReasonDes;

  /**
   * Private; only called with views that bind has already found.
   */
  private AuditInfoReviewErrorLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FotorTextButton auditInfoResubmitBtn, @NonNull FotorTextView emailErrorReasonDes) {
    this.rootView = rootView;
    this.auditInfoResubmitBtn = auditInfoResubmitBtn;
    this.emailErrorReasonDes = emailErrorReasonDes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuditInfoReviewErrorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuditInfoReviewErrorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView separately means a null parent only
    // fails when attachToParent is true.
    View root = inflater.inflate(R.layout.audit_info_review_error_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuditInfoReviewErrorLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // audit_info_resubmit_btn is checked before email_error_reason_des, so if both are absent only
    // the first is named in the exception.
    missingId: {
      id = R.id.audit_info_resubmit_btn;
      FotorTextButton auditInfoResubmitBtn = rootView.findViewById(id);
      if (auditInfoResubmitBtn == null) {
        break missingId;
      }

      id = R.id.email_error_reason_des;
      FotorTextView emailErrorReasonDes = rootView.findViewById(id);
      if (emailErrorReasonDes == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayout.
      return new AuditInfoReviewErrorLayoutBinding((LinearLayout) rootView, auditInfoResubmitBtn,
          emailErrorReasonDes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
