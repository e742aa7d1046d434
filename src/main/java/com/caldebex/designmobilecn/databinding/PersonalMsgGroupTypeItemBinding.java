/*
 * Gives typed access to the icon, title and indicator views of the personal_msg_group_type_item
 * layout. Both inflate overloads hand the new root to bind, which finds the three ids in order and
 * throws on the first one missing.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class PersonalMsgGroupTypeItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView groupItemIcon;

  @NonNull
  public final FotorTextView groupItemTitle;

  @NonNull
  public final View personalMsgNewIndicator;

  private PersonalMsgGroupTypeItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView groupItemIcon, @NonNull FotorTextView groupItemTitle,
      @NonNull View personalMsgNewIndicator) {
    this.rootView = rootView;
    this.groupItemIcon = groupItemIcon;
    this.groupItemTitle = groupItemTitle;
    this.personalMsgNewIndicator = personalMsgNewIndicator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalMsgGroupTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalMsgGroupTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; attaching happens in the next step, after layout params
    // have been taken from parent.
    View root = inflater.inflate(R.layout.personal_msg_group_type_item, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalMsgGroupTypeItemBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the id of the first missing view.
    int id;
    missingId: {
      // Checked in this order, so if group_item_icon and personal_msg_new_indicator are both
      // absent, the error names group_item_icon.
      id = R.id.group_item_icon;
      ImageView groupItemIcon = rootView.findViewById(id);
      if (groupItemIcon == null) {
        break missingId;
      }

      id = R.id.group_item_title;
      FotorTextView groupItemTitle = rootView.findViewById(id);
      if (groupItemTitle == null) {
        break missingId;
      }

      id = R.id.personal_msg_new_indicator;
      View personalMsgNewIndicator = rootView.findViewById(id);
      if (personalMsgNewIndicator == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root element is not a FrameLayout.
      return new PersonalMsgGroupTypeItemBinding((FrameLayout) rootView, groupItemIcon,
          groupItemTitle, personalMsgNewIndicator);
    }
    // id is the first id whose lookup returned null; its resource name becomes the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
