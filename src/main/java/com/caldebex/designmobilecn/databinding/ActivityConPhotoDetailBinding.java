/*
 * Binds the con photo detail layout, whose FrameLayout root contains an InterceptFrameLayout and a
 * LoadMoreRecyclerView. The inflate overloads inflate the layout and pass its root to bind. bind
 * resolves the two children by ID and either returns the binding or throws a NullPointerException
 * naming the missing ID.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.picturemarket.InterceptFrameLayout;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecyclerView;

public final class ActivityConPhotoDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the root itself, so rootFrame and getRoot return the same object.
   */
  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final InterceptFrameLayout otherRegion;

  @NonNull
  public final LoadMoreRecyclerView photoDetailRecycler;

  private ActivityConPhotoDetailBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout rootFrame, @NonNull InterceptFrameLayout otherRegion,
      @NonNull LoadMoreRecyclerView photoDetailRecycler) {
    this.rootView = rootView;
    this.rootFrame = rootFrame;
    this.otherRegion = otherRegion;
    this.photoDetailRecycler = photoDetailRecycler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConPhotoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and adds the root manually. attachToParent true with a null parent makes
   * addView throw.
   */
  @NonNull
  public static ActivityConPhotoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_con_photo_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConPhotoDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup. A root that is not a FrameLayout therefore fails with
      // a ClassCastException before a missing child could be reported.
      FrameLayout rootFrame = (FrameLayout) rootView;

      id = R.id.other_region;
      InterceptFrameLayout otherRegion = rootView.findViewById(id);
      if (otherRegion == null) {
        break missingId;
      }

      id = R.id.photo_detail_recycler;
      LoadMoreRecyclerView photoDetailRecycler = rootView.findViewById(id);
      if (photoDetailRecycler == null) {
        break missingId;
      }

      return new ActivityConPhotoDetailBinding((FrameLayout) rootView, rootFrame, otherRegion,
          photoDetailRecycler);
    }
    // Example: if other_region is absent, id still holds R.id.other_region when the block is left,
    // and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
