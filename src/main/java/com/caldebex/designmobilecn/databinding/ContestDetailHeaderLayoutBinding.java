/*
 * Binds the contest detail header layout: a frame root holding a banner image, a mask view, and a
 * theme section with theme, time and photo-count text views. inflate creates the layout detached,
 * attaches it manually when requested, and passes the root to bind. bind looks up six children by
 * id, in order, and fails with a NullPointerException naming the first missing one.
 * contestDetailContent is not looked up; it is the root frame itself.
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
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.caldebex.fotorsdk.widget.etsy.staggeredgrid.util.DynamicHeightImageView;

public final class ContestDetailHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as a plain View, so whatever view type the layout uses at contest_compat_img_mask is
   * accepted.
   */
  @NonNull
  public final View contestCompatImgMask;

  @NonNull
  public final DynamicHeightImageView contestDetailBanner;

  /**
   * The same object as rootView, exposed under a second name.
   */
  @NonNull
  public final FrameLayout contestDetailContent;

  @NonNull
  public final FotorTextView contestDetailPhotosCountsId;

  @NonNull
  public final FotorTextView contestDetailThemeId;

  @NonNull
  public final FotorTextView contestDetailThemeTimeId;

  @NonNull
  public final LinearLayout contestThemeLayout;

  /**
   * Private: instances come only from bind, which has already checked each looked-up view for
   * null.
   */
  private ContestDetailHeaderLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull View contestCompatImgMask, @NonNull DynamicHeightImageView contestDetailBanner,
      @NonNull FrameLayout contestDetailContent, @NonNull FotorTextView contestDetailPhotosCountsId,
      @NonNull FotorTextView contestDetailThemeId,
      @NonNull FotorTextView contestDetailThemeTimeId, @NonNull LinearLayout contestThemeLayout) {
    this.rootView = rootView;
    this.contestCompatImgMask = contestCompatImgMask;
    this.contestDetailBanner = contestDetailBanner;
    this.contestDetailContent = contestDetailContent;
    this.contestDetailPhotosCountsId = contestDetailPhotosCountsId;
    this.contestDetailThemeId = contestDetailThemeId;
    this.contestDetailThemeTimeId = contestDetailThemeTimeId;
    this.contestThemeLayout = contestThemeLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContestDetailHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContestDetailHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value the inflated root rather than the parent; the
    // parent still supplies layout params, and attaching happens by hand.
    View root = inflater.inflate(R.layout.contest_detail_header_layout, parent, false);
    // A true attachToParent needs a non-null parent, otherwise addView throws; the one-argument
    // inflate always passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContestDetailHeaderLayoutBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its id.
    int id;
    // Every break leaves id set to the lookup that failed. Only the first missing view is
    // reported: with both contest_detail_theme_id and contest_theme_layout absent, the message
    // names contest_detail_theme_id.
    missingId: {
      id = R.id.contest_compat_img_mask;
      View contestCompatImgMask = rootView.findViewById(id);
      if (contestCompatImgMask == null) {
        break missingId;
      }

      id = R.id.contest_detail_banner;
      DynamicHeightImageView contestDetailBanner = rootView.findViewById(id);
      if (contestDetailBanner == null) {
        break missingId;
      }

      // The root is cast instead of looked up, so this step sets no id and cannot take the
      // missing-view path; a root that is not a FrameLayout throws ClassCastException here, in the
      // middle of the lookups.
      FrameLayout contestDetailContent = (FrameLayout) rootView;

      id = R.id.contest_detail_photos_counts_id;
      FotorTextView contestDetailPhotosCountsId = rootView.findViewById(id);
      if (contestDetailPhotosCountsId == null) {
        break missingId;
      }

      id = R.id.contest_detail_theme_id;
      FotorTextView contestDetailThemeId = rootView.findViewById(id);
      if (contestDetailThemeId == null) {
        break missingId;
      }

      id = R.id.contest_detail_theme_time_id;
      FotorTextView contestDetailThemeTimeId = rootView.findViewById(id);
      if (contestDetailThemeTimeId == null) {
        break missingId;
      }

      id = R.id.contest_theme_layout;
      LinearLayout contestThemeLayout = rootView.findViewById(id);
      if (contestThemeLayout == null) {
        break missingId;
      }

      // Reached only after all six lookups succeeded.
      return new ContestDetailHeaderLayoutBinding((FrameLayout) rootView, contestCompatImgMask,
          contestDetailBanner, contestDetailContent, contestDetailPhotosCountsId,
          contestDetailThemeId, contestDetailThemeTimeId, contestThemeLayout);
    }
    // getResourceName turns the failed numeric id into its full resource name, which is appended
    // to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
