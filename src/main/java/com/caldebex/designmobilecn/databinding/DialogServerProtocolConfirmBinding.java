/*
 * Binds the apply and deny buttons of the dialog_server_protocol_confirm layout, under a
 * LinearLayout root, so callers get typed references without doing their own lookups. bind throws
 * with the missing id's resource name if either button is absent.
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
import com.caldebex.fotorsdk.widget.FotorButton;

public final class DialogServerProtocolConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The protocol dialog binding resolves the same btn_apply id as a text view, but here it is
   * resolved as a button type. Binding the wrong class to a layout fails the lookup with
   * ClassCastException.
   */
  @NonNull
  public final FotorButton applyButton;

  @NonNull
  public final FotorButton denyButton;

  private DialogServerProtocolConfirmBinding(@NonNull LinearLayout rootView,
      @NonNull FotorButton applyButton, @NonNull FotorButton denyButton) {
    this.rootView = rootView;
    this.applyButton = applyButton;
    this.denyButton = denyButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogServerProtocolConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogServerProtocolConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view, so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.dialog_server_protocol_confirm, parent, false);
    // A true flag needs a non-null parent, because it is dereferenced on the next line.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogServerProtocolConfirmBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // apply is checked before deny, so if both are missing the message names btn_apply.
      id = R.id.btn_apply;
      FotorButton applyButton = rootView.findViewById(id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.btn_deny;
      FotorButton denyButton = rootView.findViewById(id);
      if (denyButton == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, and it runs only once both buttons
      // are found.
      return new DialogServerProtocolConfirmBinding((LinearLayout) rootView, applyButton,
          denyButton);
    }
    // The integer id is turned into its resource name so the message says which button is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
