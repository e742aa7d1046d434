/*
 * Wraps the layout fragment_delete_account_auth_emal, whose root must be a LinearLayout, and holds
 * a reference to its only bound view, delete_account_edit. Both inflate methods inflate the layout
 * and pass the root to bind, and bind also accepts a root that is already inflated. Every path
 * ends in the one private constructor, so the fields are fixed once built.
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

public final class FragmentDeleteAccountAuthEmalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FotorAnimHintEditTextView deleteAccountEdit;

  private FragmentDeleteAccountAuthEmalBinding(@NonNull LinearLayout rootView,
      @NonNull FotorAnimHintEditTextView deleteAccountEdit) {
    this.rootView = rootView;
    this.deleteAccountEdit = deleteAccountEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeleteAccountAuthEmalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeleteAccountAuthEmalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the inflater build the root's layout params from
    // it and still return the root itself. With attachToParent true the parent must be non-null,
    // since addView is called on it below.
    View root = inflater.inflate(R.layout.fragment_delete_account_auth_emal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeleteAccountAuthEmalBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      id = R.id.delete_account_edit;
      FotorAnimHintEditTextView deleteAccountEdit = rootView.findViewById(id);
      if (deleteAccountEdit == null) {
        break missingId;
      }

      return new FragmentDeleteAccountAuthEmalBinding((LinearLayout) rootView, deleteAccountEdit);
    }
    // Reached only through the break. It turns the id of the missing view into its resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
