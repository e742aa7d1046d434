/*
 * Holds references to the views of the con_photo_detail_view_pager_item resource, whose root is a
 * FrameLayout. The inflate overloads inflate that resource and pass its root to bind. bind looks
 * up 41 views by id in a fixed order and wraps the included tag-edit section in its own
 * PhotoDetailTagEditLayoutBinding. It then hands everything to the private constructor. Many field
 * names differ from the ids they come from, so bind is where the mapping can be read. An id that
 * yields no view ends binding with a NullPointerException naming that id.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.widget.AvatarImageView;
import com.caldebex.fotor.widget.UnAutoMovedScrollView;
import com.caldebex.fotorsdk.app.FotorProgressBar;
import com.caldebex.fotorsdk.widget.FotorImageView;
import com.caldebex.fotorsdk.widget.FotorTextButton;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.google.android.flexbox.FlexboxLayout;

/**
 * Implements ViewBinding. Fields are assigned once by the constructor and never change.
 */
public final class ConPhotoDetailViewPagerItemBinding implements ViewBinding {
  /**
   * The FrameLayout passed to bind. It is private and returned by getRoot. It is a different view
   * from mainLayout and from scrollRoot.
   */
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final FotorTextView btnViewPhoto;

  /**
   * Taken from contest_imagepreview_bottom_layout. The id has no separator between image and
   * preview, unlike the field name.
   */
  @NonNull
  public final LinearLayout contestImagePreviewBottomLayout;

  @NonNull
  public final FotorTextView editPortraitBtn;

  @NonNull
  public final LinearLayout fansLayout;

  @NonNull
  public final LinearLayout fansListLayout;

  /**
   * Taken from the id favoriteAnimView, not from favorite_anim_view as in the other binding, so
   * the two classes reach different ids.
   */
  @NonNull
  public final ImageView favoriteAnimView;

  /**
   * Taken from fbl_contest_container. It is a FlexboxLayout from the flexbox library, so its
   * children wrap onto further lines as needed.
   */
  @NonNull
  public final FlexboxLayout flexContestContainer;

  @NonNull
  public final FrameLayout flBottomInfo;

  /**
   * Not a plain view but a nested binding built over the view at flTagLayout. Children of that
   * included section are reached through that binding object rather than through fields of this
   * class.
   */
  @NonNull
  public final PhotoDetailTagEditLayoutBinding tagEditLayout;

  /**
   * Taken from focabFavorite, and the next three fields come from ivAvatar, ivDown and ivPhoto in
   * turn.
   */
  @NonNull
  public final ImageView favoriteFab;

  @NonNull
  public final AvatarImageView avatarImageView;

  @NonNull
  public final ImageView downloadBtn;

  @NonNull
  public final FotorImageView photoImage;

  @NonNull
  public final LinearLayout failedReasonLayout;

  @NonNull
  public final FrameLayout userAvatarContainer;

  /**
   * Taken from llBottom. The layout fields that follow map ll_contest, llFavoriteInfo,
   * ll_image_info, ll_image_name_info, ll_location, llNameAndTime and llUserInfo in the same
   * order.
   */
  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final LinearLayout contestLayout;

  @NonNull
  public final LinearLayout favoriteInfoLayout;

  @NonNull
  public final LinearLayout imageInfoLayout;

  @NonNull
  public final LinearLayout imageNameInfoLayout;

  @NonNull
  public final LinearLayout locationLayout;

  @NonNull
  public final LinearLayout nameAndTimeLayout;

  @NonNull
  public final RelativeLayout userInfoLayout;

  /**
   * Taken from mMainLayout. It is a child FrameLayout found by id, not the root returned by
   * getRoot.
   */
  @NonNull
  public final FrameLayout mainLayout;

  /**
   * Taken from pbLoading.
   */
  @NonNull
  public final FotorProgressBar loadingBar;

  @NonNull
  public final FotorTextView photoId;

  @NonNull
  public final FrameLayout photoParent;

  @NonNull
  public final LinearLayout photoPortraitStatusContainer;

  @NonNull
  public final FotorTextView photoStatus;

  @NonNull
  public final FotorTextView portraitStatus;

  @NonNull
  public final RelativeLayout portraitStatusContainer;

  /**
   * Taken from svRoot. Despite the field name, it is a descendant of the binding root, not the
   * root itself.
   */
  @NonNull
  public final UnAutoMovedScrollView scrollRoot;

  /**
   * Taken from tvCollectionCount. The text fields below come from tvDesc, tvFansMore,
   * tv_image_desc, tv_image_location, tv_image_title, tv_photo_failed_reason, tvUploadTime and
   * tvUserName in that order.
   */
  @NonNull
  public final FotorTextView collectionCount;

