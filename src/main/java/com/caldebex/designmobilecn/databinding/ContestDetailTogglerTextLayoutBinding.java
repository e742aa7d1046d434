/*
 * Binds the expandable text block: a FrameLayout root with a multiline ellipsizing text view and a
 * toggle icon. The header binding calls bind on the toggler child it finds in its own tree, and
 * this class can also be used alone through inflate. bind requires both views and throws naming
 * the first one missing.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.widget.MultilineEllipsizeTextView;

public final class ContestDetailTogglerTextLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final MultilineEllipsizeTextView contentText;

  @NonNull
  public final ImageView togglerIcon;

  private ContestDetailTogglerTextLayoutBinding(@NonNull FrameLayout root,
      @NonNull MultilineEllipsizeTextView contentText, @NonNull ImageView togglerIcon) {
    this.root = root;
    this.contentText = contentText;
    this.togglerIcon = togglerIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ContestDetailTogglerTextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContestDetailTogglerTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the toggler root itself, and attachToParent then adds it
    // manually, which requires a non-null parent.
    View root = inflater.inflate(R.layout.contest_detail_toggler_text_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContestDetailTogglerTextLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The text view is resolved before the icon. If both are missing, only the text view's ID is
      // reported, because the first failure breaks out.
      id = R.id.contest_detail_detail_content_id;
      MultilineEllipsizeTextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.contest_detail_detail_toggler;
      ImageView togglerIcon = rootView.findViewById(id);
      if (togglerIcon == null) {
        break missingId;
      }

      // A root that is not a FrameLayout makes this cast throw ClassCastException, and the
      // exception passes up through the header binding's bind as well.
      return new ContestDetailTogglerTextLayoutBinding((FrameLayout) rootView, contentText,
          togglerIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
