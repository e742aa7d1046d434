/*
 * Binds the contest_imagepreview_fans_list_item layout, a RelativeLayout root holding an arrow
 * image, an avatar and two text views. Both inflate overloads create the root without attaching
 * it, add it to the parent only when asked, and hand it to bind. bind finds the four children in
 * order and throws an exception naming the first one it cannot find.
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
import com.caldebex.fotor.widget.AvatarImageView;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class ContestImagepreviewFansListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A plain platform ImageView, unlike the other three children, which use the app's own widget
   * classes.
   */
  @NonNull
  public final ImageView arrowImageView;

  @NonNull
  public final AvatarImageView avatar;

  @NonNull
  public final FotorTextView nicknameTextView;

  @NonNull
  public final FotorTextView timeTextView;

  /**
   * Reached only from bind once the arrow, avatar, nickname and time views have all been found.
   */
  private ContestImagepreviewFansListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView arrowImageView, @NonNull AvatarImageView avatar,
      @NonNull FotorTextView nicknameTextView, @NonNull FotorTextView timeTextView) {
    this.rootView = rootView;
    this.arrowImageView = arrowImageView;
    this.avatar = avatar;
    this.nicknameTextView = nicknameTextView;
    this.timeTextView = timeTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContestImagepreviewFansListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContestImagepreviewFansListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the returned view is the row itself rather than
    // the parent.
    View root = inflater.inflate(R.layout.contest_imagepreview_fans_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContestImagepreviewFansListItemBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id left in 'id'.
    int id;
    // Checked in the order arrow, avatar, nickname, time. For example, a row missing only the time
    // view still has the first three found before id is left at
    // contest_imagepreview_fans_list_time.
    missingId: {
      id = R.id.contest_imagepreview_fans_list_arrow;
      ImageView arrowImageView = rootView.findViewById(id);
      if (arrowImageView == null) {
        break missingId;
      }

      id = R.id.contest_imagepreview_fans_list_avatar;
      AvatarImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.contest_imagepreview_fans_list_nickname;
      FotorTextView nicknameTextView = rootView.findViewById(id);
      if (nicknameTextView == null) {
        break missingId;
      }

      id = R.id.contest_imagepreview_fans_list_time;
      FotorTextView timeTextView = rootView.findViewById(id);
      if (timeTextView == null) {
        break missingId;
      }

      // The RelativeLayout cast throws a ClassCastException if the row's root is another layout
      // type.
      return new ContestImagepreviewFansListItemBinding((RelativeLayout) rootView, arrowImageView,
          avatar, nicknameTextView, timeTextView);
    }
    // Runs only after a break, when id names the first view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