  @NonNull
  public final FotorTextView descText;

  @NonNull
  public final FotorTextButton fansMoreBtn;

  @NonNull
  public final FotorTextView imageDescText;

  @NonNull
  public final FotorTextView imageLocationText;

  @NonNull
  public final FotorTextView imageTitleText;

  @NonNull
  public final FotorTextView photoFailedReasonText;

  @NonNull
  public final FotorTextView uploadTimeText;

  @NonNull
  public final FotorTextView userNameText;

  /**
   * Private, so bind is the only way to create an instance. The parameter order matches the lookup
   * order in bind, and the call at the end of bind must keep to it.
   */
  private ConPhotoDetailViewPagerItemBinding(@NonNull FrameLayout root,
      @NonNull FotorTextView btnViewPhoto,
      @NonNull LinearLayout contestImagePreviewBottomLayout,
      @NonNull FotorTextView editPortraitBtn, @NonNull LinearLayout fansLayout,
      @NonNull LinearLayout fansListLayout, @NonNull ImageView favoriteAnimView,
      @NonNull FlexboxLayout flexContestContainer, @NonNull FrameLayout flBottomInfo,
      @NonNull PhotoDetailTagEditLayoutBinding tagEditLayout, @NonNull ImageView favoriteFab,
      @NonNull AvatarImageView avatarImageView, @NonNull ImageView downloadBtn,
      @NonNull FotorImageView photoImage, @NonNull LinearLayout failedReasonLayout,
      @NonNull FrameLayout userAvatarContainer, @NonNull LinearLayout bottomLayout,
      @NonNull LinearLayout contestLayout, @NonNull LinearLayout favoriteInfoLayout,
      @NonNull LinearLayout imageInfoLayout, @NonNull LinearLayout imageNameInfoLayout,
      @NonNull LinearLayout locationLayout, @NonNull LinearLayout nameAndTimeLayout,
      @NonNull RelativeLayout userInfoLayout, @NonNull FrameLayout mainLayout,
      @NonNull FotorProgressBar loadingBar, @NonNull FotorTextView photoId,
      @NonNull FrameLayout photoParent, @NonNull LinearLayout photoPortraitStatusContainer,
      @NonNull FotorTextView photoStatus, @NonNull FotorTextView portraitStatus,
      @NonNull RelativeLayout portraitStatusContainer, @NonNull UnAutoMovedScrollView scrollRoot,
      @NonNull FotorTextView collectionCount, @NonNull FotorTextView descText,
      @NonNull FotorTextButton fansMoreBtn, @NonNull FotorTextView imageDescText,
      @NonNull FotorTextView imageLocationText, @NonNull FotorTextView imageTitleText,
      @NonNull FotorTextView photoFailedReasonText, @NonNull FotorTextView uploadTimeText,
      @NonNull FotorTextView userNameText) {
    this.root = root;
    this.btnViewPhoto = btnViewPhoto;
    this.contestImagePreviewBottomLayout = contestImagePreviewBottomLayout;
    this.editPortraitBtn = editPortraitBtn;
    this.fansLayout = fansLayout;
    this.fansListLayout = fansListLayout;
    this.favoriteAnimView = favoriteAnimView;
    this.flexContestContainer = flexContestContainer;
    this.flBottomInfo = flBottomInfo;
    this.tagEditLayout = tagEditLayout;
    this.favoriteFab = favoriteFab;
    this.avatarImageView = avatarImageView;
    this.downloadBtn = downloadBtn;
    this.photoImage = photoImage;
    this.failedReasonLayout = failedReasonLayout;
    this.userAvatarContainer = userAvatarContainer;
    this.bottomLayout = bottomLayout;
    this.contestLayout = contestLayout;
    this.favoriteInfoLayout = favoriteInfoLayout;
    this.imageInfoLayout = imageInfoLayout;
    this.imageNameInfoLayout = imageNameInfoLayout;
    this.locationLayout = locationLayout;
    this.nameAndTimeLayout = nameAndTimeLayout;
    this.userInfoLayout = userInfoLayout;
    this.mainLayout = mainLayout;
    this.loadingBar = loadingBar;
    this.photoId = photoId;
    this.photoParent = photoParent;
    this.photoPortraitStatusContainer = photoPortraitStatusContainer;
    this.photoStatus = photoStatus;
    this.portraitStatus = portraitStatus;
    this.portraitStatusContainer = portraitStatusContainer;
    this.scrollRoot = scrollRoot;
    this.collectionCount = collectionCount;
    this.descText = descText;
    this.fansMoreBtn = fansMoreBtn;
    this.imageDescText = imageDescText;
    this.imageLocationText = imageLocationText;
    this.imageTitleText = imageTitleText;
    this.photoFailedReasonText = photoFailedReasonText;
    this.uploadTimeText = uploadTimeText;
    this.userNameText = userNameText;
  }

