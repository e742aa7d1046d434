/*
 * Binds one general page of the splash guide: a LinearLayout with a Lottie view, a title and a
 * body text. The inflate overloads produce the tree and delegate to bind. bind checks the three
 * children in a fixed order and throws on the first one that is absent, so a returned binding
 * always has all three fields set.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class SplashGuideItemGeneralLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView guideLottieView;

  @NonNull
  public final FotorTextView guideText;

  @NonNull
  public final FotorTextView guideTitle;

  private SplashGuideItemGeneralLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView guideLottieView, @NonNull FotorTextView guideText,
      @NonNull FotorTextView guideTitle) {
    this.rootView = rootView;
    this.guideLottieView = guideLottieView;
    this.guideText = guideText;
    this.guideTitle = guideTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashGuideItemGeneralLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashGuideItemGeneralLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The optional addView afterwards needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.splash_guide_item_general_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashGuideItemGeneralLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    missingId: {
      id = R.id.guide_lottie_view;
      LottieAnimationView guideLottieView = rootView.findViewById(id);
      if (guideLottieView == null) {
        break missingId;
      }

      // Lookups run lottie, then text, then title. When several are missing, only the first in
      // this order is reported; for example, missing text and title gives guide_text.
      id = R.id.guide_text;
      FotorTextView guideText = rootView.findViewById(id);
      if (guideText == null) {
        break missingId;
      }

      id = R.id.guide_title;
      FotorTextView guideTitle = rootView.findViewById(id);
      if (guideTitle == null) {
        break missingId;
      }

      return new SplashGuideItemGeneralLayoutBinding((LinearLayout) rootView, guideLottieView,
          guideText, guideTitle);
    }
    // getResourceName turns the integer ID held in id into its package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
