/*
 * Binds the feed_tile_img_layout layout, a FrameLayout root holding one tile image view. inflate
 * builds the tree and bind fetches the image by id, returning a holder or throwing if it is
 * absent.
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
import com.caldebex.fotor.post.widget.TileImageView;

public final class FeedTileImgLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TileImageView tileImage;

  private FeedTileImgLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TileImageView tileImage) {
    this.rootView = rootView;
    this.tileImage = tileImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedTileImgLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedTileImgLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is a separate step, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.feed_tile_img_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedTileImgLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tile_image;
      TileImageView tileImage = rootView.findViewById(id);
      if (tileImage == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout.
      return new FeedTileImgLayoutBinding((FrameLayout) rootView, tileImage);
    }
    // Only tile_image is looked up, so this message always names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