  /**
   * Returns the FrameLayout root on every call, typed so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * Inflates with a null parent, so the root stays detached and its layout_ attributes are not
   * resolved against any container.
   */
  @NonNull
  public static ConPhotoDetailViewPagerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach. When attachToParent is true, parent must be
   * non-null, because addView is then called on it directly.
   */
  @NonNull
  public static ConPhotoDetailViewPagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here lets the inflater build layout params for the root, while attaching is
    // left to the next step.
    View root = inflater.inflate(R.layout.con_photo_detail_view_pager_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up all 41 ids in a fixed order, as in the other binding. A missing view ends the walk,
   * so only the first absent id is reported. findViewById searches rootView and all its
   * descendants. Its result is cast to each local's declared type, so a view of the wrong class
   * throws ClassCastException at assignment rather than being treated as missing.
   */
  @NonNull
  public static ConPhotoDetailViewPagerItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Labeled block. Any break skips the constructor call and continues after the block, where id
    // still holds the lookup that returned null.
    missingId: {
      id = R.id.btn_view_photo;
      FotorTextView btnViewPhoto = rootView.findViewById(id);
      if (btnViewPhoto == null) {
        break missingId;
      }

      id = R.id.contest_imagepreview_bottom_layout;
      LinearLayout contestImagePreviewBottomLayout = rootView.findViewById(id);
      if (contestImagePreviewBottomLayout == null) {
        break missingId;
      }

      id = R.id.edit_portrait_btn;
      FotorTextView editPortraitBtn = rootView.findViewById(id);
      if (editPortraitBtn == null) {
        break missingId;
      }

      id = R.id.fansLayout;
      LinearLayout fansLayout = rootView.findViewById(id);
      if (fansLayout == null) {
        break missingId;
      }

      id = R.id.fansListLayout;
      LinearLayout fansListLayout = rootView.findViewById(id);
      if (fansListLayout == null) {
        break missingId;
      }

      id = R.id.favoriteAnimView;
      ImageView favoriteAnimView = rootView.findViewById(id);
      if (favoriteAnimView == null) {
        break missingId;
      }

      id = R.id.fbl_contest_container;
      FlexboxLayout flexContestContainer = rootView.findViewById(id);
      if (flexContestContainer == null) {
        break missingId;
      }

      id = R.id.flBottomInfo;
      FrameLayout flBottomInfo = rootView.findViewById(id);
      if (flBottomInfo == null) {
        break missingId;
      }

      id = R.id.flTagLayout;
      // Fetched as a plain View because it is only handed to the nested bind below. This null
      // check covers only the included section's own root.
      View tagEditLayout = rootView.findViewById(id);
      if (tagEditLayout == null) {
        break missingId;
      }
      // The nested bind runs against the included view, not rootView, so it searches only inside
      // that section. Whatever it does about a missing child of its own happens inside that call
      // and never reaches this method's error path. id keeps the flTagLayout value until the next
      // lookup.
      PhotoDetailTagEditLayoutBinding binding_tagEditLayout = PhotoDetailTagEditLayoutBinding.bind(tagEditLayout);

      id = R.id.focabFavorite;
      ImageView favoriteFab = rootView.findViewById(id);
      if (favoriteFab == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      AvatarImageView avatarImageView = rootView.findViewById(id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.ivDown;
      ImageView downloadBtn = rootView.findViewById(id);
      if (downloadBtn == null) {
        break missingId;
      }

      id = R.id.ivPhoto;
      FotorImageView photoImage = rootView.findViewById(id);
      if (photoImage == null) {
        break missingId;
      }

      id = R.id.layout_failed_reason;
      LinearLayout failedReasonLayout = rootView.findViewById(id);
      if (failedReasonLayout == null) {
        break missingId;
      }

      id = R.id.layout_user_avatar;
      FrameLayout userAvatarContainer = rootView.findViewById(id);
      if (userAvatarContainer == null) {
        break missingId;
      }

      id = R.id.llBottom;
      LinearLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.ll_contest;
      LinearLayout contestLayout = rootView.findViewById(id);
      if (contestLayout == null) {
        break missingId;
      }

      id = R.id.llFavoriteInfo;
      LinearLayout favoriteInfoLayout = rootView.findViewById(id);
      if (favoriteInfoLayout == null) {
        break missingId;
      }

      id = R.id.ll_image_info;
      LinearLayout imageInfoLayout = rootView.findViewById(id);
      if (imageInfoLayout == null) {
        break missingId;
      }

      id = R.id.ll_image_name_info;
      LinearLayout imageNameInfoLayout = rootView.findViewById(id);
      if (imageNameInfoLayout == null) {
        break missingId;
      }

      id = R.id.ll_location;
      LinearLayout locationLayout = rootView.findViewById(id);
      if (locationLayout == null) {
        break missingId;
      }

      id = R.id.llNameAndTime;
      LinearLayout nameAndTimeLayout = rootView.findViewById(id);
      if (nameAndTimeLayout == null) {
        break missingId;
      }

      id = R.id.llUserInfo;
      RelativeLayout userInfoLayout = rootView.findViewById(id);
      if (userInfoLayout == null) {
        break missingId;
      }

      id = R.id.mMainLayout;
      FrameLayout mainLayout = rootView.findViewById(id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      FotorProgressBar loadingBar = rootView.findViewById(id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.photo_id;
      FotorTextView photoId = rootView.findViewById(id);
      if (photoId == null) {
        break missingId;
      }

      id = R.id.photoParent;
      FrameLayout photoParent = rootView.findViewById(id);
      if (photoParent == null) {
        break missingId;
      }

      id = R.id.photo_portrait_status_container;
      LinearLayout photoPortraitStatusContainer = rootView.findViewById(id);
      if (photoPortraitStatusContainer == null) {
        break missingId;
      }

      // photo_status is also the id read by the other binding for its own field. Because each bind
      // searches only its own root, the two never find each other's view.
      id = R.id.photo_status;
      FotorTextView photoStatus = rootView.findViewById(id);
      if (photoStatus == null) {
        break missingId;
      }

      id = R.id.portrait_status;
      FotorTextView portraitStatus = rootView.findViewById(id);
      if (portraitStatus == null) {
        break missingId;
      }

      id = R.id.portrait_status_container;
      RelativeLayout portraitStatusContainer = rootView.findViewById(id);
      if (portraitStatusContainer == null) {
        break missingId;
      }

      // The lookup uses the UnAutoMovedScrollView type, so the view at svRoot must be that class
      // or a subclass for the assignment's cast to pass.
      id = R.id.svRoot;
      UnAutoMovedScrollView scrollRoot = rootView.findViewById(id);
      if (scrollRoot == null) {
        break missingId;
      }

      id = R.id.tvCollectionCount;
      FotorTextView collectionCount = rootView.findViewById(id);
      if (collectionCount == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      FotorTextView descText = rootView.findViewById(id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.tvFansMore;
      FotorTextButton fansMoreBtn = rootView.findViewById(id);
      if (fansMoreBtn == null) {
        break missingId;
      }

      id = R.id.tv_image_desc;
      FotorTextView imageDescText = rootView.findViewById(id);
      if (imageDescText == null) {
        break missingId;
      }

      id = R.id.tv_image_location;
      FotorTextView imageLocationText = rootView.findViewById(id);
      if (imageLocationText == null) {
        break missingId;
      }

      id = R.id.tv_image_title;
      FotorTextView imageTitleText = rootView.findViewById(id);
      if (imageTitleText == null) {
        break missingId;
      }

      id = R.id.tv_photo_failed_reason;
      FotorTextView photoFailedReasonText = rootView.findViewById(id);
      if (photoFailedReasonText == null) {
        break missingId;
      }

      id = R.id.tvUploadTime;
      FotorTextView uploadTimeText = rootView.findViewById(id);
      if (uploadTimeText == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      FotorTextView userNameText = rootView.findViewById(id);
      if (userNameText == null) {
        break missingId;
      }

      // Reached only after all 41 lookups succeed. The cast requires rootView to be a FrameLayout,
      // and the arguments must follow the constructor's parameter order exactly.
      return new ConPhotoDetailViewPagerItemBinding((FrameLayout) rootView, btnViewPhoto,
          contestImagePreviewBottomLayout, editPortraitBtn, fansLayout, fansListLayout,
          favoriteAnimView, flexContestContainer, flBottomInfo, binding_tagEditLayout, favoriteFab,
          avatarImageView, downloadBtn, photoImage, failedReasonLayout, userAvatarContainer,
          bottomLayout, contestLayout, favoriteInfoLayout, imageInfoLayout, imageNameInfoLayout,
          locationLayout, nameAndTimeLayout, userInfoLayout, mainLayout, loadingBar, photoId,
          photoParent, photoPortraitStatusContainer, photoStatus, portraitStatus,
          portraitStatusContainer, scrollRoot, collectionCount, descText, fansMoreBtn,
          imageDescText, imageLocationText, imageTitleText, photoFailedReasonText, uploadTimeText,
          userNameText);
    }
    // Converts the failing numeric id into its package:type/entry resource name. For example, a
    // missing tvUserName is reported by its id/tvUserName entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown only from here. The message is the fixed prefix plus the resource name of the first
    // view that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
