/*
 * Inflates the home user sub-page layout, or wraps one already built, and keeps typed, final
 * references to its root and two FrameLayout children. Both inflate overloads end in bind, which
 * finds each child by ID and is the only path to a new instance.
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

public final class HomeUserSubPageLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final FrameLayout homeFeedLoginContent;

  @NonNull
  public final FrameLayout homeFeedNoLoginContent;

  private HomeUserSubPageLayoutBinding(@NonNull FrameLayout root,
      @NonNull FrameLayout homeFeedLoginContent, @NonNull FrameLayout homeFeedNoLoginContent) {
    this.root = root;
    this.homeFeedLoginContent = homeFeedLoginContent;
    this.homeFeedNoLoginContent = homeFeedNoLoginContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static HomeUserSubPageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeUserSubPageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent so it can build matching layout params, but attachToRoot is false
    // so nothing is attached yet. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.home_user_sub_page_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeUserSubPageLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block with id still set to the ID that was not found,
    // so the error below names it.
    missingId: {
      id = R.id.home_feed_login_content;
      FrameLayout homeFeedLoginContent = rootView.findViewById(id);
      if (homeFeedLoginContent == null) {
        break missingId;
      }

      id = R.id.home_feed_no_login_content;
      FrameLayout homeFeedNoLoginContent = rootView.findViewById(id);
      if (homeFeedNoLoginContent == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout.
      return new HomeUserSubPageLayoutBinding((FrameLayout) rootView, homeFeedLoginContent,
          homeFeedNoLoginContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
