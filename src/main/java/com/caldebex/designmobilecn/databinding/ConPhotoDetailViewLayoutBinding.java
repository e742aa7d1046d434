/*
 * Holds direct references to the views of the con_photo_detail_view_layout resource, whose root is
 * a LinearLayout, so callers can avoid repeated lookups. Both inflate overloads inflate that
 * resource and pass the new root to bind. bind finds each required child by id in a fixed order
 * and gives all of them to the private constructor. An instance never changes after it is built
 * because every field is final, and getRoot returns the root it was built from. If a child is
 * missing, binding stops with a NullPointerException that names the first id not found.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.widget.CircleProgressAnimView;
import com.caldebex.fotor.widget.UserRoleView;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.caldebex.fotorsdk.widget.etsy.staggeredgrid.util.DynamicHeightImageView;

/**
 * Implements ViewBinding, so code that accepts any binding can reach this layout's root through
 * getRoot.
 */
public final class ConPhotoDetailViewLayoutBinding implements ViewBinding {
  /**
   * The root passed to bind. It is private and exposed only through getRoot, whose return type
   * narrows View to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is non-null once an instance exists, because bind refuses to construct one
   * when any lookup returns null.
   */
  @NonNull
  public final FrameLayout avatarContainer;

  @NonNull
  public final View circlePointOne;

  @NonNull
  public final View circlePointTwo;

  @NonNull
  public final ImageView commentBtn;

  @NonNull
  public final LinearLayout countAndStatusView;

  /**
   * Taken from favorite_anim_view. The pager item binding has a field with the same name, but it
   * reads a different id, favoriteAnimView.
   */
  @NonNull
  public final ImageView favoriteAnimView;

  @NonNull
  public final ImageView favoriteBtn;

  @NonNull
  public final FotorTextView fromAuthorView;

  @NonNull
  public final FotorTextView fullImageBtn;

  @NonNull
  public final ImageView joinSaleBtn;

  @NonNull
  public final FotorTextView photoCollectCount;

  @NonNull
  public final FotorTextView photoCommentCount;

  @NonNull
  public final DynamicHeightImageView photoImageView;

  @NonNull
  public final LinearLayout photoInfoContainer;

  @NonNull
  public final ImageView photoMoreBtn;

  @NonNull
  public final ImageView photoShareBtn;

  @NonNull
  public final FotorTextView photoStatus;

  @NonNull
  public final FotorTextView photoTimeView;

  @NonNull
  public final FotorTextView unfoldBtn;

  @NonNull
  public final UserRoleView userAvatarView;

  @NonNull
  public final CircleProgressAnimView userFollowAnim;

  @NonNull
  public final FotorTextView userFollowBtn;

  @NonNull
  public final FotorTextView userNameView;

