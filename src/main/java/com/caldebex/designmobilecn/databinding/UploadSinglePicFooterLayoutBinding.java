/*
 * Binds the upload_single_pic_footer_layout tree and exposes its LinearLayout root plus two
 * FotorTextViews and a RelativeLayout as final fields. Both inflate overloads end in bind, and a
 * caller that already holds an inflated view can call bind directly. bind looks the three ids up
 * in a fixed order and builds the instance only when every one is found; otherwise it throws
 * before any binding object exists.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextView;

/**
 * <p>Layout Name: {@link  com.caldebex.designmobilecn.R.layout#upload_single_pic_footer_layout upload_single_pic_footer_layout.xml}.</p>
 */
public final class UploadSinglePicFooterLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FotorTextView picPortraitBtn;

  @NonNull
  public final RelativeLayout picPortraitContainer;

  @NonNull
  public final FotorTextView picPortraitView;

  private UploadSinglePicFooterLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FotorTextView picPortraitBtn, @NonNull RelativeLayout picPortraitContainer,
      @NonNull FotorTextView picPortraitView) {
    this.rootView = rootView;
    this.picPortraitBtn = picPortraitBtn;
    this.picPortraitContainer = picPortraitContainer;
    this.picPortraitView = picPortraitView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadSinglePicFooterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent-derived layout params and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadSinglePicFooterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater uses parent only to build the root's
    // layout params. Attaching is left to the addView below, which needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.upload_single_pic_footer_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadSinglePicFooterLayoutBinding bind(@NonNull View rootView) {
    // Leaving the block means a required view is missing; id holds the one not found.
    int id;
    missingId: {
      // The first null result ends the chain. If both the button and the container are absent,
      // only pic_portrait_btn is reported.
      id = R.id.pic_portrait_btn;
      FotorTextView picPortraitBtn = rootView.findViewById(id);
      if (picPortraitBtn == null) {
        break missingId;
      }

      id = R.id.pic_portrait_container;
      RelativeLayout picPortraitContainer = rootView.findViewById(id);
      if (picPortraitContainer == null) {
        break missingId;
      }

      id = R.id.pic_portrait_view;
      FotorTextView picPortraitView = rootView.findViewById(id);
      if (picPortraitView == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new UploadSinglePicFooterLayoutBinding((LinearLayout) rootView, picPortraitBtn,
          picPortraitContainer, picPortraitView);
    }
    // getResourceName turns the recorded int id back into its package:type/entry name. For
    // example, a missing pic_portrait_container yields a message ending in
    // id/pic_portrait_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
