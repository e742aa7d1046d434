/*
 * Gives typed access to the nine views of the activity_duplicate_con_photo layout: an image view,
 * a plain view, a progress bar, a toolbar, two linear layouts and three text views. inflate builds
 * the view tree and hands it to bind, which looks each child up by id in a fixed order and
 * constructs the binding only once all nine are found. The first id that is missing stops the
 * build with a NullPointerException naming that id. The FrameLayout root is kept private and is
 * returned by getRoot.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.app.FotorProgressBar;
import com.caldebex.fotorsdk.widget.FotorImageView;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class ActivityDuplicateConPhotoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final FotorImageView ivPhoto;

  @NonNull
  public final View mainLayout;

  @NonNull
  public final FotorProgressBar pbLoading;

  @NonNull
  public final Toolbar photoDetailToolBar;

  @NonNull
  public final LinearLayout photoInfoContainer;

  @NonNull
  public final LinearLayout photoToolBarContainer;

  @NonNull
  public final FotorTextView tvOwnerName;

  @NonNull
  public final FotorTextView tvPhotoId;

  @NonNull
  public final FotorTextView tvUploadDate;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityDuplicateConPhotoBinding(@NonNull FrameLayout root,
      @NonNull FotorImageView ivPhoto, @NonNull View mainLayout,
      @NonNull FotorProgressBar pbLoading, @NonNull Toolbar photoDetailToolBar,
      @NonNull LinearLayout photoInfoContainer, @NonNull LinearLayout photoToolBarContainer,
      @NonNull FotorTextView tvOwnerName, @NonNull FotorTextView tvPhotoId,
      @NonNull FotorTextView tvUploadDate) {
    this.root = root;
    this.ivPhoto = ivPhoto;
    this.mainLayout = mainLayout;
    this.pbLoading = pbLoading;
    this.photoDetailToolBar = photoDetailToolBar;
    this.photoInfoContainer = photoInfoContainer;
    this.photoToolBarContainer = photoToolBarContainer;
    this.tvOwnerName = tvOwnerName;
    this.tvPhotoId = tvPhotoId;
    this.tvUploadDate = tvUploadDate;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityDuplicateConPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDuplicateConPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach forced to false takes layout params from parent without
    // adding the view; the manual addView below needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_duplicate_con_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDuplicateConPhotoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is written before each lookup, so when a lookup returns null and control breaks out of
    // this labeled block, id still holds the id that was not found.
    missingId: {
      id = R.id.ivPhoto;
      // There is no explicit null check on rootView; a null here makes this first call throw
      // NullPointerException.
      FotorImageView ivPhoto = rootView.findViewById(id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.main_layout;
      View mainLayout = rootView.findViewById(id);
      if (mainLayout == null) {
        break missingId;
      }

      // Example: if ivPhoto and main_layout are found but pbLoading is not, the break leaves id
      // equal to R.id.pbLoading and the message below ends with that id's resource name.
      id = R.id.pbLoading;
      FotorProgressBar pbLoading = rootView.findViewById(id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.photo_detail_tool_bar;
      Toolbar photoDetailToolBar = rootView.findViewById(id);
      if (photoDetailToolBar == null) {
        break missingId;
      }

      id = R.id.photo_info_container;
      LinearLayout photoInfoContainer = rootView.findViewById(id);
      if (photoInfoContainer == null) {
        break missingId;
      }

      id = R.id.photo_tool_bar_container;
      LinearLayout photoToolBarContainer = rootView.findViewById(id);
      if (photoToolBarContainer == null) {
        break missingId;
      }

      id = R.id.tv_owner_name;
      FotorTextView tvOwnerName = rootView.findViewById(id);
      if (tvOwnerName == null) {
        break missingId;
      }

      id = R.id.tv_photo_id;
      FotorTextView tvPhotoId = rootView.findViewById(id);
      if (tvPhotoId == null) {
        break missingId;
      }

      id = R.id.tv_upload_date;
      FotorTextView tvUploadDate = rootView.findViewById(id);
      if (tvUploadDate == null) {
        break missingId;
      }

      // The root cast is unchecked, so a layout whose root is not a FrameLayout throws
      // ClassCastException here, only after all nine lookups succeeded.
      return new ActivityDuplicateConPhotoBinding((FrameLayout) rootView, ivPhoto, mainLayout,
          pbLoading, photoDetailToolBar, photoInfoContainer, photoToolBarContainer, tvOwnerName,
          tvPhotoId, tvUploadDate);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
