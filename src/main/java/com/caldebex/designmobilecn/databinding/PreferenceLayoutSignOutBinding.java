/*
 * Binds preference_layout_sign_out, whose FrameLayout root contains a LinearLayout under the app
 * id sign_out_container and a text view under the platform title id. Either inflate overload ends
 * in bind, which returns a holder only when both views are found.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class PreferenceLayoutSignOutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final FotorTextView title;

  private PreferenceLayoutSignOutBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout container, @NonNull FotorTextView title) {
    this.rootView = rootView;
    this.container = container;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferenceLayoutSignOutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceLayoutSignOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; when attachToParent is true, parent must be non-null for the addView
    // below.
    View root = inflater.inflate(R.layout.preference_layout_sign_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferenceLayoutSignOutBinding bind(@NonNull View rootView) {
    int id;
    // The container is searched first, so a layout lacking both views reports sign_out_container.
    // id keeps the last attempted id when the block is left early.
    missingId: {
      id = R.id.sign_out_container;
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = android.R.id.title;
      FotorTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new PreferenceLayoutSignOutBinding((FrameLayout) rootView, container, title);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
