/*
 * Binds the join sale confirmation layout: a confirm button, an agree-to-policy checkbox and three
 * text views under a LinearLayout root. inflate builds the tree and passes it to bind. bind
 * resolves the five views in declaration order and throws on the first missing one, so a returned
 * binding always has every field set.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextButton;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class PictureJoinSaleConfirmLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FotorTextButton btnConfirm;

  @NonNull
  public final CheckBox cbAgreePolicy;

  @NonNull
  public final FotorTextView tvContent;

  @NonNull
  public final FotorTextView tvNoteTitle;

  @NonNull
  public final FotorTextView tvTermsOfServiceLink;

  private PictureJoinSaleConfirmLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FotorTextButton btnConfirm, @NonNull CheckBox cbAgreePolicy,
      @NonNull FotorTextView tvContent, @NonNull FotorTextView tvNoteTitle,
      @NonNull FotorTextView tvTermsOfServiceLink) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.cbAgreePolicy = cbAgreePolicy;
    this.tvContent = tvContent;
    this.tvNoteTitle = tvNoteTitle;
    this.tvTermsOfServiceLink = tvTermsOfServiceLink;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PictureJoinSaleConfirmLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PictureJoinSaleConfirmLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attaching is left to the next step, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.picture_join_sale_confirm_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PictureJoinSaleConfirmLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup and the break exits the block, so the code after it reports
    // exactly the first view not found. If tv_content is missing, btn_confirm and cb_agree_policy
    // have already been found, and the message names tv_content.
    missingId: {
      id = R.id.btn_confirm;
      FotorTextButton btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.cb_agree_policy;
      CheckBox cbAgreePolicy = rootView.findViewById(id);
      if (cbAgreePolicy == null) {
        break missingId;
      }

      id = R.id.tv_content;
      FotorTextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_note_title;
      FotorTextView tvNoteTitle = rootView.findViewById(id);
      if (tvNoteTitle == null) {
        break missingId;
      }

      id = R.id.tv_terms_of_service_link;
      FotorTextView tvTermsOfServiceLink = rootView.findViewById(id);
      if (tvTermsOfServiceLink == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout, even after all ids
      // were found.
      return new PictureJoinSaleConfirmLayoutBinding((LinearLayout) rootView, btnConfirm,
          cbAgreePolicy, tvContent, tvNoteTitle, tvTermsOfServiceLink);
    }
    // Only reached through a break, so id is always one of the five ids looked up above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
