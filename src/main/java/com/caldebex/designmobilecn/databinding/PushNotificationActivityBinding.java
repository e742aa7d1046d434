/*
 * Binds push_notification_activity: a RelativeLayout root holding a close-button image, a content
 * LinearLayout, a card image view and a text button, each under an app id. Both inflate overloads
 * inflate this layout and return bind's result, and bind can also be given an existing tree. It
 * looks up the four views in order and builds the holder only when all of them are present.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.DynamicHeightCardImageView;
import com.caldebex.fotorsdk.widget.FotorTextButton;

public final class PushNotificationActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final DynamicHeightCardImageView imageView;

  @NonNull
  public final FotorTextButton setButton;

  private PushNotificationActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView closeButton, @NonNull LinearLayout content,
      @NonNull DynamicHeightCardImageView imageView, @NonNull FotorTextButton setButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.content = content;
    this.imageView = imageView;
    this.setButton = setButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PushNotificationActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PushNotificationActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, so parent only contributes layout params. The addView below
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.push_notification_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PushNotificationActivityBinding bind(@NonNull View rootView) {
    int id;
    // The close button is checked first and the set button last. id always holds the view
    // currently being searched, so a break leaves it on the missing one, for example now_set_btn
    // when only that view is absent.
    missingId: {
      id = R.id.notification_close_btn;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.notification_content;
      LinearLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.notification_image_view;
      DynamicHeightCardImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.now_set_btn;
      FotorTextButton setButton = rootView.findViewById(id);
      if (setButton == null) {
        break missingId;
      }

      // Field names do not match the ids one to one: setButton comes from now_set_btn and
      // imageView from notification_image_view.
      return new PushNotificationActivityBinding((RelativeLayout) rootView, closeButton, content,
          imageView, setButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
