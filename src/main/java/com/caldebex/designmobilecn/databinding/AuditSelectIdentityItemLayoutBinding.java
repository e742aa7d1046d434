/*
 * Gives typed access to the views of the audit_select_identity_item_layout layout, whose root is a
 * RatioFrameLayout holding an add icon and a document image. Callers can use either inflate
 * overload or pass an already inflated root to bind, and every path ends in bind. bind looks up
 * each child by id and builds the holder only when all of them are found. The holder keeps no
 * other state, so it returns the same views for its whole life.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.RatioFrameLayout;
import com.caldebex.fotorsdk.widget.RatioImageView;

public final class AuditSelectIdentityItemLayoutBinding implements ViewBinding {
  @NonNull
  private final RatioFrameLayout rootView;

  @NonNull
  public final ImageView documentAddView;

  @NonNull
  public final RatioImageView documentImageView;

  private AuditSelectIdentityItemLayoutBinding(@NonNull RatioFrameLayout rootView,
      @NonNull ImageView documentAddView, @NonNull RatioImageView documentImageView) {
    this.rootView = rootView;
    this.documentAddView = documentAddView;
    this.documentImageView = documentImageView;
  }

  @Override
  @NonNull
  public RatioFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuditSelectIdentityItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuditSelectIdentityItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout parameters without attaching the view, so
    // attaching happens once, below, and only when asked. A true attachToParent therefore needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.audit_select_identity_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuditSelectIdentityItemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in a fixed order, so when both views are absent the error names
    // document_add_view, the first one checked.
    missingId: {
      id = R.id.document_add_view;
      ImageView documentAddView = rootView.findViewById(id);
      if (documentAddView == null) {
        break missingId;
      }

      id = R.id.document_image_view;
      RatioImageView documentImageView = rootView.findViewById(id);
      if (documentImageView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RatioFrameLayout; any other root type fails here
      // with a ClassCastException instead of the missing-view error.
      return new AuditSelectIdentityItemLayoutBinding((RatioFrameLayout) rootView, documentAddView,
          documentImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
