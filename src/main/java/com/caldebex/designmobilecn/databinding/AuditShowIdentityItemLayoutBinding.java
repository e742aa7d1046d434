/*
 * Wraps audit_show_identity_item_layout, a RatioFrameLayout with an identity image and a remove
 * icon. Construction always goes through bind, whether the caller inflates through this class or
 * supplies its own root. bind refuses to build a binding unless both children are present. The
 * fields are final and set once, so a holder always points at the views it was built from.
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
import com.caldebex.fotorsdk.widget.DynamicHeightCardImageView;
import com.caldebex.fotorsdk.widget.RatioFrameLayout;

public final class AuditShowIdentityItemLayoutBinding implements ViewBinding {
  @NonNull
  private final RatioFrameLayout rootView;

  @NonNull
  public final ImageView removeIdentityItem;

  @NonNull
  public final DynamicHeightCardImageView showIdentityItem;

  private AuditShowIdentityItemLayoutBinding(@NonNull RatioFrameLayout rootView,
      @NonNull ImageView removeIdentityItem,
      @NonNull DynamicHeightCardImageView showIdentityItem) {
    this.rootView = rootView;
    this.removeIdentityItem = removeIdentityItem;
    this.showIdentityItem = showIdentityItem;
  }

  @Override
  @NonNull
  public RatioFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuditShowIdentityItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuditShowIdentityItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call and done by addView below, so a null parent works
    // only when attachToParent is false.
    View root = inflater.inflate(R.layout.audit_show_identity_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuditShowIdentityItemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // remove_identity_item is checked before show_identity_item, which decides which id the
    // exception reports when both are absent.
    missingId: {
      id = R.id.remove_identity_item;
      ImageView removeIdentityItem = rootView.findViewById(id);
      if (removeIdentityItem == null) {
        break missingId;
      }

      id = R.id.show_identity_item;
      DynamicHeightCardImageView showIdentityItem = rootView.findViewById(id);
      if (showIdentityItem == null) {
        break missingId;
      }

      return new AuditShowIdentityItemLayoutBinding((RatioFrameLayout) rootView,
          removeIdentityItem, showIdentityItem);
    }
    // Converts the numeric id left by the failed lookup into a readable resource name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
