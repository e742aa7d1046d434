/*
 * Binds the photo status detail layout, a scrolling root holding the photo image, id, sale time,
 * status, failure reason and portrait sections with their buttons. inflate builds the layout
 * detached, adds it to the parent only when asked, and passes the root to bind. bind looks up all
 * fifteen children by id in a fixed order and either builds the binding with every field set or
 * throws a NullPointerException naming the first id it could not find. The constructor is private,
 * so bind is the only way to get an instance.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class ConPhotoStatusDetailLayoutBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Each public field is a child found by id in bind and is non-null once the constructor runs.
   */
  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final LinearLayout failureSubContainer;

  @NonNull
  public final FotorTextView photoIdView;

  @NonNull
  public final ImageView photoImageView;

  @NonNull
  public final FotorTextView photoPortraitBtn;

  @NonNull
  public final RelativeLayout photoPortraitContainer;

  @NonNull
  public final FotorTextView photoPortraitView;

  @NonNull
  public final FotorTextView photoSellTime;

  @NonNull
  public final LinearLayout photoStatusContainer;

  @NonNull
  public final FotorTextView photoStatusView;

  @NonNull
  public final LinearLayout portraitSubContainer;

  @NonNull
  public final FotorTextView statusFailureReason;

  @NonNull
  public final FotorTextView statusReasonBtn;

  @NonNull
  public final RelativeLayout statusReasonContainer;

  @NonNull
  public final FotorTextView viewDetailBtn;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private ConPhotoStatusDetailLayoutBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout contentView, @NonNull LinearLayout failureSubContainer,
      @NonNull FotorTextView photoIdView, @NonNull ImageView photoImageView,
      @NonNull FotorTextView photoPortraitBtn, @NonNull RelativeLayout photoPortraitContainer,
      @NonNull FotorTextView photoPortraitView, @NonNull FotorTextView photoSellTime,
      @NonNull LinearLayout photoStatusContainer, @NonNull FotorTextView photoStatusView,
      @NonNull LinearLayout portraitSubContainer, @NonNull FotorTextView statusFailureReason,
      @NonNull FotorTextView statusReasonBtn, @NonNull RelativeLayout statusReasonContainer,
      @NonNull FotorTextView viewDetailBtn) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.failureSubContainer = failureSubContainer;
    this.photoIdView = photoIdView;
    this.photoImageView = photoImageView;
    this.photoPortraitBtn = photoPortraitBtn;
    this.photoPortraitContainer = photoPortraitContainer;
    this.photoPortraitView = photoPortraitView;
    this.photoSellTime = photoSellTime;
    this.photoStatusContainer = photoStatusContainer;
    this.photoStatusView = photoStatusView;
    this.portraitSubContainer = portraitSubContainer;
    this.statusFailureReason = statusFailureReason;
    this.statusReasonBtn = statusReasonBtn;
    this.statusReasonContainer = statusReasonContainer;
    this.viewDetailBtn = viewDetailBtn;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ConPhotoStatusDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConPhotoStatusDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the inflated root rather than the parent, so bind
    // gets the layout's own root; the parent is still used for layout params.
    View root = inflater.inflate(R.layout.con_photo_status_detail_layout, parent, false);
    // parent must be non-null whenever attachToParent is true, otherwise addView throws a
    // NullPointerException; the one-argument inflate passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConPhotoStatusDetailLayoutBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its id.
    int id;
    // Each break exits with id set to the lookup that just failed. Lookups run in the order
    // written, so when several views are missing only the first is reported: with both
    // photo_sell_time and view_detail_btn absent, the message names photo_sell_time.
    missingId: {
      id = R.id.content_view;
      // findViewById searches the root and all its descendants, so these children may sit at any
      // depth inside the scroll view.
      LinearLayout contentView = rootView.findViewById(id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.failure_sub_container;
      LinearLayout failureSubContainer = rootView.findViewById(id);
      if (failureSubContainer == null) {
        break missingId;
      }

      id = R.id.photo_id_view;
      FotorTextView photoIdView = rootView.findViewById(id);
      if (photoIdView == null) {
        break missingId;
      }

      id = R.id.photo_image_view;
      ImageView photoImageView = rootView.findViewById(id);
      if (photoImageView == null) {
        break missingId;
      }

      id = R.id.photo_portrait_btn;
      FotorTextView photoPortraitBtn = rootView.findViewById(id);
      if (photoPortraitBtn == null) {
        break missingId;
      }

      id = R.id.photo_portrait_container;
      RelativeLayout photoPortraitContainer = rootView.findViewById(id);
      if (photoPortraitContainer == null) {
        break missingId;
      }

      id = R.id.photo_portrait_view;
      FotorTextView photoPortraitView = rootView.findViewById(id);
      if (photoPortraitView == null) {
        break missingId;
      }

      id = R.id.photo_sell_time;
      FotorTextView photoSellTime = rootView.findViewById(id);
      if (photoSellTime == null) {
        break missingId;
      }

      id = R.id.photo_status_container;
      LinearLayout photoStatusContainer = rootView.findViewById(id);
      if (photoStatusContainer == null) {
        break missingId;
      }

      id = R.id.photo_status_view;
      FotorTextView photoStatusView = rootView.findViewById(id);
      if (photoStatusView == null) {
        break missingId;
      }

      id = R.id.portrait_sub_container;
      LinearLayout portraitSubContainer = rootView.findViewById(id);
      if (portraitSubContainer == null) {
        break missingId;
      }

      id = R.id.status_failure_reason;
      FotorTextView statusFailureReason = rootView.findViewById(id);
      if (statusFailureReason == null) {
        break missingId;
      }

      id = R.id.status_reason_btn;
      FotorTextView statusReasonBtn = rootView.findViewById(id);
      if (statusReasonBtn == null) {
        break missingId;
      }

      id = R.id.status_reason_container;
      RelativeLayout statusReasonContainer = rootView.findViewById(id);
      if (statusReasonContainer == null) {
        break missingId;
      }

      id = R.id.view_detail_btn;
      FotorTextView viewDetailBtn = rootView.findViewById(id);
      if (viewDetailBtn == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded. The root itself is cast, so a layout whose root
      // is not a NestedScrollView throws ClassCastException here instead of the missing-view
      // error.
      return new ConPhotoStatusDetailLayoutBinding((NestedScrollView) rootView, contentView,
          failureSubContainer, photoIdView, photoImageView, photoPortraitBtn,
          photoPortraitContainer, photoPortraitView, photoSellTime, photoStatusContainer,
          photoStatusView, portraitSubContainer, statusFailureReason, statusReasonBtn,
          statusReasonContainer, viewDetailBtn);
    }
    // getResourceName turns the failed numeric id into its package:type/entry name for the
    // message; it is only reached through a break, so id always holds a real lookup id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
