/*
 * Binds the activity_profession_setting layout: a LinearLayout root holding a FrameLayout
 * container and an included title bar. The title bar's root is found by the toolBar id and wrapped
 * in its own CommonTitleLayoutBinding. bind checks the container before the title bar and throws a
 * NullPointerException naming the first missing id. inflate builds the layout and passes its root
 * to bind.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;

public final class ActivityProfessionSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final FrameLayout professionContainer;

  /**
   * Holds the nested binding for the included title bar, not the toolBar view itself.
   */
  @NonNull
  public final CommonTitleLayoutBinding titleBar;

  private ActivityProfessionSettingBinding(@NonNull LinearLayout rootLayout,
      @NonNull FrameLayout professionContainer, @NonNull CommonTitleLayoutBinding titleBar) {
    this.rootLayout = rootLayout;
    this.professionContainer = professionContainer;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityProfessionSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfessionSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout's own root as the return value, which bind needs. The addView below
    // does any attaching, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_profession_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfessionSettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error below.
    int id;
    missingId: {
      id = R.id.act_profession_container;
      FrameLayout professionContainer = rootView.findViewById(id);
      if (professionContainer == null) {
        break missingId;
      }

      id = R.id.toolBar;
      // Looked up as a plain View because only its presence matters here. The nested bind is
      // called only after the view is found, so a missing toolBar is reported under this layout's
      // id.
      View toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }
      CommonTitleLayoutBinding titleBar = CommonTitleLayoutBinding.bind(toolBar);

      // The root is cast to LinearLayout only after both lookups pass.
      return new ActivityProfessionSettingBinding((LinearLayout) rootView, professionContainer,
          titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
