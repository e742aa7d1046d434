/*
 * Binds one item of a contest list: a LinearLayout holding a card image with an inactive mask,
 * plus title, date, reward title, reward, photo count and unit texts. inflate builds the tree from
 * R.layout.stable_contest_list_item and passes it to bind. bind looks up eight children by ID and
 * stores them in public final fields, so the code that fills an item sets values without further
 * lookups. Any missing child aborts with a NullPointerException naming that ID, so a binding never
 * carries a null field.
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
import com.caldebex.fotorsdk.widget.DynamicHeightCardImageView;
import com.caldebex.fotorsdk.widget.FotorAutoFitTextView;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class StableContestListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FotorTextView contestListItemDateTextView;

  @NonNull
  public final DynamicHeightCardImageView contestListItemImageView;

  /**
   * Held as a plain View, so only base View methods such as setVisibility are available without a
   * cast.
   */
  @NonNull
  public final View contestListItemImageViewInactiveMask;

  @NonNull
  public final FotorTextView contestListItemPhotoNumTextView;

  @NonNull
  public final FotorTextView contestListItemRewardTextView;

  @NonNull
  public final FotorTextView contestListItemRewardTitleTextView;

  /**
   * The title is the only FotorAutoFitTextView; the other text fields are FotorTextView.
   */
  @NonNull
  public final FotorAutoFitTextView contestListItemTitleTextView;

  @NonNull
  public final FotorTextView contestListItemUnitTextView;

  private StableContestListItemBinding(@NonNull LinearLayout rootView,
      @NonNull FotorTextView contestListItemDateTextView,
      @NonNull DynamicHeightCardImageView contestListItemImageView,
      @NonNull View contestListItemImageViewInactiveMask,
      @NonNull FotorTextView contestListItemPhotoNumTextView,
      @NonNull FotorTextView contestListItemRewardTextView,
      @NonNull FotorTextView contestListItemRewardTitleTextView,
      @NonNull FotorAutoFitTextView contestListItemTitleTextView,
      @NonNull FotorTextView contestListItemUnitTextView) {
    this.rootView = rootView;
    this.contestListItemDateTextView = contestListItemDateTextView;
    this.contestListItemImageView = contestListItemImageView;
    this.contestListItemImageViewInactiveMask = contestListItemImageViewInactiveMask;
    this.contestListItemPhotoNumTextView = contestListItemPhotoNumTextView;
    this.contestListItemRewardTextView = contestListItemRewardTextView;
    this.contestListItemRewardTitleTextView = contestListItemRewardTitleTextView;
    this.contestListItemTitleTextView = contestListItemTitleTextView;
    this.contestListItemUnitTextView = contestListItemUnitTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StableContestListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StableContestListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only, so a list item built with attachToParent false can be
    // handed to its container later. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.stable_contest_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StableContestListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    missingId: {
      // Eight lookups run in field order. Each failing check leaves id on its own resource, so the
      // message names the first absent view.
      id = R.id.contest_list_item_date_textview;
      FotorTextView contestListItemDateTextView = rootView.findViewById(id);
      if (contestListItemDateTextView == null) {
        break missingId;
      }

      id = R.id.contest_list_item_imageview;
      // The result of findViewById is cast to the declared type, so a view with this ID but
      // another class throws ClassCastException instead of reaching the null check.
      DynamicHeightCardImageView contestListItemImageView = rootView.findViewById(id);
      if (contestListItemImageView == null) {
        break missingId;
      }

      // The mask is searched for only after the card image has been found.
      id = R.id.contest_list_item_imageview_inactive_mask;
      View contestListItemImageViewInactiveMask = rootView.findViewById(id);
      if (contestListItemImageViewInactiveMask == null) {
        break missingId;
      }

      id = R.id.contest_list_item_photo_num_textview;
      FotorTextView contestListItemPhotoNumTextView = rootView.findViewById(id);
      if (contestListItemPhotoNumTextView == null) {
        break missingId;
      }

      id = R.id.contest_list_item_reward_textview;
      FotorTextView contestListItemRewardTextView = rootView.findViewById(id);
      if (contestListItemRewardTextView == null) {
        break missingId;
      }

      id = R.id.contest_list_item_reward_title_textview;
      FotorTextView contestListItemRewardTitleTextView = rootView.findViewById(id);
      if (contestListItemRewardTitleTextView == null) {
        break missingId;
      }

      id = R.id.contest_list_item_title_textview;
      FotorAutoFitTextView contestListItemTitleTextView = rootView.findViewById(id);
      if (contestListItemTitleTextView == null) {
        break missingId;
      }

      // This is the last lookup; reaching the constructor means all eight IDs resolved.
      id = R.id.contest_list_item_unit_textview;
      FotorTextView contestListItemUnitTextView = rootView.findViewById(id);
      if (contestListItemUnitTextView == null) {
        break missingId;
      }

      // The argument order must match the constructor. Five parameters share the FotorTextView
      // type, so swapping two of them would compile but bind the wrong views.
      return new StableContestListItemBinding((LinearLayout) rootView, contestListItemDateTextView,
          contestListItemImageView, contestListItemImageViewInactiveMask,
          contestListItemPhotoNumTextView, contestListItemRewardTextView,
          contestListItemRewardTitleTextView, contestListItemTitleTextView,
          contestListItemUnitTextView);
    }
    // For example, a layout lacking only the unit text reaches here after seven successful
    // lookups, with id set to contest_list_item_unit_textview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
