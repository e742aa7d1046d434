/*
 * Holds references to the icon image, summary and title text views and widget frame of
 * preference_text_layout, found under platform android.R ids inside a LinearLayout root. The
 * inflate overloads inflate that layout and delegate to bind, and bind can also be called directly
 * on an already inflated tree. It either returns a holder with all four views or throws.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class PreferenceTextLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final FotorTextView summary;

  @NonNull
  public final FotorTextView title;

  @NonNull
  public final LinearLayout widgetFrame;

  private PreferenceTextLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull FotorTextView summary, @NonNull FotorTextView title,
      @NonNull LinearLayout widgetFrame) {
    this.rootView = rootView;
    this.icon = icon;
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
  public static PreferenceTextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params derived from parent without attaching
    // it. The explicit addView then requires parent to be non-null.
    View root = inflater.inflate(R.layout.preference_text_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferenceTextLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Searching stops at the first view not found, in icon, summary, title, widget frame order. id
    // is set before each search so it identifies that view; for example, a layout without an icon
    // reports android:id/icon even if other views are missing too.
    missingId: {
      id = android.R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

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

      return new PreferenceTextLayoutBinding((LinearLayout) rootView, icon, summary, title,
          widgetFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
