/*
 * Binds the photo preview layout, whose root view is itself the swipe-out pager, so rootView and
 * pager always hold the same object. inflate builds the layout detached, attaches it by hand when
 * asked, then hands the root to bind, which only checks for null and casts.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.SwipeOutViewPager;

public final class ConPhotoPreviewLayoutBinding implements ViewBinding {
  @NonNull
  private final SwipeOutViewPager rootView;

  @NonNull
  public final SwipeOutViewPager pager;

  private ConPhotoPreviewLayoutBinding(@NonNull SwipeOutViewPager rootView,
      @NonNull SwipeOutViewPager pager) {
    this.rootView = rootView;
    this.pager = pager;
  }

  @Override
  @NonNull
  public SwipeOutViewPager getRoot() {
    return rootView;
  }

  @NonNull
  public static ConPhotoPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConPhotoPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the new root instead of the parent, while the parent
    // still supplies layout params; attaching is done by hand so bind always gets the layout's own
    // root.
    View root = inflater.inflate(R.layout.con_photo_preview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConPhotoPreviewLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No id lookup is needed because the pager is the root; a root of any other type fails here
    // with ClassCastException.
    SwipeOutViewPager pager = (SwipeOutViewPager) rootView;

    return new ConPhotoPreviewLayoutBinding((SwipeOutViewPager) rootView, pager);
  }
}
