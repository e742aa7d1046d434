/*
 * Wraps an already inflated view that holds four author FotorTextViews (address, ID number, name
 * and phone) in a typed holder. Only bind is offered, so callers must create the view themselves.
 * The root is kept as a plain View, so any view type is accepted as long as the four children
 * exist beneath it.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class ReleaseSignAuthorInfoLayoutBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final FotorTextView addressText;

  @NonNull
  public final FotorTextView idNumberText;

  @NonNull
  public final FotorTextView nameText;

  @NonNull
  public final FotorTextView phoneText;

  private ReleaseSignAuthorInfoLayoutBinding(@NonNull View rootView,
      @NonNull FotorTextView addressText, @NonNull FotorTextView idNumberText,
      @NonNull FotorTextView nameText, @NonNull FotorTextView phoneText) {
    this.root = rootView;
    this.addressText = addressText;
    this.idNumberText = idNumberText;
    this.nameText = nameText;
    this.phoneText = phoneText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ReleaseSignAuthorInfoLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in address, ID number, name, phone order. id is set before each one, so the
      // error path names the first missing view.
      id = R.id.tv_author_address;
      FotorTextView addressText = rootView.findViewById(id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.tv_author_id_number;
      FotorTextView idNumberText = rootView.findViewById(id);
      if (idNumberText == null) {
        break missingId;
      }

      id = R.id.tv_author_name;
      FotorTextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tv_author_phone;
      FotorTextView phoneText = rootView.findViewById(id);
      if (phoneText == null) {
        break missingId;
      }

      return new ReleaseSignAuthorInfoLayoutBinding(rootView, addressText, idNumberText, nameText,
          phoneText);
    }
    // For example, if tv_author_name is absent, id still holds it when the block is left, and the
    // message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
