/*
 * Binds the guide card shown in the contest home list: a CardView root holding a close text view
 * and a tips text view. inflate builds the card and calls bind, which looks up both children and
 * throws if either is missing.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class ContestHomeListGuideItemBinding implements ViewBinding {
  @NonNull
  private final CardView root;

  @NonNull
  public final FotorTextView closeButton;

  @NonNull
  public final FotorTextView tipsText;

  private ContestHomeListGuideItemBinding(@NonNull CardView root,
      @NonNull FotorTextView closeButton, @NonNull FotorTextView tipsText) {
    this.root = root;
    this.closeButton = closeButton;
    this.tipsText = tipsText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static ContestHomeListGuideItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContestHomeListGuideItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so the card itself is returned and bound. It is added to the
    // parent only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.contest_home_list_guide_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContestHomeListGuideItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contest_list_guide_close_btn;
      FotorTextView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      // Unlike the other IDs here, the tips view's ID has no contest prefix, so it must match that
      // exact name in the layout or this lookup returns null and bind throws.
      id = R.id.tvTips;
      FotorTextView tipsText = rootView.findViewById(id);
      if (tipsText == null) {
        break missingId;
      }

      // A root that is not a CardView makes this cast throw ClassCastException.
      return new ContestHomeListGuideItemBinding((CardView) rootView, closeButton, tipsText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
