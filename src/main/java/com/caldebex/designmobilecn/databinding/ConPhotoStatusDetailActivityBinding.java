/*
 * Binds the photo status detail activity layout, whose root frame is also exposed as content, so
 * both fields refer to one view. inflate creates the layout detached, attaches it manually when
 * requested, and bind only rejects null and casts the root.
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

public final class ConPhotoStatusDetailActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout content;

  private ConPhotoStatusDetailActivityBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConPhotoStatusDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConPhotoStatusDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false keeps the return value the inflated root, not the parent, so bind
    // sees the right view; the parent still supplies layout params.
    View root = inflater.inflate(R.layout.con_photo_status_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConPhotoStatusDetailActivityBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // content is the root itself, not a child found by id; a root that is not a FrameLayout throws
    // ClassCastException.
    FrameLayout content = (FrameLayout) rootView;

    return new ConPhotoStatusDetailActivityBinding((FrameLayout) rootView, content);
  }
}
