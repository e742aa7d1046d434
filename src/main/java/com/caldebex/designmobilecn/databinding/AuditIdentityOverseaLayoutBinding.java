/*
 * Inflates a layout and exposes a RecyclerView, a text view and a FrameLayout from it as final
 * fields. Both inflate overloads finish in bind, which resolves each view by id in a fixed order
 * and builds the binding only when none is null. Otherwise it throws a NullPointerException
 * carrying the missing view's resource name. The RecyclerView is handed over as found, with no
 * adapter or layout manager set here.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class AuditIdentityOverseaLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView optionalRecycler;

  @NonNull
  public final FotorTextView personalAuditNextBtn;

  @NonNull
  public final FrameLayout requiredDocumentLayout;

  /**
   * Only bind constructs instances, after every lookup has succeeded.
   */
  private AuditIdentityOverseaLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView optionalRecycler, @NonNull FotorTextView personalAuditNextBtn,
      @NonNull FrameLayout requiredDocumentLayout) {
    this.rootView = rootView;
    this.optionalRecycler = optionalRecycler;
    this.personalAuditNextBtn = personalAuditNextBtn;
    this.requiredDocumentLayout = requiredDocumentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuditIdentityOverseaLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuditIdentityOverseaLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent never reaches inflate; the root is added with addView after inflation, which
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.audit_identity_oversea_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuditIdentityOverseaLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // If optional_recycler is present but personal_audit_next_btn is not, required_document_layout
    // is never searched, and the message names personal_audit_next_btn in
    // package:id/personal_audit_next_btn form.
    missingId: {
      id = R.id.optional_recycler;
      RecyclerView optionalRecycler = rootView.findViewById(id);
      if (optionalRecycler == null) {
        break missingId;
      }

      id = R.id.personal_audit_next_btn;
      FotorTextView personalAuditNextBtn = rootView.findViewById(id);
      if (personalAuditNextBtn == null) {
        break missingId;
      }

      id = R.id.required_document_layout;
      FrameLayout requiredDocumentLayout = rootView.findViewById(id);
      if (requiredDocumentLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout.
      return new AuditIdentityOverseaLayoutBinding((LinearLayout) rootView, optionalRecycler,
          personalAuditNextBtn, requiredDocumentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
