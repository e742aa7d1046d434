/*
 * Binds the lansheji_dialog_select_pay_type layout, a LinearLayout holding two LinearLayoutCompat
 * containers and an ImageView, and exposes them as final fields. inflate builds the tree and
 * passes it to bind. bind finds the ali container, then the close image, then the wechat
 * container. It builds an instance only if all three exist, and otherwise throws a
 * NullPointerException naming the first one missing.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;

public final class LanshejiDialogSelectPayTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayoutCompat aliMode;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final LinearLayoutCompat wechatMode;

  private LanshejiDialogSelectPayTypeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayoutCompat aliMode, @NonNull ImageView closeButton,
      @NonNull LinearLayoutCompat wechatMode) {
    this.rootView = rootView;
    this.aliMode = aliMode;
    this.closeButton = closeButton;
    this.wechatMode = wechatMode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanshejiDialogSelectPayTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanshejiDialogSelectPayTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout's LinearLayout root; parent
    // lends LayoutParams, and the addView above, which needs a non-null parent, attaches only on
    // request.
    View root = inflater.inflate(R.layout.lansheji_dialog_select_pay_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanshejiDialogSelectPayTypeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // For example, if pay_mode_ali is found but pay_mode_close is not, id holds
    // R.id.pay_mode_close at the break, and pay_mode_wechat is never looked up.
    missingId: {
      id = R.id.pay_mode_ali;
      LinearLayoutCompat aliMode = (LinearLayoutCompat) rootView.findViewById(id);
      if (aliMode == null) {
        break missingId;
      }

      id = R.id.pay_mode_close;
      // A view under pay_mode_close must be an ImageView, or this cast throws ClassCastException
      // before the null check.
      ImageView closeButton = (ImageView) rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.pay_mode_wechat;
      LinearLayoutCompat wechatMode = (LinearLayoutCompat) rootView.findViewById(id);
      if (wechatMode == null) {
        break missingId;
      }

      // The top view passed to bind must be a LinearLayout; another root type makes this cast
      // fail.
      return new LanshejiDialogSelectPayTypeBinding((LinearLayout) rootView, aliMode, closeButton,
          wechatMode);
    }
    // The integer ID is turned into its full resource name so the message says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
