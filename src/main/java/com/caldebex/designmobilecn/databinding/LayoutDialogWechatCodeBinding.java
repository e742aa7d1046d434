/*
 * Binds a dialog layout whose LinearLayout root holds a close ImageView and a QR code ImageView.
 * It also holds a LinearLayoutCompat, a LinearLayout, a save TextView and icon, plus a title and a
 * subtitle TextView. Both inflate overloads feed the inflated root to bind, which resolves the
 * eight children one after another and returns only when all of them are present. The first absent
 * id ends the search and is reported in a NullPointerException.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;

public final class LayoutDialogWechatCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView qrCodeView;

  /**
   * A LinearLayoutCompat, unlike saveLayout, which is a plain LinearLayout. Each field type must
   * match its view in the layout, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final LinearLayoutCompat saveView;

  @NonNull
  public final TextView saveCodeText;

  @NonNull
  public final ImageView saveCodeIcon;

  @NonNull
  public final LinearLayout saveLayout;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private LayoutDialogWechatCodeBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton,
      @NonNull ImageView qrCodeView, @NonNull LinearLayoutCompat saveView,
      @NonNull TextView saveCodeText, @NonNull ImageView saveCodeIcon,
      @NonNull LinearLayout saveLayout, @NonNull TextView subtitle, @NonNull TextView title) {
    this.root = rootView;
    this.closeButton = closeButton;
    this.qrCodeView = qrCodeView;
    this.saveView = saveView;
    this.saveCodeText = saveCodeText;
    this.saveCodeIcon = saveCodeIcon;
    this.saveLayout = saveLayout;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutDialogWechatCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogWechatCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent for layout params but attaches by hand below, so bind gets the dialog root and
    // not parent.
    View root = inflater.inflate(R.layout.layout_dialog_wechat_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogWechatCodeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order: close, QR code, the save views, then subtitle and title. If
    // only the title is absent, the seven earlier finds succeed and id ends as R.id.title.
    missingId: {
      id = R.id.help_code_close;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.qr_code_view;
      ImageView qrCodeView = rootView.findViewById(id);
      if (qrCodeView == null) {
        break missingId;
      }

      id = R.id.root_save_view;
      LinearLayoutCompat saveView = rootView.findViewById(id);
      if (saveView == null) {
        break missingId;
      }

      id = R.id.save_code;
      TextView saveCodeText = rootView.findViewById(id);
      if (saveCodeText == null) {
        break missingId;
      }

      id = R.id.save_code_icon;
      ImageView saveCodeIcon = rootView.findViewById(id);
      if (saveCodeIcon == null) {
        break missingId;
      }

      id = R.id.save_layout;
      LinearLayout saveLayout = rootView.findViewById(id);
      if (saveLayout == null) {
        break missingId;
      }

      // findViewById searches rootView and its descendants and returns the first match, so these
      // general ids resolve to whichever view with that id comes first in the tree.
      id = R.id.subtitle;
      TextView subtitle = rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new LayoutDialogWechatCodeBinding((LinearLayout) rootView, closeButton, qrCodeView,
          saveView, saveCodeText, saveCodeIcon, saveLayout, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
