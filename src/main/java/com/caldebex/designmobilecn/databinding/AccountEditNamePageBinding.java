/*
 * Binds R.layout.account_edit_name_page, a LinearLayout root, to its one
 * FotorAnimHintEditTextView. inflate creates the view unattached, adds it to the parent on request
 * and calls bind, which throws a NullPointerException naming etName if that view is absent.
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

public final class AccountEditNamePageBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view that was passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FotorAnimHintEditTextView nameEdit;

  private AccountEditNamePageBinding(@NonNull LinearLayout rootView,
      @NonNull FotorAnimHintEditTextView nameEdit) {
    this.rootView = rootView;
    this.nameEdit = nameEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountEditNamePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountEditNamePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root; attachToParent true requires a non-null parent
    // for addView.
    View root = inflater.inflate(R.layout.account_edit_name_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountEditNamePageBinding bind(@NonNull View rootView) {
    // Breaks out when the view is missing so that its id can be reported.
    int id;
    missingId: {
      id = R.id.etName;
      FotorAnimHintEditTextView nameEdit = rootView.findViewById(id);
      if (nameEdit == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the layout root is not a LinearLayout.
      return new AccountEditNamePageBinding((LinearLayout) rootView, nameEdit);
    }
    // Only reached when etName was not found, so id always equals R.id.etName here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
