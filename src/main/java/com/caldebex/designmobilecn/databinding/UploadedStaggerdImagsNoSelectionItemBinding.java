/*
 * Binds the uploaded_staggerd_imags_no_selection_item layout, whose RelativeLayout root holds a
 * DynamicHeightImageView, a FrameLayout, a date FotorTextView and a plain TextView. It looks up
 * the same iv_photo, no_selection_layout and tv_date ids as UploadedStaggerdImagsItemBinding, but
 * it has no checkbox and adds tv_hint. Both inflate overloads end in bind, which returns an
 * instance only when every one of the four views exists.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.caldebex.fotorsdk.widget.etsy.staggeredgrid.util.DynamicHeightImageView;

/**
 * <p>Layout Name: {@link  com.caldebex.designmobilecn.R.layout#uploaded_staggerd_imags_no_selection_item uploaded_staggerd_imags_no_selection_item.xml}.</p>
 */
public final class UploadedStaggerdImagsNoSelectionItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DynamicHeightImageView photoImage;

  @NonNull
  public final FrameLayout noSelectionLayout;

  @NonNull
  public final FotorTextView dateText;

  /**
   * Declared as a plain TextView, so the view under tv_hint only has to be a TextView or one of
   * its subclasses for the assignment to succeed.
   */
  @NonNull
  public final TextView hintText;

  private UploadedStaggerdImagsNoSelectionItemBinding(@NonNull RelativeLayout rootView,
      @NonNull DynamicHeightImageView photoImage, @NonNull FrameLayout noSelectionLayout,
      @NonNull FotorTextView dateText, @NonNull TextView hintText) {
    this.rootView = rootView;
    this.photoImage = photoImage;
    this.noSelectionLayout = noSelectionLayout;
    this.dateText = dateText;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadedStaggerdImagsNoSelectionItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the caller decides where the returned root is
    // placed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadedStaggerdImagsNoSelectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false attachToRoot argument means parent only contributes layout params. The addView
    // below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.uploaded_staggerd_imags_no_selection_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadedStaggerdImagsNoSelectionItemBinding bind(@NonNull View rootView) {
    // Leaving the block means a required view is missing; id holds the one not found.
    int id;
    missingId: {
      // The four ids are checked in this order and the first null ends the block, so each call
      // reports at most one missing view.
      id = R.id.iv_photo;
      DynamicHeightImageView photoImage = rootView.findViewById(id);
      if (photoImage == null) {
        break missingId;
      }

      id = R.id.no_selection_layout;
      FrameLayout noSelectionLayout = rootView.findViewById(id);
      if (noSelectionLayout == null) {
        break missingId;
      }

      id = R.id.tv_date;
      FotorTextView dateText = rootView.findViewById(id);
      if (dateText == null) {
        break missingId;
      }

      // tv_hint is checked last. A layout that has every other child but no tv_hint still throws,
      // and the message names tv_hint.
      id = R.id.tv_hint;
      TextView hintText = rootView.findViewById(id);
      if (hintText == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a RelativeLayout; otherwise ClassCastException
      // is thrown after all lookups have passed.
      return new UploadedStaggerdImagsNoSelectionItemBinding((RelativeLayout) rootView, photoImage,
          noSelectionLayout, dateText, hintText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
