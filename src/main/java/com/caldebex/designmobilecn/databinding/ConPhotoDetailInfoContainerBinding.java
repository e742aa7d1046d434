/*
 * Binds the photo detail info container: a LinearLayout root with a FlexboxLayout, three
 * FotorTextView views, an inner LinearLayout and a FotorNoFrameTagView. inflate creates the tree
 * and passes it to bind. bind looks up all six views and builds the binding only when every one is
 * found. The first missing id ends the lookups with an exception that names it.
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
import com.caldebex.fotorsdk.widget.FotorNoFrameTagView;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.google.android.flexbox.FlexboxLayout;

public final class ConPhotoDetailInfoContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FlexboxLayout contestNameContainer;

  @NonNull
  public final FotorTextView photoDes;

  @NonNull
  public final LinearLayout photoLocationInfo;

  @NonNull
  public final FotorTextView photoTitle;

  @NonNull
  public final FotorNoFrameTagView tagView;

  /**
   * Looked up under the tv_image_location id, whose name differs from the field's.
   */
  @NonNull
  public final FotorTextView imageLocation;

  /**
   * Private, so instances only come from bind after all six views have been checked.
   */
  private ConPhotoDetailInfoContainerBinding(@NonNull LinearLayout rootView,
      @NonNull FlexboxLayout contestNameContainer, @NonNull FotorTextView photoDes,
      @NonNull LinearLayout photoLocationInfo, @NonNull FotorTextView photoTitle,
      @NonNull FotorNoFrameTagView tagView, @NonNull FotorTextView imageLocation) {
    this.rootView = rootView;
    this.contestNameContainer = contestNameContainer;
    this.photoDes = photoDes;
    this.photoLocationInfo = photoLocationInfo;
    this.photoTitle = photoTitle;
    this.tagView = tagView;
    this.imageLocation = imageLocation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConPhotoDetailInfoContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConPhotoDetailInfoContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params from parent while still
    // returning the root itself; with attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.con_photo_detail_info_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConPhotoDetailInfoContainerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups go in the order contest_name_container, photo_des, photo_location_info, photo_title,
    // tag_view, tv_image_location. For example, if both photo_title and tag_view are missing, id
    // is left on photo_title and only that name is reported.
    missingId: {
      id = R.id.contest_name_container;
      FlexboxLayout contestNameContainer = rootView.findViewById(id);
      if (contestNameContainer == null) {
        break missingId;
      }

      id = R.id.photo_des;
      FotorTextView photoDes = rootView.findViewById(id);
      if (photoDes == null) {
        break missingId;
      }

      id = R.id.photo_location_info;
      LinearLayout photoLocationInfo = rootView.findViewById(id);
      if (photoLocationInfo == null) {
        break missingId;
      }

      id = R.id.photo_title;
      FotorTextView photoTitle = rootView.findViewById(id);
      if (photoTitle == null) {
        break missingId;
      }

      id = R.id.tag_view;
      FotorNoFrameTagView tagView = rootView.findViewById(id);
      if (tagView == null) {
        break missingId;
      }

      id = R.id.tv_image_location;
      FotorTextView imageLocation = rootView.findViewById(id);
      if (imageLocation == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new ConPhotoDetailInfoContainerBinding((LinearLayout) rootView, contestNameContainer,
          photoDes, photoLocationInfo, photoTitle, tagView, imageLocation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
