/*
 * Binds the account_portrait_crop_main layout: a FrameLayout root with an apply button, a back
 * button and a FotorCropImageView. Inflation always runs through bind, which resolves the three
 * children in that order and builds the binding only if all of them exist. Callers then reach the
 * widgets through the public final fields.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorCropImageView;
import com.caldebex.fotorsdk.widget.FotorImageButton;

public final class AccountPortraitCropMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FotorImageButton portraitCropApply;

  @NonNull
  public final FotorImageButton portraitCropBack;

  @NonNull
  public final FotorCropImageView portraitCropImageview;

  private AccountPortraitCropMainBinding(@NonNull FrameLayout rootView,
      @NonNull FotorImageButton portraitCropApply, @NonNull FotorImageButton portraitCropBack,
      @NonNull FotorCropImageView portraitCropImageview) {
    this.rootView = rootView;
    this.portraitCropApply = portraitCropApply;
    this.portraitCropBack = portraitCropBack;
    this.portraitCropImageview = portraitCropImageview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountPortraitCropMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountPortraitCropMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. Attaching is done by addView below when requested, and then
    // parent must not be null.
    View root = inflater.inflate(R.layout.account_portrait_crop_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountPortraitCropMainBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be reported by name.
    int id;
    // Lookup order decides which ID is reported: if both buttons were missing, the error names
    // portrait_crop_apply, since it is checked first.
    missingId: {
      id = R.id.portrait_crop_apply;
      FotorImageButton portraitCropApply = rootView.findViewById(id);
      if (portraitCropApply == null) {
        break missingId;
      }

      id = R.id.portrait_crop_back;
      FotorImageButton portraitCropBack = rootView.findViewById(id);
      if (portraitCropBack == null) {
        break missingId;
      }

      id = R.id.portrait_crop_imageview;
      FotorCropImageView portraitCropImageview = rootView.findViewById(id);
      if (portraitCropImageview == null) {
        break missingId;
      }

      // Requires a FrameLayout root; any other root type fails this cast with ClassCastException.
      return new AccountPortraitCropMainBinding((FrameLayout) rootView, portraitCropApply,
          portraitCropBack, portraitCropImageview);
    }
    // Reached only through a break. id still holds the ID of the view whose lookup returned null,
    // and getResourceName turns it into its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
