/*
 * Binds a tag chip layout made of a LinearLayout root and one text view, tvTagName. The inflate
 * overloads produce the root and delegate to bind. bind resolves the tag_name id and builds the
 * instance, or throws naming the missing id.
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
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class ItemPhotoDetailTagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FotorTextView tvTagName;

  private ItemPhotoDetailTagBinding(@NonNull LinearLayout rootView,
      @NonNull FotorTextView tvTagName) {
    this.rootView = rootView;
    this.tvTagName = tvTagName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotoDetailTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotoDetailTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the chip root itself. When attachToParent is true,
    // the following addView needs a non-null parent.
    View root = inflater.inflate(R.layout.item_photo_detail_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotoDetailTagBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The search covers the whole subtree under the root, so the text view may be nested inside
      // other containers.
      FotorTextView tvTagName = rootView.findViewById(R.id.tv_tag_name);
      if (tvTagName == null) {
        id = R.id.tv_tag_name;
        break missingId;
      }
      // The root must be a LinearLayout, otherwise this cast throws before the binding is created.
      return new ItemPhotoDetailTagBinding((LinearLayout) rootView, tvTagName);
    }
    // Reached only when the one lookup returned null, so the reported name is always the
    // tv_tag_name resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
