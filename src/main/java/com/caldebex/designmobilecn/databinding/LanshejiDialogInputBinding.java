/*
 * Binds the lansheji_dialog_input layout, whose top view is a ConstraintLayout. It exposes a
 * Button, a FotorImageButton, a TextInputEditText, a TextView and a LinearLayoutCompat as final
 * fields. inflate builds the tree and passes it to bind. bind finds the five views in a fixed
 * order and builds the instance only when all are present. The first absent view stops it with a
 * NullPointerException naming its ID.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorImageButton;
import com.google.android.material.textfield.TextInputEditText;

public final class LanshejiDialogInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final FotorImageButton closeButton;

  @NonNull
  public final TextInputEditText editText;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayoutCompat layout;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private LanshejiDialogInputBinding(@NonNull ConstraintLayout rootView, @NonNull Button actionButton,
      @NonNull FotorImageButton closeButton, @NonNull TextInputEditText editText,
      @NonNull TextView title, @NonNull LinearLayoutCompat layout) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.closeButton = closeButton;
    this.editText = editText;
    this.title = title;
    this.layout = layout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanshejiDialogInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanshejiDialogInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the ConstraintLayout root, not parent; parent
    // just supplies LayoutParams. When attachToParent is true, the addView below needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.lansheji_dialog_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanshejiDialogInputBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The lookups run action button, close button, text field, title, then the ll container last.
    // For example, if every view except ll is found, the four found views are discarded, and the
    // message names R.id.ll.
    missingId: {
      id = R.id.input_dialog_action_button;
      Button actionButton = (Button) rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.input_dialog_btn_colse;
      FotorImageButton closeButton = (FotorImageButton) rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.input_dialog_tet;
      // Each lookup casts to a specific type; a view of another class under input_dialog_tet, for
      // instance, throws ClassCastException here instead of reaching the null check.
      TextInputEditText editText = (TextInputEditText) rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.input_dialog_title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayoutCompat layout = (LinearLayoutCompat) rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      // The top view passed to bind must be a ConstraintLayout, or this cast throws.
      return new LanshejiDialogInputBinding((ConstraintLayout) rootView, actionButton, closeButton,
          editText, title, layout);
    }
    // The integer ID is turned into its full resource name so the message shows the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
