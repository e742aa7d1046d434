/*
 * Binds the splash screen: a FrameLayout root containing a Lottie animation, an ad image, an ad
 * container, a skip text and a bottom text. bind resolves the children by ID one by one and stops
 * at the first missing one, reporting its resource name in a NullPointerException. Otherwise every
 * view lands in a final field. The root is exposed twice, through getRoot() and through the frame
 * field.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class SplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final LottieAnimationView splashLottie;

  @NonNull
  public final ImageView splashAdDisplay;

  @NonNull
  public final LinearLayout splashAdLayout;

  @NonNull
  public final TextView splashAdSkip;

  @NonNull
  public final FotorTextView splashBotText;

  private SplashBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frame,
      @NonNull LottieAnimationView splashLottie, @NonNull ImageView splashAdDisplay,
      @NonNull LinearLayout splashAdLayout, @NonNull TextView splashAdSkip,
      @NonNull FotorTextView splashBotText) {
    this.rootView = rootView;
    this.frame = frame;
    this.splashLottie = splashLottie;
    this.splashAdDisplay = splashAdDisplay;
    this.splashAdLayout = splashAdLayout;
    this.splashAdSkip = splashAdSkip;
    this.splashBotText = splashBotText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params here. With attachToParent true, parent must be non-null
    // for addView.
    View root = inflater.inflate(R.layout.splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    missingId: {
      id = R.id.splash_ad_display;
      ImageView splashAdDisplay = rootView.findViewById(id);
      if (splashAdDisplay == null) {
        break missingId;
      }

      id = R.id.splash_ad_layout;
      LinearLayout splashAdLayout = rootView.findViewById(id);
      if (splashAdLayout == null) {
        break missingId;
      }

      id = R.id.splash_ad_skip;
      TextView splashAdSkip = rootView.findViewById(id);
      if (splashAdSkip == null) {
        break missingId;
      }

      id = R.id.splash_bot_text;
      FotorTextView splashBotText = rootView.findViewById(id);
      if (splashBotText == null) {
        break missingId;
      }

      // frame is the root itself, not a child, so no lookup is needed and this step cannot break
      // out of the block. A root of another type throws ClassCastException instead.
      FrameLayout frame = (FrameLayout) rootView;

      // The Lottie view is checked after the cast. So when only the animation is missing but the
      // root is not a FrameLayout, the cast fails first and the missing view is never reported.
      id = R.id.splash_lottie;
      LottieAnimationView splashLottie = rootView.findViewById(id);
      if (splashLottie == null) {
        break missingId;
      }

      // The first and second arguments are the same FrameLayout object.
      return new SplashBinding((FrameLayout) rootView, frame, splashLottie, splashAdDisplay,
          splashAdLayout, splashAdSkip, splashBotText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
