/*
 * Binds one market list item: a CardView root holding a DynamicHeightCardImageView for the photo
 * and two FotorTextView status labels. inflate creates the card, and bind resolves the three
 * children by id, throwing NullPointerException with the resource name of the first one missing.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.DynamicHeightCardImageView;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class PictureMarketItemViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final DynamicHeightCardImageView marketPhotoView;

  @NonNull
  public final FotorTextView photoStatus;

  @NonNull
  public final FotorTextView portraitStatus;

  private PictureMarketItemViewBinding(@NonNull CardView rootView,
      @NonNull DynamicHeightCardImageView marketPhotoView, @NonNull FotorTextView photoStatus,
      @NonNull FotorTextView portraitStatus) {
    this.rootView = rootView;
    this.marketPhotoView = marketPhotoView;
    this.photoStatus = photoStatus;
    this.portraitStatus = portraitStatus;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PictureMarketItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have no container to build params from; passing
    // a parent with attachToParent false gives params without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PictureMarketItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.picture_market_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PictureMarketItemViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order market_photo_view, photo_status, portrait_status; if photo_status
    // is missing, id still holds R.id.photo_status when the break jumps out.
    missingId: {
      id = R.id.market_photo_view;
      DynamicHeightCardImageView marketPhotoView = rootView.findViewById(id);
      if (marketPhotoView == null) {
        break missingId;
      }

      id = R.id.photo_status;
      FotorTextView photoStatus = rootView.findViewById(id);
      if (photoStatus == null) {
        break missingId;
      }

      id = R.id.portrait_status;
      FotorTextView portraitStatus = rootView.findViewById(id);
      if (portraitStatus == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a CardView.
      return new PictureMarketItemViewBinding((CardView) rootView, marketPhotoView, photoStatus,
          portraitStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
