/*
 * Binds the item_photo_detail_contest_description layout, whose root is itself the text view. The
 * inflate overloads inflate the layout and pass the root to bind. bind performs no lookups and
 * stores the root both as the binding root and as descriptionText.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class ItemPhotoDetailContestDescriptionBinding implements ViewBinding {
  @NonNull
  private final FotorTextView rootView;

  @NonNull
  public final FotorTextView descriptionText;

  private ItemPhotoDetailContestDescriptionBinding(@NonNull FotorTextView rootView,
      @NonNull FotorTextView descriptionText) {
    this.rootView = rootView;
    this.descriptionText = descriptionText;
  }

  @Override
  @NonNull
  public FotorTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotoDetailContestDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotoDetailContestDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the returned view is the text view root that
    // bind casts.
    View root = inflater.inflate(R.layout.item_photo_detail_contest_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotoDetailContestDescriptionBinding bind(@NonNull View rootView) {
    // This explicit check makes a null argument fail with the message rootView instead of later at
    // the cast or constructor.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No findViewById is done, because the root is the only view. A root of any other class fails
    // this cast.
    FotorTextView descriptionText = (FotorTextView) rootView;

    // Both constructor arguments are the same object, so getRoot and descriptionText return one
    // view.
    return new ItemPhotoDetailContestDescriptionBinding((FotorTextView) rootView, descriptionText);
  }
}
