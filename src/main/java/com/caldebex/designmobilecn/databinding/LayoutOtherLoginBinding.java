/*
 * Holds typed references to the two icons in layout_other_login, whose root is a
 * LinearLayoutCompat. Both inflate overloads end in bind, which looks up icon_wechat, then
 * icon_weibo, and constructs the binding only when both are found.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;

public final class LayoutOtherLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView iconWechat;

  @NonNull
  public final ImageView iconWeibo;

  private LayoutOtherLoginBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView iconWechat, @NonNull ImageView iconWeibo) {
    this.rootView = rootView;
    this.iconWechat = iconWechat;
    this.iconWeibo = iconWeibo;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOtherLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOtherLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the manual addView below is the only
    // attach; calling with attachToParent true and a null parent fails there.
    View root = inflater.inflate(R.layout.layout_other_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOtherLoginBinding bind(@NonNull View rootView) {
    int id;
    // id holds the last looked-up resource, so after a break out of this block the error names the
    // view that was missing; with both absent it reports icon_wechat, the first one checked.
    missingId: {
      id = R.id.icon_wechat;
      ImageView iconWechat = (ImageView) rootView.findViewById(id);
      if (iconWechat == null) {
        break missingId;
      }

      id = R.id.icon_weibo;
      ImageView iconWeibo = (ImageView) rootView.findViewById(id);
      if (iconWeibo == null) {
        break missingId;
      }

      return new LayoutOtherLoginBinding((LinearLayoutCompat) rootView, iconWechat, iconWeibo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
