/*
 * Binds the contest_imagepreview_collectors_item layout, a LinearLayout root holding an avatar
 * view and two text views. bind looks the children up in order (avatar, name, time) and stops at
 * the first one missing. It throws an exception with that view's resource name; otherwise it
 * builds the binding. The two inflate overloads inflate the root without attaching it, attach it
 * by hand if asked, and delegate to bind.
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
import com.caldebex.fotor.widget.UserRoleView;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class ContestImagepreviewCollectorsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A UserRoleView from the app's widget package; bind requires the
   * contest_imagepreview_collector_avatar id to resolve to one.
   */
  @NonNull
  public final UserRoleView avatar;

  @NonNull
  public final FotorTextView nameTextView;

  @NonNull
  public final FotorTextView timeTextView;

  /**
   * Private, so the only way to get an instance is through bind, which has checked all three
   * children first.
   */
  private ContestImagepreviewCollectorsItemBinding(@NonNull LinearLayout rootView,
      @NonNull UserRoleView avatar, @NonNull FotorTextView nameTextView,
      @NonNull FotorTextView timeTextView) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.nameTextView = nameTextView;
    this.timeTextView = timeTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContestImagepreviewCollectorsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContestImagepreviewCollectorsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the return value is the item root; attaching, if
    // requested, happens on the next lines.
    View root = inflater.inflate(R.layout.contest_imagepreview_collectors_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContestImagepreviewCollectorsItemBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id left in 'id'.
    int id;
    // Order matters for the message only: for example, if both the name and time views are
    // missing, id still holds contest_imagepreview_collector_name when the block breaks.
    missingId: {
      id = R.id.contest_imagepreview_collector_avatar;
      UserRoleView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.contest_imagepreview_collector_name;
      FotorTextView nameTextView = rootView.findViewById(id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.contest_imagepreview_collector_time;
      FotorTextView timeTextView = rootView.findViewById(id);
      if (timeTextView == null) {
        break missingId;
      }

      // The LinearLayout cast throws a ClassCastException if the root is some other type.
      return new ContestImagepreviewCollectorsItemBinding((LinearLayout) rootView, avatar,
          nameTextView, timeTextView);
    }
    // Runs only after a break; the successful path returns from inside the block before reaching
    // here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
