/*
 * Wraps the layout fragment_delete_account_auth_other, which binds no child views, so the binding
 * holds only its root, a LinearLayout. Both inflate methods end in bind, which checks the root for
 * null and casts it.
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

public final class FragmentDeleteAccountAuthOtherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentDeleteAccountAuthOtherBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeleteAccountAuthOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeleteAccountAuthOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_delete_account_auth_other, parent, false);
    // With attachToParent true the parent must be non-null, because the root is added to it here
    // rather than by the inflater.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeleteAccountAuthOtherBinding bind(@NonNull View rootView) {
    // No view lookup runs that would fail first, so this check is what stops a null root. That
    // root gives a NullPointerException naming rootView, while a root of another type fails at the
    // cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentDeleteAccountAuthOtherBinding((LinearLayout) rootView);
  }
}
