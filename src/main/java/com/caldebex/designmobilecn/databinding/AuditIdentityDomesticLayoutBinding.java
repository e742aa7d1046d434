/*
 * Inflates a layout and exposes two FrameLayout views and one text view from it as final fields.
 * inflate creates the tree and passes it to bind. bind looks up each id, builds the binding when
 * all three are present, and otherwise throws with the missing id's resource name.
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
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class AuditIdentityDomesticLayoutBinding implements ViewBinding {
  /**
   * Stored root, returned as-is by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout idCardBack;

  @NonNull
  public final FrameLayout idCardFront;

  @NonNull
  public final FotorTextView personalAuditNextBtn;

  /**
   * Private; bind passes in views it has already checked against null.
   */
  private AuditIdentityDomesticLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout idCardBack, @NonNull FrameLayout idCardFront,
      @NonNull FotorTextView personalAuditNextBtn) {
    this.rootView = rootView;
    this.idCardBack = idCardBack;
    this.idCardFront = idCardFront;
    this.personalAuditNextBtn = personalAuditNextBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuditIdentityDomesticLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuditIdentityDomesticLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, layout parameters come from it, but the view is only added when
    // attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.audit_identity_domestic_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuditIdentityDomesticLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The order is id_card_back, id_card_front, personal_audit_next_btn; id is updated before each
    // search, so a break leaves the id of the view that was not found.
    missingId: {
      id = R.id.id_card_back;
      FrameLayout idCardBack = rootView.findViewById(id);
      if (idCardBack == null) {
        break missingId;
      }

      id = R.id.id_card_front;
      FrameLayout idCardFront = rootView.findViewById(id);
      if (idCardFront == null) {
        break missingId;
      }

      id = R.id.personal_audit_next_btn;
      FotorTextView personalAuditNextBtn = rootView.findViewById(id);
      if (personalAuditNextBtn == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; any other root type raises ClassCastException.
      return new AuditIdentityDomesticLayoutBinding((LinearLayout) rootView, idCardBack, idCardFront,
          personalAuditNextBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
