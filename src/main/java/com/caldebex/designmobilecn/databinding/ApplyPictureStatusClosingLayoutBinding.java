/*
 * Typed holder for apply_picture_status_closing_layout, a LinearLayout root with an ImageView, a
 * custom edit-text widget and a Toolbar. inflate creates the tree and passes it to bind. bind
 * checks the three ids in order and builds the holder only when all are found. Otherwise it throws
 * a NullPointerException built from the resource name of the missing id.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorEditText;

public final class ApplyPictureStatusClosingLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closingPic;

  /**
   * Typed as the custom edit-text class, so the view with id apply_closing_text must be that class
   * or a subclass. Any other type makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final FotorEditText closingText;

  @NonNull
  public final Toolbar toolbar;

  private ApplyPictureStatusClosingLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closingPic, @NonNull FotorEditText closingText,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.closingPic = closingPic;
    this.closingText = closingText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ApplyPictureStatusClosingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApplyPictureStatusClosingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated without attaching; the addView call below does the attaching and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.apply_picture_status_closing_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApplyPictureStatusClosingLayoutBinding bind(@NonNull View rootView) {
    int id;
    // On the first null lookup, control breaks out of this block and skips the remaining lookups.
    // id then still holds the failing id for the message.
    missingId: {
      id = R.id.apply_closing_pic;
      ImageView closingPic = rootView.findViewById(id);
      if (closingPic == null) {
        break missingId;
      }

      id = R.id.apply_closing_text;
      FotorEditText closingText = rootView.findViewById(id);
      if (closingText == null) {
        break missingId;
      }

      id = R.id.apply_closing_toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new ApplyPictureStatusClosingLayoutBinding((LinearLayout) rootView, closingPic,
          closingText, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
