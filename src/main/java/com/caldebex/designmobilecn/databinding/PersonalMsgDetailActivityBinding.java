/*
 * Binds the personal_msg_detail_activity layout: a RelativeLayout root with an email image, an
 * error text, a login text view and a personal_msg_panel RelativeLayout. inflate builds the tree
 * and passes it to bind. bind finds each of the four views by id in field order and throws with
 * the name of the first absent one, so a returned holder has all four.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class PersonalMsgDetailActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView emailImage;

  @NonNull
  public final FotorTextView errorText;

  @NonNull
  public final FotorTextView loginBtn;

  /**
   * Found by id under the root. Because findViewById also matches the view it is called on, this
   * is the root object itself only if the root carries the personal_msg_panel id.
   */
  @NonNull
  public final RelativeLayout personalMsgPanel;

  private PersonalMsgDetailActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView emailImage, @NonNull FotorTextView errorText,
      @NonNull FotorTextView loginBtn, @NonNull RelativeLayout personalMsgPanel) {
    this.rootView = rootView;
    this.emailImage = emailImage;
    this.errorText = errorText;
    this.loginBtn = loginBtn;
    this.personalMsgPanel = personalMsgPanel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalMsgDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalMsgDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachToParent true requires a non-null parent,
    // which then gets the root added.
    View root = inflater.inflate(R.layout.personal_msg_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalMsgDetailActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.emailImage;
      ImageView emailImage = rootView.findViewById(id);
      if (emailImage == null) {
        break missingId;
      }

      id = R.id.errorText;
      FotorTextView errorText = rootView.findViewById(id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.loginBtn;
      FotorTextView loginBtn = rootView.findViewById(id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.personal_msg_panel;
      RelativeLayout personalMsgPanel = rootView.findViewById(id);
      if (personalMsgPanel == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast, or ClassCastException is thrown after the
      // four lookups succeed.
      return new PersonalMsgDetailActivityBinding((RelativeLayout) rootView, emailImage, errorText,
          loginBtn, personalMsgPanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
