/*
 * Binds the activity_setting_personal_subject layout, exposing its clear image, edit field and
 * included toolbar as typed fields. inflate creates the view tree and passes it to bind. bind
 * resolves the three ids in a fixed order and throws a NullPointerException naming the first one
 * it cannot find, so returned instances always hold non-null views.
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

public final class ActivitySettingPersonalSubjectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView clear;

  @NonNull
  public final EditText editText;

  @NonNull
  public final CommonTitleLayoutBinding toolBar;

  /**
   * Private, so instances exist only after bind has found all three views.
   */
  private ActivitySettingPersonalSubjectBinding(@NonNull LinearLayout rootView,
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
  public static ActivitySettingPersonalSubjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingPersonalSubjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates the subject layout but reuses the ids clear and edit_text. The same code would
    // therefore bind any layout that declares those ids under a LinearLayout root.
    View root = inflater.inflate(R.layout.activity_setting_personal_subject, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Whether or not the root was attached, bind runs on the same root, so the returned binding's
    // getRoot is the view that was added.
    return bind(root);
  }

  @NonNull
  public static ActivitySettingPersonalSubjectBinding bind(@NonNull View rootView) {
    // Each lookup records its id; the first missing view breaks out to the error below.
    int id;
    missingId: {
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
      // The included toolbar is wrapped in its own binding, so callers reach its views through
      // toolBar and not through findViewById.
      CommonTitleLayoutBinding binding_toolBar = CommonTitleLayoutBinding.bind(toolBar);

      return new ActivitySettingPersonalSubjectBinding((LinearLayout) rootView, clear, editText,
          binding_toolBar);
    }
    // id still holds the lookup that broke out, which identifies the missing view in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
