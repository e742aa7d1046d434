/*
 * Gives typed access to the summary and title text views and the widget frame inside
 * preference_layout_no_icon_main, whose root is a LinearLayout; there is no icon field. Views come
 * either from inflating through an inflate overload or from an existing tree passed to bind. bind
 * either returns a fully populated holder or throws.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class PreferenceLayoutNoIconMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FotorTextView summary;

  @NonNull
  public final FotorTextView title;

  @NonNull
  public final LinearLayout widgetFrame;

  private PreferenceLayoutNoIconMainBinding(@NonNull LinearLayout rootView,
      @NonNull FotorTextView summary, @NonNull FotorTextView title,
      @NonNull LinearLayout widgetFrame) {
    this.rootView = rootView;
    this.summary = summary;
    this.title = title;
    this.widgetFrame = widgetFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferenceLayoutNoIconMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceLayoutNoIconMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The single-argument inflate reaches here with a null parent and false, so the root gets no
    // parent layout params and stays detached.
    View root = inflater.inflate(R.layout.preference_layout_no_icon_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferenceLayoutNoIconMainBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every findViewById, so after a break it names the view that was
    // missing. The lines after the block turn it into a resource name for the exception message,
    // such as android:id/widget_frame when only the frame is absent.
    missingId: {
      id = android.R.id.summary;
      FotorTextView summary = rootView.findViewById(id);
      if (summary == null) {
        break missingId;
      }

      id = android.R.id.title;
      FotorTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = android.R.id.widget_frame;
      LinearLayout widgetFrame = rootView.findViewById(id);
      if (widgetFrame == null) {
        break missingId;
      }

      return new PreferenceLayoutNoIconMainBinding((LinearLayout) rootView, summary, title,
          widgetFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
