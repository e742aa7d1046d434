/*
 * Binds the preference_layout_network_main layout: a LinearLayout root holding summary and title
 * text views and a widget frame, looked up by platform android.R ids. Inflation goes through the
 * inflate overloads into bind. bind either returns a holder whose three child fields are all
 * non-null or throws a NullPointerException naming the absent view.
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

public final class PreferenceLayoutNetworkMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FotorTextView summary;

  @NonNull
  public final FotorTextView title;

  @NonNull
  public final LinearLayout widgetFrame;

  private PreferenceLayoutNetworkMainBinding(@NonNull LinearLayout rootView,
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
  public static PreferenceLayoutNetworkMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceLayoutNetworkMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching lets the root take layout params from parent.
    // Attaching is then done explicitly below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.preference_layout_network_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferenceLayoutNetworkMainBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in summary, title, widget frame order, and the first miss breaks out with id
    // still set to that view. If both title and widget frame are absent, only title is reported.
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

      return new PreferenceLayoutNetworkMainBinding((LinearLayout) rootView, summary, title,
          widgetFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
