/*
 * Wraps the item_main_art_config layout, a ConstraintLayout holding a rounded image and a TextView
 * title. The inflate overloads inflate the layout, attach it if asked, and delegate to bind. bind
 * finds the image and then the title by id, and throws naming the first one missing.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemMainArtConfigBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by the plain id image, so the match is the first view with that id that the subtree
   * search under the root finds.
   */
  @NonNull
  public final RoundedImageView image;

  @NonNull
  public final TextView title;

  private ItemMainArtConfigBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView image, @NonNull TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainArtConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainArtConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater hands back the ConstraintLayout itself; the manual
    // addView covers the attach case.
    View root = inflater.inflate(R.layout.item_main_art_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainArtConfigBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The image lookup comes first, so when both views are absent the message names id/image
      // rather than id/title.
      RoundedImageView image = rootView.findViewById(R.id.image);
      if (image == null) {
        id = R.id.image;
        break missingId;
      }
      TextView title = rootView.findViewById(R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }
      // The cast to ConstraintLayout is unchecked and throws ClassCastException if the layout's
      // top element changes type.
      return new ItemMainArtConfigBinding((ConstraintLayout) rootView, image, title);
    }
    // getResourceName produces the full resource name for the recorded id, which then follows the
    // fixed prefix in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
