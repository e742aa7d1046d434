/*
 * Gives typed access to the views of the photographer_honor_wall_activity layout: an avatar,
 * nickname and description texts, a ViewPager, and two RelativeLayout containers. Both inflate
 * overloads pass the new root to bind, which looks up eight ids in a fixed order. The first id not
 * found ends the lookup with a NullPointerException naming it; otherwise every reference is stored
 * once and read through the public fields.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.widget.AvatarImageView;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class PhotographerHonorWallActivityBinding implements ViewBinding {
  /**
   * Top-level view; bind requires it to be a FrameLayout even though several children are
   * RelativeLayouts.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AvatarImageView avatarView;

  @NonNull
  public final FotorTextView contributorBtn;

  @NonNull
  public final FotorTextView contributorLastPicture;

  /**
   * A ViewPager from androidx.viewpager; content is supplied by callers, since this holder only
   * stores the reference.
   */
  @NonNull
  public final ViewPager contributorViewpager;

  @NonNull
  public final FotorTextView contributorWorksDes;

  @NonNull
  public final RelativeLayout honorWallContainer;

  @NonNull
  public final RelativeLayout latestPictureContainer;

  @NonNull
  public final FotorTextView nickNameView;

  private PhotographerHonorWallActivityBinding(@NonNull FrameLayout rootView,
      @NonNull AvatarImageView avatarView, @NonNull FotorTextView contributorBtn,
      @NonNull FotorTextView contributorLastPicture, @NonNull ViewPager contributorViewpager,
      @NonNull FotorTextView contributorWorksDes, @NonNull RelativeLayout honorWallContainer,
      @NonNull RelativeLayout latestPictureContainer, @NonNull FotorTextView nickNameView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.contributorBtn = contributorBtn;
    this.contributorLastPicture = contributorLastPicture;
    this.contributorViewpager = contributorViewpager;
    this.contributorWorksDes = contributorWorksDes;
    this.honorWallContainer = honorWallContainer;
    this.latestPictureContainer = latestPictureContainer;
    this.nickNameView = nickNameView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotographerHonorWallActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotographerHonorWallActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the root returned by inflate is the layout's own root and
    // can be passed to bind.
    View root = inflater.inflate(R.layout.photographer_honor_wall_activity, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true and a null parent fails at this addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotographerHonorWallActivityBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the id of the first missing view.
    int id;
    missingId: {
      // Eight lookups run in this order and stop at the first miss. For example, if
      // contributor_viewpager and nickName_view are both absent, only contributor_viewpager is
      // reported.
      id = R.id.avatar_view;
      AvatarImageView avatarView = rootView.findViewById(id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.contributor_btn;
      FotorTextView contributorBtn = rootView.findViewById(id);
      if (contributorBtn == null) {
        break missingId;
      }

      // contributorBtn and contributorLastPicture are both text views, so either id may point at a
      // FotorTextView but not at a different view type.
      id = R.id.contributor_last_picture;
      FotorTextView contributorLastPicture = rootView.findViewById(id);
      if (contributorLastPicture == null) {
        break missingId;
      }

      id = R.id.contributor_viewpager;
      ViewPager contributorViewpager = rootView.findViewById(id);
      if (contributorViewpager == null) {
        break missingId;
      }

      id = R.id.contributor_works_des;
      FotorTextView contributorWorksDes = rootView.findViewById(id);
      if (contributorWorksDes == null) {
        break missingId;
      }

      id = R.id.honor_wall_container;
      RelativeLayout honorWallContainer = rootView.findViewById(id);
      if (honorWallContainer == null) {
        break missingId;
      }

      id = R.id.latest_picture_container;
      RelativeLayout latestPictureContainer = rootView.findViewById(id);
      if (latestPictureContainer == null) {
        break missingId;
      }

      // The id keeps its mixed case, nickName_view, and the lookup must use it exactly as written.
      id = R.id.nickName_view;
      FotorTextView nickNameView = rootView.findViewById(id);
      if (nickNameView == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the cast throws ClassCastException if the
      // root element is not a FrameLayout.
      return new PhotographerHonorWallActivityBinding((FrameLayout) rootView, avatarView,
          contributorBtn, contributorLastPicture, contributorViewpager, contributorWorksDes,
          honorWallContainer, latestPictureContainer, nickNameView);
    }
    // id still holds the id whose lookup returned null; getResourceName turns it into the
    // package:type/name text of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
