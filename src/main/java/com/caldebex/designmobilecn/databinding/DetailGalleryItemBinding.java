/*
 * Binds fourteen required child views of the detail_gallery_item layout, under a LinearLayout
 * root, to public final fields: image views, text views and container layouts. inflate builds the
 * tree and delegates to bind. bind looks up each id in a fixed order and throws a
 * NullPointerException naming the first one that is absent, so a partly bound instance never
 * exists. The private constructor assigns every field once.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;

public final class DetailGalleryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView nosigerImage;

  @NonNull
  public final ImageView picture1Image;

  @NonNull
  public final ImageView picture2Image;

  /**
   * Typed as RelativeLayout, so the layout must declare detail_img_picture2_content with that
   * class, or bind fails with ClassCastException.
   */
  @NonNull
  public final RelativeLayout picture2Content;

  @NonNull
  public final ImageView worldmapImage;

  @NonNull
  public final LinearLayout singerContent;

  @NonNull
  public final ImageView detailedLineImage;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView deviceText;

  @NonNull
  public final TextView filesizeText;

  @NonNull
  public final TextView shortTimeText;

  @NonNull
  public final TextView sizeText;

  @NonNull
  public final TextView timeText;

  /**
   * This is the last lookup in bind, so a missing webmap_content is reported only after the
   * thirteen earlier views were all found.
   */
  @NonNull
  public final FrameLayout webmapContent;

  /**
   * The parameter order matches the lookup order in bind. Six parameters are TextViews and five
   * are ImageViews, so swapping two of the same type would still compile but would bind the wrong
   * views.
   */
  private DetailGalleryItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView nosigerImage,
      @NonNull ImageView picture1Image, @NonNull ImageView picture2Image,
      @NonNull RelativeLayout picture2Content, @NonNull ImageView worldmapImage,
      @NonNull LinearLayout singerContent, @NonNull ImageView detailedLineImage,
      @NonNull TextView dateText, @NonNull TextView deviceText, @NonNull TextView filesizeText,
      @NonNull TextView shortTimeText, @NonNull TextView sizeText, @NonNull TextView timeText,
      @NonNull FrameLayout webmapContent) {
    this.rootView = rootView;
    this.nosigerImage = nosigerImage;
    this.picture1Image = picture1Image;
    this.picture2Image = picture2Image;
    this.picture2Content = picture2Content;
    this.worldmapImage = worldmapImage;
    this.singerContent = singerContent;
    this.detailedLineImage = detailedLineImage;
    this.dateText = dateText;
    this.deviceText = deviceText;
    this.filesizeText = filesizeText;
    this.shortTimeText = shortTimeText;
    this.sizeText = sizeText;
    this.timeText = timeText;
    this.webmapContent = webmapContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailGalleryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false, the parent only supplies layout params for the root. With it true,
   * the parent must not be null.
   */
  @NonNull
  public static DetailGalleryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so the View returned is always the layout's own
    // root, which is what bind needs.
    View root = inflater.inflate(R.layout.detail_gallery_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailGalleryItemBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so the error path can report the exact
    // view that was missing.
    int id;
    // Any failed check breaks out of this block. That skips the constructor call and lands on the
    // exception below.
    missingId: {
      id = R.id.detail_img_nosiger;
      ImageView nosigerImage = rootView.findViewById(id);
      if (nosigerImage == null) {
        break missingId;
      }

      id = R.id.detail_img_picture1;
      ImageView picture1Image = rootView.findViewById(id);
      if (picture1Image == null) {
        break missingId;
      }

      id = R.id.detail_img_picture2;
      ImageView picture2Image = rootView.findViewById(id);
      if (picture2Image == null) {
        break missingId;
      }

      id = R.id.detail_img_picture2_content;
      RelativeLayout picture2Content = rootView.findViewById(id);
      if (picture2Content == null) {
        break missingId;
      }

      id = R.id.detail_img_worldmap;
      ImageView worldmapImage = rootView.findViewById(id);
      if (worldmapImage == null) {
        break missingId;
      }

      id = R.id.detail_singer_content;
      LinearLayout singerContent = rootView.findViewById(id);
      if (singerContent == null) {
        break missingId;
      }

      id = R.id.detailed_line;
      ImageView detailedLineImage = rootView.findViewById(id);
      if (detailedLineImage == null) {
        break missingId;
      }

      id = R.id.txt_date;
      TextView dateText = rootView.findViewById(id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.txt_device;
      TextView deviceText = rootView.findViewById(id);
      if (deviceText == null) {
        break missingId;
      }

      id = R.id.txt_filesize;
      TextView filesizeText = rootView.findViewById(id);
      if (filesizeText == null) {
        break missingId;
      }

      // The resource entry txt_shortTime is in mixed case and must be referenced exactly as
      // written.
      id = R.id.txt_shortTime;
      TextView shortTimeText = rootView.findViewById(id);
      if (shortTimeText == null) {
        break missingId;
      }

      id = R.id.txt_size;
      TextView sizeText = rootView.findViewById(id);
      if (sizeText == null) {
        break missingId;
      }

      id = R.id.txt_time;
      TextView timeText = rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.webmap_content;
      FrameLayout webmapContent = rootView.findViewById(id);
      if (webmapContent == null) {
        break missingId;
      }

      // The root is cast after every child lookup, so a root of the wrong class shows up as
      // ClassCastException only once all fourteen children exist.
      return new DetailGalleryItemBinding((LinearLayout) rootView, nosigerImage, picture1Image,
          picture2Image, picture2Content, worldmapImage, singerContent, detailedLineImage,
          dateText, deviceText, filesizeText, shortTimeText, sizeText, timeText, webmapContent);
    }
    // Example: if the first eleven views are found but txt_size is not, id still equals
    // R.id.txt_size here, and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
