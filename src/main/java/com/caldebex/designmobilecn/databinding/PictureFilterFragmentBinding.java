/*
 * Binds the picture filter layout to typed fields: three text buttons, two radio groups, seven
 * radio buttons and one status text view, all under a LinearLayout root. inflate builds the tree
 * from R.layout.picture_filter_fragment and hands it to bind. bind looks up each view by id in a
 * fixed order and stops at the first one missing, so a returned binding has every field set.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextButton;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class PictureFilterFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FotorTextButton filterCloseBtn;

  @NonNull
  public final FotorTextButton filterConfirmBtn;

  @NonNull
  public final FotorTextButton filterResetBtn;

  /**
   * The seven RadioButton fields are found directly from the root, not from a RadioGroup, so
   * nothing here checks which group each button sits in.
   */
  @NonNull
  public final RadioButton photoClosingView;

  @NonNull
  public final RadioGroup photoStatusGroup;

  @NonNull
  public final RadioButton portraitComplete;

  @NonNull
  public final RadioButton portraitNoComplete;

  @NonNull
  public final RadioButton portraitNoInvolved;

  @NonNull
  public final RadioGroup portraitStatusGroup;

  @NonNull
  public final RadioButton reviewErrorView;

  @NonNull
  public final RadioButton reviewingView;

  @NonNull
  public final RadioButton sellingView;

  @NonNull
  public final FotorTextView tvFaqStatus;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private PictureFilterFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull FotorTextButton filterCloseBtn, @NonNull FotorTextButton filterConfirmBtn,
      @NonNull FotorTextButton filterResetBtn, @NonNull RadioButton photoClosingView,
      @NonNull RadioGroup photoStatusGroup, @NonNull RadioButton portraitComplete,
      @NonNull RadioButton portraitNoComplete, @NonNull RadioButton portraitNoInvolved,
      @NonNull RadioGroup portraitStatusGroup, @NonNull RadioButton reviewErrorView,
      @NonNull RadioButton reviewingView, @NonNull RadioButton sellingView,
      @NonNull FotorTextView tvFaqStatus) {
    this.rootView = rootView;
    this.filterCloseBtn = filterCloseBtn;
    this.filterConfirmBtn = filterConfirmBtn;
    this.filterResetBtn = filterResetBtn;
    this.photoClosingView = photoClosingView;
    this.photoStatusGroup = photoStatusGroup;
    this.portraitComplete = portraitComplete;
    this.portraitNoComplete = portraitNoComplete;
    this.portraitNoInvolved = portraitNoInvolved;
    this.portraitStatusGroup = portraitStatusGroup;
    this.reviewErrorView = reviewErrorView;
    this.reviewingView = reviewingView;
    this.sellingView = sellingView;
    this.tvFaqStatus = tvFaqStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PictureFilterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container, and because attachToParent
    // is false the null parent is never touched.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PictureFilterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here so that the add below decides whether to attach; with
    // attachToParent true and a null parent, parent.addView throws NullPointerException.
    View root = inflater.inflate(R.layout.picture_filter_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PictureFilterFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id into id before searching, so a break leaves id naming the missing
    // view. For example, if filter_reset_btn is absent, the first two lookups pass, id is
    // R.id.filter_reset_btn, and the thrown message ends with its full resource name.
    missingId: {
      id = R.id.filter_close_btn;
      FotorTextButton filterCloseBtn = rootView.findViewById(id);
      if (filterCloseBtn == null) {
        break missingId;
      }

      id = R.id.filter_confirm_btn;
      FotorTextButton filterConfirmBtn = rootView.findViewById(id);
      if (filterConfirmBtn == null) {
        break missingId;
      }

      id = R.id.filter_reset_btn;
      FotorTextButton filterResetBtn = rootView.findViewById(id);
      if (filterResetBtn == null) {
        break missingId;
      }

      id = R.id.photo_closing_view;
      RadioButton photoClosingView = rootView.findViewById(id);
      if (photoClosingView == null) {
        break missingId;
      }

      id = R.id.photo_status_group;
      RadioGroup photoStatusGroup = rootView.findViewById(id);
      if (photoStatusGroup == null) {
        break missingId;
      }

      id = R.id.portrait_complete;
      RadioButton portraitComplete = rootView.findViewById(id);
      if (portraitComplete == null) {
        break missingId;
      }

      id = R.id.portrait_no_complete;
      RadioButton portraitNoComplete = rootView.findViewById(id);
      if (portraitNoComplete == null) {
        break missingId;
      }

      id = R.id.portrait_no_involved;
      RadioButton portraitNoInvolved = rootView.findViewById(id);
      if (portraitNoInvolved == null) {
        break missingId;
      }

      id = R.id.portrait_status_group;
      RadioGroup portraitStatusGroup = rootView.findViewById(id);
      if (portraitStatusGroup == null) {
        break missingId;
      }

      id = R.id.review_error_view;
      RadioButton reviewErrorView = rootView.findViewById(id);
      if (reviewErrorView == null) {
        break missingId;
      }

      id = R.id.reviewing_view;
      RadioButton reviewingView = rootView.findViewById(id);
      if (reviewingView == null) {
        break missingId;
      }

      id = R.id.selling_view;
      RadioButton sellingView = rootView.findViewById(id);
      if (sellingView == null) {
        break missingId;
      }

      id = R.id.tv_faq_status;
      FotorTextView tvFaqStatus = rootView.findViewById(id);
      if (tvFaqStatus == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the cast throws ClassCastException if
      // the inflated root is not a LinearLayout.
      return new PictureFilterFragmentBinding((LinearLayout) rootView, filterCloseBtn,
          filterConfirmBtn, filterResetBtn, photoClosingView, photoStatusGroup, portraitComplete,
          portraitNoComplete, portraitNoInvolved, portraitStatusGroup, reviewErrorView, reviewingView,
          sellingView, tvFaqStatus);
    }
    // getResourceName returns the package:type/entry form, so the message names the id as it is
    // written in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
