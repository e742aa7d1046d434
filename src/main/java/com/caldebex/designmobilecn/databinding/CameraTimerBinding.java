/*
 * Binds the camera_timer layout, holding a LinearLayout container, four TextViews and two
 * FotorTextButtons as typed fields. Both inflate overloads build the tree and pass it to bind,
 * which looks up the seven IDs in a fixed order and either returns the binding or throws with the
 * resource name of the first ID not found.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextButton;

public final class CameraTimerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout animLayout;

  @NonNull
  public final TextView num;

  @NonNull
  public final FotorTextButton plus;

  @NonNull
  public final TextView second;

  @NonNull
  public final FotorTextButton subtract;

  @NonNull
  public final TextView temp;

  @NonNull
  public final TextView txt;

  /**
   * The four TextView parameters, num, second, temp and txt, share a type, so swapping two in the
   * call from bind would compile; keep the order identical on both sides.
   */
  private CameraTimerBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout animLayout,
      @NonNull TextView num, @NonNull FotorTextButton plus, @NonNull TextView second,
      @NonNull FotorTextButton subtract, @NonNull TextView temp, @NonNull TextView txt) {
    this.rootView = rootView;
    this.animLayout = animLayout;
    this.num = num;
    this.plus = plus;
    this.second = second;
    this.subtract = subtract;
    this.temp = temp;
    this.txt = txt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraTimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams here; attaching, if requested, happens in the next
    // step, so the root is added once.
    View root = inflater.inflate(R.layout.camera_timer, parent, false);
    if (attachToParent) {
      // Passing true for attachToParent with a null parent fails at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraTimerBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Checks go in ID order from timer_anim_layout to timer_txt; with timer_plus and timer_txt
    // both absent, only timer_plus is reported.
    missingId: {
      id = R.id.timer_anim_layout;
      LinearLayout animLayout = rootView.findViewById(id);
      if (animLayout == null) {
        break missingId;
      }

      id = R.id.timer_num;
      TextView num = rootView.findViewById(id);
      if (num == null) {
        break missingId;
      }

      id = R.id.timer_plus;
      // If the view with this ID is not a FotorTextButton, the generic findViewById assignment
      // throws ClassCastException.
      FotorTextButton plus = rootView.findViewById(id);
      if (plus == null) {
        break missingId;
      }

      id = R.id.timer_second;
      TextView second = rootView.findViewById(id);
      if (second == null) {
        break missingId;
      }

      id = R.id.timer_subtract;
      FotorTextButton subtract = rootView.findViewById(id);
      if (subtract == null) {
        break missingId;
      }

      id = R.id.timer_temp;
      TextView temp = rootView.findViewById(id);
      if (temp == null) {
        break missingId;
      }

      id = R.id.timer_txt;
      TextView txt = rootView.findViewById(id);
      if (txt == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root passed to bind is a FrameLayout.
      return new CameraTimerBinding((FrameLayout) rootView, animLayout, num, plus, second, subtract,
          temp, txt);
    }
    // The message carries the readable resource name of the missing ID, such as
    // package:id/timer_plus, rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
