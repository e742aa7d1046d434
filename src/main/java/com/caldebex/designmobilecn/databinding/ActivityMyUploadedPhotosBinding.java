/*
 * Binds the activity_my_uploaded_photos layout to typed, final view references. The inflate
 * overloads build the tree and pass its root to bind. bind looks up each required view by id, then
 * either returns a filled instance or throws naming the first view it could not find. Callers that
 * already hold an inflated tree can call bind directly.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecyclerView;

public final class ActivityMyUploadedPhotosBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LoadMoreRecyclerView recyclerUploadedImages;

  /**
   * Not looked up by id: bind casts the root itself, so this is the same object getRoot returns.
   */
  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final FotorTextView tvHint;

  @NonNull
  public final SwipeRefreshLayout uploadedImagesRefreshLayout;

  private ActivityMyUploadedPhotosBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull LoadMoreRecyclerView recyclerUploadedImages,
      @NonNull FrameLayout rootFrame, @NonNull FotorTextView tvHint,
      @NonNull SwipeRefreshLayout uploadedImagesRefreshLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.recyclerUploadedImages = recyclerUploadedImages;
    this.rootFrame = rootFrame;
    this.tvHint = tvHint;
    this.uploadedImagesRefreshLayout = uploadedImagesRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyUploadedPhotosBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyUploadedPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because inflating with true would return the
    // parent instead of the layout root that bind expects.
    View root = inflater.inflate(R.layout.activity_my_uploaded_photos, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyUploadedPhotosBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.content_layout;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.recycler_uploaded_images;
      LoadMoreRecyclerView recyclerUploadedImages = rootView.findViewById(id);
      if (recyclerUploadedImages == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, not the missing-view
      // error.
      FrameLayout rootFrame = (FrameLayout) rootView;

      id = R.id.tv_hint;
      FotorTextView tvHint = rootView.findViewById(id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.uploaded_images_refresh_layout;
      SwipeRefreshLayout uploadedImagesRefreshLayout = rootView.findViewById(id);
      if (uploadedImagesRefreshLayout == null) {
        break missingId;
      }

      return new ActivityMyUploadedPhotosBinding((FrameLayout) rootView, contentLayout,
          recyclerUploadedImages, rootFrame, tvHint, uploadedImagesRefreshLayout);
    }
    // Reached only by a break, so id is the failing lookup; if tv_hint and the refresh layout are
    // both absent, the message names tv_hint because its check runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
