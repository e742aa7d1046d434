/*
 * Performs the same two icon lookups as the other login layout, but for
 * layout_other_login_startpage, whose root must be a FrameLayout. inflate delegates to bind, which
 * either returns a binding holding the root and both icons or throws a NullPointerException naming
 * the missing id.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;

public final class LayoutOtherLoginStartpageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView iconWechat;

  @NonNull
  public final ImageView iconWeibo;

  private LayoutOtherLoginStartpageBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView iconWechat, @NonNull ImageView iconWeibo) {
    this.rootView = rootView;
    this.iconWechat = iconWechat;
    this.iconWeibo = iconWeibo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOtherLoginStartpageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOtherLoginStartpageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_other_login_startpage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOtherLoginStartpageBinding bind(@NonNull View rootView) {
    int id;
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

      // The root cast happens only after both lookups succeed, so a root of another type yields a
      // ClassCastException rather than the missing-id message.
      return new LayoutOtherLoginStartpageBinding((FrameLayout) rootView, iconWechat, iconWeibo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
