/*
 * Inflates a layout and exposes two edit-text views and one text view from it as final fields.
 * inflate builds the view tree and forwards it to bind, and bind can also be given an existing
 * tree. bind verifies each of the three ids in turn and either builds the binding or throws naming
 * the missing id, so callers can read the fields without null checks.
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
import com.caldebex.fotorsdk.widget.FotorAnimHintEditTextView;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class AuditIdentityCommentLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind requires the passed root to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FotorAnimHintEditTextView documentName;

  @NonNull
  public final FotorAnimHintEditTextView documentNumber;

  @NonNull
  public final FotorTextView documentTypeSelector;

  /**
   * Private; every field is final and assigned once from bind's checked lookups.
   */
  private AuditIdentityCommentLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FotorAnimHintEditTextView documentName,
      @NonNull FotorAnimHintEditTextView documentNumber,
      @NonNull FotorTextView documentTypeSelector) {
    this.rootView = rootView;
    this.documentName = documentName;
    this.documentNumber = documentNumber;
    this.documentTypeSelector = documentTypeSelector;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuditIdentityCommentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent, nothing added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuditIdentityCommentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false even when attachToParent is true, because adding happens through
    // addView next; so attachToParent true with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.audit_identity_comment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuditIdentityCommentLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // If document_name and document_number are found but document_type_selector is not, id still
    // holds document_type_selector when the block is left, and the message carries its name in
    // package:id/document_type_selector form.
    missingId: {
      id = R.id.document_name;
      FotorAnimHintEditTextView documentName = rootView.findViewById(id);
      if (documentName == null) {
        break missingId;
      }

      id = R.id.document_number;
      FotorAnimHintEditTextView documentNumber = rootView.findViewById(id);
      if (documentNumber == null) {
        break missingId;
      }

      id = R.id.document_type_selector;
      FotorTextView documentTypeSelector = rootView.findViewById(id);
      if (documentTypeSelector == null) {
        break missingId;
      }

      // The cast here throws ClassCastException if the root is some other view type.
      return new AuditIdentityCommentLayoutBinding((LinearLayout) rootView, documentName,
          documentNumber, documentTypeSelector);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
