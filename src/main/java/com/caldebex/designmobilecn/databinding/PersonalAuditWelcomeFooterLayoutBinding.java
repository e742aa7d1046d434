/*
 * Binds a LinearLayout footer containing an apply FotorTextButton, a FlexboxLayout contest
 * container and three CardViews, exposing each as a non-null final field. Callers get an instance
 * from inflate, which inflates the layout and calls bind, or by calling bind on an existing view.
 * bind resolves five IDs in order and stops at the first one not found, reporting it in a
 * NullPointerException.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextButton;
import com.google.android.flexbox.FlexboxLayout;

public final class PersonalAuditWelcomeFooterLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FotorTextButton applyButton;

  @NonNull
  public final FlexboxLayout contestContainer;

  @NonNull
  public final CardView profitCard;

  @NonNull
  public final CardView rightCard;

  @NonNull
  public final CardView sellRequestCard;

  private PersonalAuditWelcomeFooterLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FotorTextButton applyButton, @NonNull FlexboxLayout contestContainer,
      @NonNull CardView profitCard, @NonNull CardView rightCard, @NonNull CardView sellRequestCard) {
    this.rootView = rootView;
    this.applyButton = applyButton;
    this.contestContainer = contestContainer;
    this.profitCard = profitCard;
    this.rightCard = rightCard;
    this.sellRequestCard = sellRequestCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalAuditWelcomeFooterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly, so the returned view is this layout's root; when
    // attachToParent is true the root is added to parent afterwards.
    View root = inflater.inflate(R.layout.personal_audit_welcome_footer_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalAuditWelcomeFooterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalAuditWelcomeFooterLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labeled block skips the constructor call and lands on the throw, carrying
    // the failing ID in id.
    missingId: {
      id = R.id.btn_apply;
      FotorTextButton applyButton = rootView.findViewById(id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.fbl_contest_container;
      FlexboxLayout contestContainer = rootView.findViewById(id);
      if (contestContainer == null) {
        break missingId;
      }

      id = R.id.fl_profit;
      CardView profitCard = rootView.findViewById(id);
      if (profitCard == null) {
        break missingId;
      }

      id = R.id.fl_right;
      CardView rightCard = rootView.findViewById(id);
      if (rightCard == null) {
        break missingId;
      }

      // Worked case: if the first four views exist but fl_sell_req does not, id is left at that
      // value and the message reads Missing required view with ID: followed by its
      // package:id/fl_sell_req name.
      id = R.id.fl_sell_req;
      CardView sellRequestCard = rootView.findViewById(id);
      if (sellRequestCard == null) {
        break missingId;
      }

      return new PersonalAuditWelcomeFooterLayoutBinding((LinearLayout) rootView, applyButton,
          contestContainer, profitCard, rightCard, sellRequestCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
