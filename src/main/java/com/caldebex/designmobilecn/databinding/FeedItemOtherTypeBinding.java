/*
 * Turns the feed_item_other_type layout into a holder of typed view references. Either inflate
 * overload builds the view tree and passes its root to bind, which finds five views by id and
 * stores them with the FrameLayout root in final fields. Callers read the public fields after
 * that, and getRoot hands back the same root view that bind received.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.widget.UserRoleView;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class FeedItemOtherTypeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final UserRoleView feedItemAvatar;

  @NonNull
  public final FrameLayout feedItemAvatarLayout;

  @NonNull
  public final FotorTextView feedItemTime;

  @NonNull
  public final FotorTextView mFeedOtherTypeDes;

  @NonNull
  public final LinearLayout mImageContainer;

  private FeedItemOtherTypeBinding(@NonNull FrameLayout rootView,
      @NonNull UserRoleView feedItemAvatar, @NonNull FrameLayout feedItemAvatarLayout,
      @NonNull FotorTextView feedItemTime, @NonNull FotorTextView mFeedOtherTypeDes,
      @NonNull LinearLayout mImageContainer) {
    this.rootView = rootView;
    this.feedItemAvatar = feedItemAvatar;
    this.feedItemAvatarLayout = feedItemAvatarLayout;
    this.feedItemTime = feedItemTime;
    this.mFeedOtherTypeDes = mFeedOtherTypeDes;
    this.mImageContainer = mImageContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedItemOtherTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedItemOtherTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only lends its layout params and
    // the call returns the inflated view itself rather than the parent.
    View root = inflater.inflate(R.layout.feed_item_other_type, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; a null parent with true throws
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedItemOtherTypeBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id before searching, so breaking out of this labeled block leaves id
    // set to the first view not found; later lookups are skipped.
    missingId: {
      id = R.id.feed_item_avatar;
      UserRoleView feedItemAvatar = rootView.findViewById(id);
      if (feedItemAvatar == null) {
        break missingId;
      }

      id = R.id.feed_item_avatar_layout;
      FrameLayout feedItemAvatarLayout = rootView.findViewById(id);
      if (feedItemAvatarLayout == null) {
        break missingId;
      }

      id = R.id.feed_item_time;
      FotorTextView feedItemTime = rootView.findViewById(id);
      if (feedItemTime == null) {
        break missingId;
      }

      id = R.id.feed_other_type_des;
      FotorTextView mFeedOtherTypeDes = rootView.findViewById(id);
      if (mFeedOtherTypeDes == null) {
        break missingId;
      }

      id = R.id.multiple_image_container;
      LinearLayout mImageContainer = rootView.findViewById(id);
      if (mImageContainer == null) {
        break missingId;
      }

      // The layout's root must be a FrameLayout, otherwise this cast throws ClassCastException.
      return new FeedItemOtherTypeBinding((FrameLayout) rootView, feedItemAvatar,
          feedItemAvatarLayout, feedItemTime, mFeedOtherTypeDes, mImageContainer);
    }
    // getResourceName turns the failing int id into its full name, such as
    // package:id/feed_item_time, so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
