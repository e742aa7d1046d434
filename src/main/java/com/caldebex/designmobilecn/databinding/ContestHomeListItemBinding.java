/*
 * Holds typed references to the nine child views of the contest_home_list_item layout, whose root
 * is a CardView. Both inflate overloads end in bind. bind looks up each child by id in a fixed
 * order and either builds the binding or throws an exception naming the first id it could not
 * find. Every field is final and set once in the private constructor, so a binding keeps pointing
 * at the same views for its whole life.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.DynamicHeightCardImageView;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class ContestHomeListItemBinding implements ViewBinding {
  /**
   * The item root; getRoot returns it, but unlike the child fields it is private, so callers reach
   * it only through getRoot.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final FotorTextView dateTextView;

  @NonNull
  public final DynamicHeightCardImageView imageView;

  /**
   * Typed as a plain View, so bind accepts any view class that carries the
   * contest_list_item_imageview_inactive_mask id.
   */
  @NonNull
  public final View inactiveMask;

  @NonNull
  public final FotorTextView photoNumTextView;

  @NonNull
  public final FotorTextView rewardTextView;

  @NonNull
  public final FotorTextView rewardTitleTextView;

  @NonNull
  public final FotorTextView titleTextView;

  @NonNull
  public final FotorTextView unitTextView;

  /**
   * Only bind calls this, and only after each of the nine lookups has returned a non-null view.
   */
  private ContestHomeListItemBinding(@NonNull CardView rootView, @NonNull RelativeLayout bottomLayout,
      @NonNull FotorTextView dateTextView, @NonNull DynamicHeightCardImageView imageView,
      @NonNull View inactiveMask, @NonNull FotorTextView photoNumTextView,
      @NonNull FotorTextView rewardTextView, @NonNull FotorTextView rewardTitleTextView,
      @NonNull FotorTextView titleTextView, @NonNull FotorTextView unitTextView) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.dateTextView = dateTextView;
    this.imageView = imageView;
    this.inactiveMask = inactiveMask;
    this.photoNumTextView = photoNumTextView;
    this.rewardTextView = rewardTextView;
    this.rewardTitleTextView = rewardTitleTextView;
    this.titleTextView = titleTextView;
    this.unitTextView = unitTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContestHomeListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent. The layout's own layout_ attributes then have no parent to be resolved
    // against, so the root gets no layout params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContestHomeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the inflater returns the item root rather than
    // the parent; a non-null parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.contest_home_list_item, parent, false);
    // Attaching is done here by hand, so the caller gets the item root back whether or not it was
    // attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContestHomeListItemBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id left in 'id'.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming exactly the view that
    // failed; the lookups stop at the first null, and later views are never searched.
    missingId: {
      id = R.id.contest_list_item_bottom;
      RelativeLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.contest_list_item_date_textview;
      FotorTextView dateTextView = rootView.findViewById(id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.contest_list_item_imageview;
      DynamicHeightCardImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.contest_list_item_imageview_inactive_mask;
      View inactiveMask = rootView.findViewById(id);
      if (inactiveMask == null) {
        break missingId;
      }

      id = R.id.contest_list_item_photo_num_textview;
      FotorTextView photoNumTextView = rootView.findViewById(id);
      if (photoNumTextView == null) {
        break missingId;
      }

      id = R.id.contest_list_item_reward_textview;
      FotorTextView rewardTextView = rootView.findViewById(id);
      if (rewardTextView == null) {
        break missingId;
      }

      id = R.id.contest_list_item_reward_title_textview;
      FotorTextView rewardTitleTextView = rootView.findViewById(id);
      if (rewardTitleTextView == null) {
        break missingId;
      }

      id = R.id.contest_list_item_title_textview;
      FotorTextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.contest_list_item_unit_textview;
      FotorTextView unitTextView = rootView.findViewById(id);
      if (unitTextView == null) {
        break missingId;
      }

      // The CardView cast throws a ClassCastException if the layout root is some other type, even
      // when all nine children exist.
      return new ContestHomeListItemBinding((CardView) rootView, bottomLayout, dateTextView,
          imageView, inactiveMask, photoNumTextView, rewardTextView, rewardTitleTextView,
          titleTextView, unitTextView);
    }
    // getResourceName turns the int id into its package:id/entry form. For example, a missing unit
    // text view makes the message end with id/contest_list_item_unit_textview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
