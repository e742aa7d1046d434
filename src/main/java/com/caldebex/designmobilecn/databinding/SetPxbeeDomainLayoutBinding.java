/*
 * Binds the set pxbee domain layout, a LinearLayout root holding a default domain text view, an
 * editable domain name field, a save button and an error text view. bind looks up the four ids in
 * a fixed order and throws on the first one missing, so a built binding has every field set. The
 * inflate overloads only create the root and delegate to bind, and reading the field or showing
 * errors is left to callers.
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
import com.caldebex.fotorsdk.widget.FotorEditText;
import com.caldebex.fotorsdk.widget.FotorTextButton;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class SetPxbeeDomainLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FotorTextView defaultDomainView;

  @NonNull
  public final FotorEditText domainNameEdit;

  @NonNull
  public final FotorTextButton saveButton;

  @NonNull
  public final FotorTextView errorTextView;

  private SetPxbeeDomainLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FotorTextView defaultDomainView, @NonNull FotorEditText domainNameEdit,
      @NonNull FotorTextButton saveButton, @NonNull FotorTextView errorTextView) {
    this.rootView = rootView;
    this.defaultDomainView = defaultDomainView;
    this.domainNameEdit = domainNameEdit;
    this.saveButton = saveButton;
    this.errorTextView = errorTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetPxbeeDomainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent; the caller must attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetPxbeeDomainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done below when asked, and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.set_pxbee_domain_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetPxbeeDomainLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // First of four checks; the order decides which id is reported when several are missing.
      id = R.id.default_domain_tv;
      FotorTextView defaultDomainView = rootView.findViewById(id);
      if (defaultDomainView == null) {
        break missingId;
      }

      // Reached only if the default domain view was found; the edit field is typed as the custom
      // edit text, so a view of another type at this id throws ClassCastException.
      id = R.id.domain_name_view;
      FotorEditText domainNameEdit = rootView.findViewById(id);
      if (domainNameEdit == null) {
        break missingId;
      }

      id = R.id.domain_save_btn;
      FotorTextButton saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      // Last check; if only the error view is missing, the first three lookups succeed and id
      // holds this id at the break.
      id = R.id.error_text_view;
      FotorTextView errorTextView = rootView.findViewById(id);
      if (errorTextView == null) {
        break missingId;
      }

      // The root must be a LinearLayout; this cast runs only after all four lookups pass.
      return new SetPxbeeDomainLayoutBinding((LinearLayout) rootView, defaultDomainView,
          domainNameEdit, saveButton, errorTextView);
    }
    // Builds the exception message from the resource name of the id left by the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
