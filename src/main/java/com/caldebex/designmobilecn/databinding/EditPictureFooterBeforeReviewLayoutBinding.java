/*
 * Gives typed access to the edit_picture_footer_before_review_layout layout: a sale switch, a
 * LinearLayout named protocolDesContent and two text views, all under a LinearLayout root. Both
 * inflate overloads finish in bind. bind finds the four views in a fixed order and throws on the
 * first absent one, so a returned binding holds no null child view.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class EditPictureFooterBeforeReviewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat picSaleSwitch;

  @NonNull
  public final LinearLayout protocolDesContent;

  @NonNull
  public final FotorTextView protocolView;

  @NonNull
  public final FotorTextView sellStatusCloseDesView;

  /**
   * Private: instances come only from bind, with each child argument already null-checked.
   */
  private EditPictureFooterBeforeReviewLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat picSaleSwitch, @NonNull LinearLayout protocolDesContent,
      @NonNull FotorTextView protocolView, @NonNull FotorTextView sellStatusCloseDesView) {
    this.rootView = rootView;
    this.picSaleSwitch = picSaleSwitch;
    this.protocolDesContent = protocolDesContent;
    this.protocolView = protocolView;
    this.sellStatusCloseDesView = sellStatusCloseDesView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditPictureFooterBeforeReviewLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditPictureFooterBeforeReviewLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only supplies layout params; the root is added to parent
    // below only when attachToParent is true.
    View root = inflater.inflate(R.layout.edit_picture_footer_before_review_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditPictureFooterBeforeReviewLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error below can name the missing one.
    int id;
    // Lookup order is pic_sale_switch, protocol_des_content, protocol_view,
    // sell_status_close_des_view. For example, if only protocol_view is missing, the first two
    // succeed and the error names protocol_view.
    missingId: {
      id = R.id.pic_sale_switch;
      SwitchCompat picSaleSwitch = rootView.findViewById(id);
      if (picSaleSwitch == null) {
        break missingId;
      }

      id = R.id.protocol_des_content;
      // protocolDesContent is itself a LinearLayout inside the root; a view of another type under
      // this id would fail the assignment from findViewById with ClassCastException.
      LinearLayout protocolDesContent = rootView.findViewById(id);
      if (protocolDesContent == null) {
        break missingId;
      }

      id = R.id.protocol_view;
      FotorTextView protocolView = rootView.findViewById(id);
      if (protocolView == null) {
        break missingId;
      }

      id = R.id.sell_status_close_des_view;
      FotorTextView sellStatusCloseDesView = rootView.findViewById(id);
      if (sellStatusCloseDesView == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root, or it throws ClassCastException.
      return new EditPictureFooterBeforeReviewLayoutBinding((LinearLayout) rootView, picSaleSwitch,
          protocolDesContent, protocolView, sellStatusCloseDesView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
