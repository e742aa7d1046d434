/*
 * Binds the actionbar_done_button layout, a RelativeLayout root wrapping one required
 * FotorImageButton. Both inflate overloads route through bind, which either returns the binding or
 * throws if the button is absent.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorImageButton;

public final class ActionbarDoneButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FotorImageButton actionbarDoneButton;

  private ActionbarDoneButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull FotorImageButton actionbarDoneButton) {
    this.rootView = rootView;
    this.actionbarDoneButton = actionbarDoneButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionbarDoneButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionbarDoneButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated RelativeLayout as the return value for bind.
    View root = inflater.inflate(R.layout.actionbar_done_button, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionbarDoneButtonBinding bind(@NonNull View rootView) {
    int id;
    // There is only one lookup, so reaching the throw below means actionbar_done_button itself is
    // missing.
    missingId: {
      id = R.id.actionbar_done_button;
      FotorImageButton actionbarDoneButton = rootView.findViewById(id);
      if (actionbarDoneButton == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new ActionbarDoneButtonBinding((RelativeLayout) rootView, actionbarDoneButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
