/*
 * Binds the lansheji_dialog_one_action layout, whose top view is a ConstraintLayout. It exposes a
 * LinearLayoutCompat, a Button, a FotorImageButton and two TextViews as final fields. inflate
 * builds the tree and hands it to bind. bind looks up all five views in a fixed order and calls
 * the private constructor only when every one exists, so callers can use the fields without null
 * checks. The first missing view ends the lookup with a NullPointerException naming its resource
 * ID.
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

public final class LanshejiDialogOneActionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat layout;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final FotorImageButton closeButton;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView title;

  private LanshejiDialogOneActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat layout, @NonNull Button actionButton,
      @NonNull FotorImageButton closeButton, @NonNull TextView content, @NonNull TextView title) {
    this.rootView = rootView;
    this.layout = layout;
    this.actionButton = actionButton;
    this.closeButton = closeButton;
    this.content = content;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanshejiDialogOneActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanshejiDialogOneActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached makes inflate return the layout's root, which bind casts to
    // ConstraintLayout. Passing attachToParent as true then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.lansheji_dialog_one_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanshejiDialogOneActionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Here ll is looked up first, then action button, close button, content and title. If ll and
    // title are both missing, the break fires at once at ll, and only R.id.ll appears in the
    // message.
    missingId: {
      id = R.id.ll;
      LinearLayoutCompat layout = (LinearLayoutCompat) rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.one_action_dialog_action_button;
      // The Button cast fails with ClassCastException if the view under this ID is not a Button,
      // before the null check runs.
      Button actionButton = (Button) rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.one_action_dialog_btn_colse;
      FotorImageButton closeButton = (FotorImageButton) rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.one_action_dialog_content;
      TextView content = (TextView) rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.one_action_dialog_title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The top view passed to bind must be a
      // ConstraintLayout, or this cast throws.
      return new LanshejiDialogOneActionBinding((ConstraintLayout) rootView, layout, actionButton,
          closeButton, content, title);
    }
    // getResourceName maps the failed ID to its full name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
