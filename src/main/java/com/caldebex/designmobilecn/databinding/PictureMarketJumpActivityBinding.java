/*
 * Binds the market jump activity layout: a FrameLayout root, a plain View with id jump_placeholder
 * and a FrameLayout with id status_content. bind looks up the two children by id and reuses the
 * root itself as rootLayout.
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

public final class PictureMarketJumpActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed only as View, so callers get no widget-specific methods from it.
   */
  @NonNull
  public final View jumpPlaceholder;

  /**
   * The same object as rootView; it needs no id lookup.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final FrameLayout statusContent;

  private PictureMarketJumpActivityBinding(@NonNull FrameLayout rootView,
      @NonNull View jumpPlaceholder, @NonNull FrameLayout rootLayout,
      @NonNull FrameLayout statusContent) {
    this.rootView = rootView;
    this.jumpPlaceholder = jumpPlaceholder;
    this.rootLayout = rootLayout;
    this.statusContent = statusContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PictureMarketJumpActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PictureMarketJumpActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params; attaching happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.picture_market_jump_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PictureMarketJumpActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.jump_placeholder;
      View jumpPlaceholder = rootView.findViewById(id);
      if (jumpPlaceholder == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so id is not updated; ClassCastException results if
      // the root is not a FrameLayout.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.status_content;
      FrameLayout statusContent = rootView.findViewById(id);
      if (statusContent == null) {
        break missingId;
      }

      return new PictureMarketJumpActivityBinding((FrameLayout) rootView, jumpPlaceholder,
          rootLayout, statusContent);
    }
    // Reached only through a break, so id is jump_placeholder or status_content, whichever was
    // first not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
