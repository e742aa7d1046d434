/*
 * Wraps a LinearLayout root and the title text view of a preference category row. The title is
 * looked up by the platform id android.R.id.title rather than an app id. inflate builds the tree
 * and calls bind, which throws if the title is absent.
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

public final class PreferenceCategoryLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FotorTextView titleView;

  private PreferenceCategoryLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FotorTextView titleView) {
    this.rootView = rootView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferenceCategoryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root has no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceCategoryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the return value is the inflated root and not the parent.
    View root = inflater.inflate(R.layout.preference_category_layout, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferenceCategoryLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id comes from the framework resource table, so the layout must use @android:id/title.
      // If the view is missing, getResourceName yields "android:id/title" for the message.
      id = android.R.id.title;
      FotorTextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new PreferenceCategoryLayoutBinding((LinearLayout) rootView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
