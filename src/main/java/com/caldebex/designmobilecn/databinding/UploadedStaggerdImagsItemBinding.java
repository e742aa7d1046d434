/*
 * Binds the uploaded_staggerd_imags_item layout, whose RelativeLayout root holds an
 * AppCompatCheckBox, a DynamicHeightImageView, a FrameLayout and a FotorTextView. Both inflate
 * overloads end in bind, which resolves the four child ids in turn. It constructs the binding only
 * once all four are found and otherwise throws, naming the first absent id.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.caldebex.fotorsdk.widget.etsy.staggeredgrid.util.DynamicHeightImageView;

/**
 * <p>Layout Name: {@link  com.caldebex.designmobilecn.R.layout#uploaded_staggerd_imags_item uploaded_staggerd_imags_item.xml}.</p>
 */
public final class UploadedStaggerdImagsItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found under R.id.cb_image. This is the one id this binding has and
   * UploadedStaggerdImagsNoSelectionItemBinding lacks; that class shares the other three ids and
   * adds tv_hint.
   */
  @NonNull
  public final AppCompatCheckBox selectionCheckBox;

  @NonNull
  public final DynamicHeightImageView photoImage;

  @NonNull
  public final FrameLayout noSelectionLayout;

  @NonNull
  public final FotorTextView dateText;

  private UploadedStaggerdImagsItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatCheckBox selectionCheckBox, @NonNull DynamicHeightImageView photoImage,
      @NonNull FrameLayout noSelectionLayout, @NonNull FotorTextView dateText) {
    this.rootView = rootView;
    this.selectionCheckBox = selectionCheckBox;
    this.photoImage = photoImage;
    this.noSelectionLayout = noSelectionLayout;
    this.dateText = dateText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadedStaggerdImagsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent yields a detached root whose layout params are not derived from
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadedStaggerdImagsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the inflater never attaches the root itself. Attaching is done
    // by addView below, which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.uploaded_staggerd_imags_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadedStaggerdImagsItemBinding bind(@NonNull View rootView) {
    // Leaving the block means a required view is missing; id holds the one not found.
    int id;
    missingId: {
      // Lookups run in field order and the first null stops the chain. A layout lacking both
      // cb_image and tv_date therefore reports only cb_image.
      id = R.id.cb_image;
      AppCompatCheckBox selectionCheckBox = rootView.findViewById(id);
      if (selectionCheckBox == null) {
        break missingId;
      }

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

      // Reached only when all four lookups succeeded. A root that is not a RelativeLayout fails
      // the cast here.
      return new UploadedStaggerdImagsItemBinding((RelativeLayout) rootView, selectionCheckBox,
          photoImage, noSelectionLayout, dateText);
    }
    // Converts the recorded int id to its full resource name for the message. For example, a
    // layout without iv_photo reports a name ending in id/iv_photo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
