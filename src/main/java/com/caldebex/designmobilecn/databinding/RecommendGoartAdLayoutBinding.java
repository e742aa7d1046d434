/*
 * Binds the recommend_goart_ad_layout resource, whose root is a ViewSwitcher, to a holder with an
 * ImageView and a FotorTextView child. bind looks up the image, then the text, and throws naming
 * the first ID it cannot find. The switcher field is not looked up; it is the root view itself.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class RecommendGoartAdLayoutBinding implements ViewBinding {
  @NonNull
  private final ViewSwitcher root;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ViewSwitcher switcher;

  @NonNull
  public final FotorTextView text;

  private RecommendGoartAdLayoutBinding(@NonNull ViewSwitcher rootView, @NonNull ImageView image,
      @NonNull ViewSwitcher switcher, @NonNull FotorTextView text) {
    this.root = rootView;
    this.image = image;
    this.switcher = switcher;
    this.text = text;
  }

  @Override
  @NonNull
  public ViewSwitcher getRoot() {
    return root;
  }

  @NonNull
  public static RecommendGoartAdLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendGoartAdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only. Attaching is done below when requested, which requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.recommend_goart_ad_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendGoartAdLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recommend_image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // No lookup is needed because the switcher is the root, so switcher and getRoot() return the
      // same object. A root of another type fails here with ClassCastException before the text
      // lookup runs.
      ViewSwitcher switcher = (ViewSwitcher) rootView;

      // id is overwritten only now, so a failure in the image lookup above still reports the image
      // ID.
      id = R.id.recommend_text;
      FotorTextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      return new RecommendGoartAdLayoutBinding((ViewSwitcher) rootView, image, switcher, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
