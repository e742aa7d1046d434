/*
 * Binds the views of the activity_portrait_right_share layout, whose root is a ScrollView holding
 * an image, two buttons and two text views. Both inflate overloads end in bind. bind looks each id
 * up from the root in a fixed order and stops at the first one it cannot find, reporting that id
 * by its resource name. The binding holds final references into one inflated tree, so inflating
 * again gives a separate binding with its own views.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextButton;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class ActivityPortraitRightShareBinding implements ViewBinding {
  /**
   * Read through getRoot. bind casts the root it is given to ScrollView only after all five
   * lookups succeed, so a root of another type throws ClassCastException rather than the
   * missing-view error.
   */
  @NonNull
  private final ScrollView rootScrollView;

  @NonNull
  public final ImageView successIcon;

  @NonNull
  public final FotorTextButton sendModelButton;

  @NonNull
  public final FotorTextButton sendSelfButton;

  @NonNull
  public final FotorTextView hintText;

  @NonNull
  public final FotorTextView numberText;

  private ActivityPortraitRightShareBinding(@NonNull ScrollView rootScrollView,
      @NonNull ImageView successIcon, @NonNull FotorTextButton sendModelButton,
      @NonNull FotorTextButton sendSelfButton, @NonNull FotorTextView hintText,
      @NonNull FotorTextView numberText) {
    this.rootScrollView = rootScrollView;
    this.successIcon = successIcon;
    this.sendModelButton = sendModelButton;
    this.sendSelfButton = sendSelfButton;
    this.hintText = hintText;
    this.numberText = numberText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootScrollView;
  }

  @NonNull
  public static ActivityPortraitRightShareBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPortraitRightShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the inflated root itself, and that root is what
    // bind expects. The parent only supplies layout params here, and addView attaches it by hand.
    // A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_portrait_right_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPortraitRightShareBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error below.
    int id;
    // findViewById searches the root and every descendant, so these views may sit at any depth.
    // The order of the checks decides which id is reported when several are missing: with tv_hint
    // and tv_number both absent, only tv_hint is named, because the block is left at the first
    // miss.
    missingId: {
      id = R.id.iv_success;
      ImageView successIcon = rootView.findViewById(id);
      if (successIcon == null) {
        break missingId;
      }

      id = R.id.release_send_model_btn;
      FotorTextButton sendModelButton = rootView.findViewById(id);
      if (sendModelButton == null) {
        break missingId;
      }

      id = R.id.release_send_self_btn;
      FotorTextButton sendSelfButton = rootView.findViewById(id);
      if (sendSelfButton == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      FotorTextView hintText = rootView.findViewById(id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.tv_number;
      FotorTextView numberText = rootView.findViewById(id);
      if (numberText == null) {
        break missingId;
      }

      return new ActivityPortraitRightShareBinding((ScrollView) rootView, successIcon,
          sendModelButton, sendSelfButton, hintText, numberText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the full resource name, which has the form
    // package:id/entry, for example ending in id/iv_success when the icon is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
