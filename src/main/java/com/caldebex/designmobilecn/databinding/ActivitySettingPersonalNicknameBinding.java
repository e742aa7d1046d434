/*
 * Binds the activity_setting_personal_nickname layout: an edit field, a clear image and the
 * included toolbar. inflate builds the tree, attaches it only when asked and calls bind. bind
 * checks clear, edit_text and toolBar in that order and throws a NullPointerException naming the
 * first id that is missing.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;

public final class ActivitySettingPersonalNicknameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Image bound from the id clear. This class only exposes it; nothing here connects it to
   * editText.
   */
  @NonNull
  public final ImageView clear;

  @NonNull
  public final EditText editText;

  @NonNull
  public final CommonTitleLayoutBinding toolBar;

  /**
   * Private, so only bind, after its null checks, creates instances.
   */
  private ActivitySettingPersonalNicknameBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView clear, @NonNull EditText editText,
      @NonNull CommonTitleLayoutBinding toolBar) {
    this.rootView = rootView;
    this.clear = clear;
    this.editText = editText;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingPersonalNicknameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingPersonalNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag leaves attachment to the branch below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_setting_personal_nickname, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingPersonalNicknameBinding bind(@NonNull View rootView) {
    // Each lookup records its id; the first missing view breaks out to the error below.
    int id;
    missingId: {
      // If clear and edit_text are both missing, the error names clear, because it is checked
      // first.
      id = R.id.clear;
      ImageView clear = rootView.findViewById(id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.edit_text;
      EditText editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.toolBar;
      View toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }
      CommonTitleLayoutBinding binding_toolBar = CommonTitleLayoutBinding.bind(toolBar);

      // Casts the root to LinearLayout, so a layout with another root type fails here with a
      // ClassCastException.
      return new ActivitySettingPersonalNicknameBinding((LinearLayout) rootView, clear, editText,
          binding_toolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
