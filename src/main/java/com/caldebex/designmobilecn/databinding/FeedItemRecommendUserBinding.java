/*
 * Binds the feed_item_recommend_user layout, a LinearLayout root holding seven views for one user
 * entry, including an avatar, its container, a circular animation view, fan count, follow button,
 * name and image row. inflate builds the tree with the parent's layout params, then bind looks
 * each view up in a fixed order and either returns a filled holder or throws for the first id it
 * cannot find. The holder's fields are final, so one instance stays tied to a single inflated
 * tree.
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
import com.caldebex.fotor.widget.CircleProgressAnimView;
import com.caldebex.fotor.widget.UserRoleView;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class FeedItemRecommendUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final UserRoleView recommendUserAvatar;

  @NonNull
  public final FrameLayout recommendUserAvatarContainer;

  @NonNull
  public final CircleProgressAnimView recommendUserCircleAnim;

  @NonNull
  public final FotorTextView recommendUserFans;

  @NonNull
  public final FotorTextView recommendUserFollowBtn;

  @NonNull
  public final FotorTextView recommendUsername;

  @NonNull
  public final LinearLayout userImageContainer;

  private FeedItemRecommendUserBinding(@NonNull LinearLayout rootView,
      @NonNull UserRoleView recommendUserAvatar,
      @NonNull FrameLayout recommendUserAvatarContainer,
      @NonNull CircleProgressAnimView recommendUserCircleAnim,
      @NonNull FotorTextView recommendUserFans, @NonNull FotorTextView recommendUserFollowBtn,
      @NonNull FotorTextView recommendUsername, @NonNull LinearLayout userImageContainer) {
    this.rootView = rootView;
    this.recommendUserAvatar = recommendUserAvatar;
    this.recommendUserAvatarContainer = recommendUserAvatarContainer;
    this.recommendUserCircleAnim = recommendUserCircleAnim;
    this.recommendUserFans = recommendUserFans;
    this.recommendUserFollowBtn = recommendUserFollowBtn;
    this.recommendUsername = recommendUsername;
    this.userImageContainer = userImageContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedItemRecommendUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedItemRecommendUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the inflated row itself; attaching to the parent is a
    // separate step just below.
    View root = inflater.inflate(R.layout.feed_item_recommend_user, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails here, so callers asking to attach must supply
      // a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedItemRecommendUserBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single exit for every miss: id always holds the last id tried,
    // which is the one that failed, because it is assigned before each findViewById.
    missingId: {
      id = R.id.recommend_user_avatar;
      UserRoleView recommendUserAvatar = rootView.findViewById(id);
      if (recommendUserAvatar == null) {
        break missingId;
      }

      id = R.id.recommend_user_avatar_container;
      FrameLayout recommendUserAvatarContainer = rootView.findViewById(id);
      if (recommendUserAvatarContainer == null) {
        break missingId;
      }

      // findViewById searches rootView and all its descendants, so these views can sit at any
      // depth, for example inside the avatar container.
      id = R.id.recommend_user_circle_anim;
      CircleProgressAnimView recommendUserCircleAnim = rootView.findViewById(id);
      if (recommendUserCircleAnim == null) {
        break missingId;
      }

      id = R.id.recommend_user_fans;
      FotorTextView recommendUserFans = rootView.findViewById(id);
      if (recommendUserFans == null) {
        break missingId;
      }

      id = R.id.recommend_user_follow_btn;
      FotorTextView recommendUserFollowBtn = rootView.findViewById(id);
      if (recommendUserFollowBtn == null) {
        break missingId;
      }

      id = R.id.recommend_username;
      FotorTextView recommendUsername = rootView.findViewById(id);
      if (recommendUsername == null) {
        break missingId;
      }

      id = R.id.user_image_container;
      LinearLayout userImageContainer = rootView.findViewById(id);
      if (userImageContainer == null) {
        break missingId;
      }

      // This line is reached only after all seven lookups succeed; the cast needs the layout root
      // to be a LinearLayout.
      return new FeedItemRecommendUserBinding((LinearLayout) rootView, recommendUserAvatar,
          recommendUserAvatarContainer, recommendUserCircleAnim, recommendUserFans,
          recommendUserFollowBtn, recommendUsername, userImageContainer);
    }
    // The full resource name of the failing id goes into the NullPointerException message, so a
    // layout that drops recommend_user_fans reports that exact name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