  /**
   * Private, so bind is the only way to create an instance. It stores the references as given and
   * does no lookups or checks of its own.
   */
  private ConPhotoDetailViewLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout avatarContainer, @NonNull View circlePointOne, @NonNull View circlePointTwo,
      @NonNull ImageView commentBtn, @NonNull LinearLayout countAndStatusView,
      @NonNull ImageView favoriteAnimView, @NonNull ImageView favoriteBtn,
      @NonNull FotorTextView fromAuthorView, @NonNull FotorTextView fullImageBtn,
      @NonNull ImageView joinSaleBtn, @NonNull FotorTextView photoCollectCount,
      @NonNull FotorTextView photoCommentCount, @NonNull DynamicHeightImageView photoImageView,
      @NonNull LinearLayout photoInfoContainer, @NonNull ImageView photoMoreBtn,
      @NonNull ImageView photoShareBtn, @NonNull FotorTextView photoStatus,
      @NonNull FotorTextView photoTimeView, @NonNull FotorTextView unfoldBtn,
      @NonNull UserRoleView userAvatarView, @NonNull CircleProgressAnimView userFollowAnim,
      @NonNull FotorTextView userFollowBtn, @NonNull FotorTextView userNameView) {
    this.rootView = rootView;
    this.avatarContainer = avatarContainer;
    this.circlePointOne = circlePointOne;
    this.circlePointTwo = circlePointTwo;
    this.commentBtn = commentBtn;
    this.countAndStatusView = countAndStatusView;
    this.favoriteAnimView = favoriteAnimView;
    this.favoriteBtn = favoriteBtn;
    this.fromAuthorView = fromAuthorView;
    this.fullImageBtn = fullImageBtn;
    this.joinSaleBtn = joinSaleBtn;
    this.photoCollectCount = photoCollectCount;
    this.photoCommentCount = photoCommentCount;
    this.photoImageView = photoImageView;
    this.photoInfoContainer = photoInfoContainer;
    this.photoMoreBtn = photoMoreBtn;
    this.photoShareBtn = photoShareBtn;
    this.photoStatus = photoStatus;
    this.photoTimeView = photoTimeView;
    this.unfoldBtn = unfoldBtn;
    this.userAvatarView = userAvatarView;
    this.userFollowAnim = userFollowAnim;
    this.userFollowBtn = userFollowBtn;
    this.userNameView = userNameView;
  }

  /**
   * Returns the same LinearLayout on every call. The narrowed return type spares callers a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes have no container to resolve
   * against, and the returned root is left detached.
   */
  @NonNull
  public static ConPhotoDetailViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater build layout params from it, even though attachment is
   * handled separately below.
   */
  @NonNull
  public static ConPhotoDetailViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, so the root is attached by hand in the next step rather
    // than by the inflater.
    View root = inflater.inflate(R.layout.con_photo_detail_view_layout, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks 23 ids in a fixed order and stops at the first null. If both avatar_container and
   * user_name_view were absent, only avatar_container would be named. findViewById searches
   * rootView and its descendants, and each result is cast to its declared local type. A view of
   * another class therefore fails with ClassCastException instead of taking the null path.
   */
  @NonNull
  public static ConPhotoDetailViewLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Labeled block. Each break skips the constructor call and lands on the error path after the
    // block, with id still holding the lookup that failed.
    missingId: {
      id = R.id.avatar_container;
      FrameLayout avatarContainer = rootView.findViewById(id);
      if (avatarContainer == null) {
        break missingId;
      }

      id = R.id.circle_point_one;
      View circlePointOne = rootView.findViewById(id);
      if (circlePointOne == null) {
        break missingId;
      }

      id = R.id.circle_point_two;
      View circlePointTwo = rootView.findViewById(id);
      if (circlePointTwo == null) {
        break missingId;
      }

      id = R.id.comment_btn;
      ImageView commentBtn = rootView.findViewById(id);
      if (commentBtn == null) {
        break missingId;
      }

      id = R.id.count_and_status_view;
      LinearLayout countAndStatusView = rootView.findViewById(id);
      if (countAndStatusView == null) {
        break missingId;
      }

      id = R.id.favorite_anim_view;
      ImageView favoriteAnimView = rootView.findViewById(id);
      if (favoriteAnimView == null) {
        break missingId;
      }

      id = R.id.favorite_btn;
      ImageView favoriteBtn = rootView.findViewById(id);
      if (favoriteBtn == null) {
        break missingId;
      }

      id = R.id.from_author_view;
      FotorTextView fromAuthorView = rootView.findViewById(id);
      if (fromAuthorView == null) {
        break missingId;
      }

      id = R.id.full_image_btn;
      FotorTextView fullImageBtn = rootView.findViewById(id);
      if (fullImageBtn == null) {
        break missingId;
      }

      id = R.id.join_sale_btn;
      ImageView joinSaleBtn = rootView.findViewById(id);
      if (joinSaleBtn == null) {
        break missingId;
      }

      id = R.id.photo_collect_count;
      FotorTextView photoCollectCount = rootView.findViewById(id);
      if (photoCollectCount == null) {
        break missingId;
      }

      id = R.id.photo_comment_count;
      FotorTextView photoCommentCount = rootView.findViewById(id);
      if (photoCommentCount == null) {
        break missingId;
      }

      id = R.id.photo_image_view;
      DynamicHeightImageView photoImageView = rootView.findViewById(id);
      if (photoImageView == null) {
        break missingId;
      }

      id = R.id.photo_info_container;
      LinearLayout photoInfoContainer = rootView.findViewById(id);
      if (photoInfoContainer == null) {
        break missingId;
      }

      id = R.id.photo_more_btn;
      ImageView photoMoreBtn = rootView.findViewById(id);
      if (photoMoreBtn == null) {
        break missingId;
      }

      id = R.id.photo_share_btn;
      ImageView photoShareBtn = rootView.findViewById(id);
      if (photoShareBtn == null) {
        break missingId;
      }

      id = R.id.photo_status;
      FotorTextView photoStatus = rootView.findViewById(id);
      if (photoStatus == null) {
        break missingId;
      }

      id = R.id.photo_time_view;
      FotorTextView photoTimeView = rootView.findViewById(id);
      if (photoTimeView == null) {
        break missingId;
      }

      id = R.id.unfold_btn;
      FotorTextView unfoldBtn = rootView.findViewById(id);
      if (unfoldBtn == null) {
        break missingId;
      }

      id = R.id.user_avatar_view;
      UserRoleView userAvatarView = rootView.findViewById(id);
      if (userAvatarView == null) {
        break missingId;
      }

      id = R.id.user_follow_anim;
      CircleProgressAnimView userFollowAnim = rootView.findViewById(id);
      if (userFollowAnim == null) {
        break missingId;
      }

      id = R.id.user_follow_btn;
      FotorTextView userFollowBtn = rootView.findViewById(id);
      if (userFollowBtn == null) {
        break missingId;
      }

      id = R.id.user_name_view;
      FotorTextView userNameView = rootView.findViewById(id);
      if (userNameView == null) {
        break missingId;
      }

      // Reached only when all 23 lookups succeed. The cast requires rootView itself to be a
      // LinearLayout; otherwise it throws ClassCastException.
      return new ConPhotoDetailViewLayoutBinding((LinearLayout) rootView, avatarContainer,
          circlePointOne, circlePointTwo, commentBtn, countAndStatusView, favoriteAnimView,
          favoriteBtn, fromAuthorView, fullImageBtn, joinSaleBtn, photoCollectCount,
          photoCommentCount, photoImageView, photoInfoContainer, photoMoreBtn, photoShareBtn,
          photoStatus, photoTimeView, unfoldBtn, userAvatarView, userFollowAnim, userFollowBtn,
          userNameView);
    }
    // getResourceName turns the numeric id into its full package:type/entry name. For example, a
    // missing comment_btn is reported by its id/comment_btn entry rather than as a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type matches the null lookup that caused it. The message is the fixed prefix
    // followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
