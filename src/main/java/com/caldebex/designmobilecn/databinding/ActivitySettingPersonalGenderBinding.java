/*
 * Binds the activity_setting_personal_gender layout: a female row and a male row, each with a
 * container, a label and a check image, plus the included toolbar. inflate creates the tree and
 * delegates to bind. bind resolves the six row views in order and then the toolbar, which it wraps
 * in a nested binding, and throws a NullPointerException naming the first id it cannot find. The
 * root is cast to LinearLayout, so the layout's top element must be one.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;

public final class ActivitySettingPersonalGenderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Check images for each option. This class only exposes them; showing or hiding them is up to
   * the caller.
   */
  @NonNull
  public final ImageView checkFemale;

  @NonNull
  public final ImageView checkMale;

  /**
   * Row containers, exposed as LinearLayout, so the layout must declare them with that type or the
   * assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final LinearLayout layoutFemale;

  @NonNull
  public final LinearLayout layoutMale;

  @NonNull
  public final TextView textFemale;

  @NonNull
  public final TextView textMale;

  @NonNull
  public final CommonTitleLayoutBinding toolBar;

  /**
   * Private, so instances are created only by bind after every lookup has succeeded.
   */
  private ActivitySettingPersonalGenderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView checkFemale, @NonNull ImageView checkMale,
      @NonNull LinearLayout layoutFemale, @NonNull LinearLayout layoutMale,
      @NonNull TextView textFemale, @NonNull TextView textMale,
      @NonNull CommonTitleLayoutBinding toolBar) {
    this.rootView = rootView;
    this.checkFemale = checkFemale;
    this.checkMale = checkMale;
    this.layoutFemale = layoutFemale;
    this.layoutMale = layoutMale;
    this.textFemale = textFemale;
    this.textMale = textMale;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingPersonalGenderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingPersonalGenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for layout params but never attached by the inflater, so the
    // root is added to the parent at most once, by the branch below.
    View root = inflater.inflate(R.layout.activity_setting_personal_gender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingPersonalGenderBinding bind(@NonNull View rootView) {
    // Each lookup records its id; the first missing view breaks out to the error below.
    int id;
    missingId: {
      // The female views are checked before the male ones. If both check images are missing, the
      // error names check_female.
      id = R.id.check_female;
      ImageView checkFemale = rootView.findViewById(id);
      if (checkFemale == null) {
        break missingId;
      }

      id = R.id.check_male;
      ImageView checkMale = rootView.findViewById(id);
      if (checkMale == null) {
        break missingId;
      }

      id = R.id.layout_female;
      LinearLayout layoutFemale = rootView.findViewById(id);
      if (layoutFemale == null) {
        break missingId;
      }

      id = R.id.layout_male;
      LinearLayout layoutMale = rootView.findViewById(id);
      if (layoutMale == null) {
        break missingId;
      }

      id = R.id.text_female;
      TextView textFemale = rootView.findViewById(id);
      if (textFemale == null) {
        break missingId;
      }

      id = R.id.text_male;
      TextView textMale = rootView.findViewById(id);
      if (textMale == null) {
        break missingId;
      }

      id = R.id.toolBar;
      View toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }
      // toolBar is an included layout. Its root view is wrapped in its own binding so that the
      // title views are reached through this field.
      CommonTitleLayoutBinding binding_toolBar = CommonTitleLayoutBinding.bind(toolBar);

      return new ActivitySettingPersonalGenderBinding((LinearLayout) rootView, checkFemale,
          checkMale, layoutFemale, layoutMale, textFemale, textMale, binding_toolBar);
    }
    // Converts the id of the first failed lookup into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
