/*
 * Binds the upload_terms_of_service_layout tree: a LinearLayout root holding an agreement CheckBox
 * and a FotorTextView for the agreement content. The inflate overloads delegate to bind, which
 * resolves the two child ids and throws if either is absent.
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
import com.caldebex.fotorsdk.widget.FotorTextView;

/**
 * <p>Layout Name: {@link  com.caldebex.designmobilecn.R.layout#upload_terms_of_service_layout upload_terms_of_service_layout.xml}.</p>
 */
public final class UploadTermsOfServiceLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox agreementCheckBox;

  @NonNull
  public final FotorTextView agreementContent;

  /**
   * This is the same object that getRoot() returns. It is taken from the root itself rather than
   * looked up by id, so it can never be the view reported missing.
   */
  @NonNull
  public final LinearLayout rootLayout;

  private UploadTermsOfServiceLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox agreementCheckBox, @NonNull FotorTextView agreementContent,
      @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.agreementCheckBox = agreementCheckBox;
    this.agreementContent = agreementContent;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadTermsOfServiceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadTermsOfServiceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params. When attachToParent is true, the addView below
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.upload_terms_of_service_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadTermsOfServiceLayoutBinding bind(@NonNull View rootView) {
    // Leaving the block means a required view is missing; id holds the one not found.
    int id;
    missingId: {
      // The checkbox is tried first, so if both children are absent the exception names only
      // contest_photo_confirm_agreement_cb.
      id = R.id.contest_photo_confirm_agreement_cb;
      CheckBox agreementCheckBox = rootView.findViewById(id);
      if (agreementCheckBox == null) {
        break missingId;
      }

      id = R.id.contest_photo_confirm_agreement_content;
      FotorTextView agreementContent = rootView.findViewById(id);
      if (agreementContent == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException, after both
      // child lookups have succeeded.
      LinearLayout rootLayout = (LinearLayout) rootView;

      return new UploadTermsOfServiceLayoutBinding((LinearLayout) rootView, agreementCheckBox,
          agreementContent, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
