/*
 * Binds the two ImageViews of this dialog layout, a close image and a publish image, under a
 * LinearLayout root. inflate only creates the tree. bind resolves both ids and either returns an
 * instance holding both views or throws naming the first id missing.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;

public final class DialogPixbeAdPublishBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ImageView publishImage;

  private DialogPixbeAdPublishBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeImage, @NonNull ImageView publishImage) {
    this.rootView = rootView;
    this.closeImage = closeImage;
    this.publishImage = publishImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPixbeAdPublishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPixbeAdPublishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout root. The parent, if given,
    // only shapes its layout params.
    View root = inflater.inflate(R.layout.dialog_pixbe_ad_publish, parent, false);
    // Manual attach path: a true flag with a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPixbeAdPublishBinding bind(@NonNull View rootView) {
    // id records the current lookup, so the error path knows which view failed.
    int id;
    missingId: {
      // The close image is checked first, so if both images are missing only the close id is
      // reported.
      id = R.id.dialog_pixbe_ad_publish_close;
      ImageView closeImage = rootView.findViewById(id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.dialog_pixbe_ad_publish_image;
      ImageView publishImage = rootView.findViewById(id);
      if (publishImage == null) {
        break missingId;
      }

      // Reached only after both lookups succeed. The cast requires the layout root to be a
      // LinearLayout.
      return new DialogPixbeAdPublishBinding((LinearLayout) rootView, closeImage, publishImage);
    }
    // getResourceName gives the full package:type/entry name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
