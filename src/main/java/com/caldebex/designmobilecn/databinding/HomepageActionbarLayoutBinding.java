/*
 * Inflates the homepage action bar layout, or wraps an existing instance of it, and keeps typed,
 * final references to its RelativeLayout root, a FotorNewIndicatorBtn and a FotorImageButton. The
 * inflate overloads build the tree, attach it on request and pass it to bind, which finds both
 * buttons and constructs the binding.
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
import com.caldebex.fotorsdk.widget.FotorNewIndicatorBtn;

public final class HomepageActionbarLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final FotorNewIndicatorBtn messageBtn;

  @NonNull
  public final FotorImageButton shareBtn;

  private HomepageActionbarLayoutBinding(@NonNull RelativeLayout root,
      @NonNull FotorNewIndicatorBtn messageBtn, @NonNull FotorImageButton shareBtn) {
    this.root = root;
    this.messageBtn = messageBtn;
    this.shareBtn = shareBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static HomepageActionbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root is detached and the caller must add it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomepageActionbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.homepage_actionbar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomepageActionbarLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups run in order, message button first. id is updated before each one, so a null
      // result reports the exact ID that failed.
      id = R.id.homepage_message_btn;
      FotorNewIndicatorBtn messageBtn = rootView.findViewById(id);
      if (messageBtn == null) {
        break missingId;
      }

      id = R.id.homepage_share_btn;
      FotorImageButton shareBtn = rootView.findViewById(id);
      if (shareBtn == null) {
        break missingId;
      }

      return new HomepageActionbarLayoutBinding((RelativeLayout) rootView, messageBtn, shareBtn);
    }
    // getResourceName turns the numeric ID into its package-qualified resource name. For example,
    // when the share button is absent the message names homepage_share_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
