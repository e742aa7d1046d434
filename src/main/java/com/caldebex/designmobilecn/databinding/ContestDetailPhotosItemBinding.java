/*
 * Binds a single contest photo grid item: a FrameLayout root holding one square image view.
 * inflate builds it and calls bind, which returns a binding only if the image view is found and
 * otherwise throws naming the missing ID.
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
import com.caldebex.fotorsdk.widget.FotorSquareImageView;

public final class ContestDetailPhotosItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final FotorSquareImageView photoImage;

  private ContestDetailPhotosItemBinding(@NonNull FrameLayout root,
      @NonNull FotorSquareImageView photoImage) {
    this.root = root;
    this.photoImage = photoImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ContestDetailPhotosItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContestDetailPhotosItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The item is inflated unattached, so this returns the item root. It is added to the parent
    // only when attachToParent is true, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.contest_detail_photos_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContestDetailPhotosItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The "my photos" item binding uses this same image ID, but each binding searches only the
      // tree it is given.
      id = R.id.contest_detail_photo_imageview;
      FotorSquareImageView photoImage = rootView.findViewById(id);
      if (photoImage == null) {
        break missingId;
      }

      // A root that is not a FrameLayout makes this cast throw ClassCastException.
      return new ContestDetailPhotosItemBinding((FrameLayout) rootView, photoImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
