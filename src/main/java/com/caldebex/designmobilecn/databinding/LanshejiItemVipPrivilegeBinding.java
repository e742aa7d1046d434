/*
 * Binds the lansheji_item_vip_privilege layout, a LinearLayout root with an icon ImageView and a
 * title TextView. Either inflate overload leads to bind, which finds both children by id in that
 * order and throws a NullPointerException naming the first one that is missing.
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
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;

public final class LanshejiItemVipPrivilegeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView titleText;

  private LanshejiItemVipPrivilegeBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView titleText) {
    this.root = rootView;
    this.icon = icon;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LanshejiItemVipPrivilegeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanshejiItemVipPrivilegeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the check below, so the inflater returns the layout's own root, which
    // bind expects, rather than the parent.
    View root = inflater.inflate(R.layout.lansheji_item_vip_privilege, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanshejiItemVipPrivilegeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lansheji_item_vip_privilege_icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      // This lookup is reached only when the icon was found. If the title is then missing, id
      // keeps this title id for the error message.
      id = R.id.lansheji_item_vip_privilege_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // Needs the layout's root to be a LinearLayout; the cast throws a ClassCastException
      // otherwise.
      return new LanshejiItemVipPrivilegeBinding((LinearLayout) rootView, icon, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
