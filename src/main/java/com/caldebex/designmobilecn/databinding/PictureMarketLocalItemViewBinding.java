/*
 * Binds a local market item card: a CardView root with a DynamicHeightCardImageView and two
 * FrameLayouts with ids market_local_upload_error_layout and market_local_upload_progress_layout.
 * inflate builds the card, and bind resolves the three children in that order, throwing
 * NullPointerException with the resource name of the first one missing.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.DynamicHeightCardImageView;

public final class PictureMarketLocalItemViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final DynamicHeightCardImageView marketLocalPhotoView;

  /**
   * Both FrameLayouts are required: bind throws if either is missing from the layout, whatever
   * their visibility.
   */
  @NonNull
  public final FrameLayout marketLocalUploadErrorLayout;

  @NonNull
  public final FrameLayout marketLocalUploadProgressLayout;

  private PictureMarketLocalItemViewBinding(@NonNull CardView rootView,
      @NonNull DynamicHeightCardImageView marketLocalPhotoView,
      @NonNull FrameLayout marketLocalUploadErrorLayout,
      @NonNull FrameLayout marketLocalUploadProgressLayout) {
    this.rootView = rootView;
    this.marketLocalPhotoView = marketLocalPhotoView;
    this.marketLocalUploadErrorLayout = marketLocalUploadErrorLayout;
    this.marketLocalUploadProgressLayout = marketLocalUploadProgressLayout;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PictureMarketLocalItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and attachToParent false, so no container params apply and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PictureMarketLocalItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached; the add below attaches when asked and then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.picture_market_local_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PictureMarketLocalItemViewBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup; if market_local_upload_progress_layout is missing, the
    // first two views were found and id holds that third id at the break.
    missingId: {
      id = R.id.market_local_photo_view;
      DynamicHeightCardImageView marketLocalPhotoView = rootView.findViewById(id);
      if (marketLocalPhotoView == null) {
        break missingId;
      }

      id = R.id.market_local_upload_error_layout;
      FrameLayout marketLocalUploadErrorLayout = rootView.findViewById(id);
      if (marketLocalUploadErrorLayout == null) {
        break missingId;
      }

      id = R.id.market_local_upload_progress_layout;
      FrameLayout marketLocalUploadProgressLayout = rootView.findViewById(id);
      if (marketLocalUploadProgressLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a CardView.
      return new PictureMarketLocalItemViewBinding((CardView) rootView, marketLocalPhotoView,
          marketLocalUploadErrorLayout, marketLocalUploadProgressLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
