/*
 * Inflates the home ad item layout, or wraps an existing one. It keeps typed references to its
 * FrameLayout root, a RoundedImageView icon, a FrameLayout container and a TextView. The inflate
 * overloads end in bind, which finds the three children in order and builds the binding.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemHomeAdBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final RoundedImageView adIcon;

  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final TextView adText;

  private ItemHomeAdBinding(@NonNull FrameLayout root, @NonNull RoundedImageView adIcon,
      @NonNull FrameLayout adLayout, @NonNull TextView adText) {
    this.root = root;
    this.adIcon = adIcon;
    this.adLayout = adLayout;
    this.adText = adText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemHomeAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build fitting layout params. Attaching is the separate step
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_home_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeAdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_ad_icon;
      RoundedImageView adIcon = rootView.findViewById(id);
      if (adIcon == null) {
        break missingId;
      }

      id = R.id.bottom_ad_layout;
      // This second FrameLayout is found by ID, while root is taken from rootView itself.
      FrameLayout adLayout = rootView.findViewById(id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.bottom_ad_text;
      TextView adText = rootView.findViewById(id);
      if (adText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout.
      return new ItemHomeAdBinding((FrameLayout) rootView, adIcon, adLayout, adText);
    }
    // For example, with bottom_ad_icon present but bottom_ad_layout absent, the break happens at
    // the second check and the message names bottom_ad_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
