/*
 * Inflates a layout holding one required text view and exposes it as a final field; inflate
 * creates the tree, and bind checks that the view exists before building the binding.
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
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class AuditInfoReviewingLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; it must be a LinearLayout for the cast in bind to succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FotorTextView auditInfoReviewingView;

  private AuditInfoReviewingLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FotorTextView auditInfoReviewingView) {
    this.rootView = rootView;
    this.auditInfoReviewingView = auditInfoReviewingView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuditInfoReviewingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached form: no parent, no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuditInfoReviewingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.audit_info_reviewing_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuditInfoReviewingLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // With a single lookup, the only id that can reach the exception is audit_info_reviewing_view.
    missingId: {
      id = R.id.audit_info_reviewing_view;
      FotorTextView auditInfoReviewingView = rootView.findViewById(id);
      if (auditInfoReviewingView == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout.
      return new AuditInfoReviewingLayoutBinding((LinearLayout) rootView, auditInfoReviewingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
