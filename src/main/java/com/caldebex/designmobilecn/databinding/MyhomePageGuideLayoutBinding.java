/*
 * Binds the guide layout, whose LinearLayout root holds a tab button view and a FotorTextView
 * description, and exposes them as final fields. inflate produces the root and passes it to bind,
 * which resolves the children and throws a NullPointerException naming the first missing ID.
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

public final class MyhomePageGuideLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final FotorTextView guideDescription;

  @NonNull
  public final View tabButton;

  private MyhomePageGuideLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull View tabButton, @NonNull LinearLayout container,
      @NonNull FotorTextView guideDescription) {
    this.rootView = rootView;
    this.tabButton = tabButton;
    this.container = container;
    this.guideDescription = guideDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyhomePageGuideLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.myhome_page_guide_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyhomePageGuideLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyhomePageGuideLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.my_homepage_tab_btn;
      View tabButton = rootView.findViewById(id);
      if (tabButton == null) {
        break missingId;
      }

      // container is not looked up: it is the root itself, so container and getRoot() return the
      // same LinearLayout, and a root of another type fails this cast with a ClassCastException.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.myhome_page_guide_des;
      FotorTextView guideDescription = rootView.findViewById(id);
      if (guideDescription == null) {
        break missingId;
      }

      return new MyhomePageGuideLayoutBinding((LinearLayout) rootView, tabButton, container,
          guideDescription);
    }
    // For example, if myhome_page_guide_des is absent, id still holds that ID and the message ends
    // with its resource name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
