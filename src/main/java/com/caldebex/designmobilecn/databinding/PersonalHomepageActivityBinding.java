/*
 * Wraps the personal_homepage_activity layout, a LinearLayout root holding a content FrameLayout
 * and a Toolbar, in an object whose public fields reach those views directly. Either inflate
 * overload creates the view tree and hands it to bind. bind looks up both children by id and fails
 * fast with the resource name of the first one absent. bind can also be called on its own with a
 * tree inflated elsewhere.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;

public final class PersonalHomepageActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout homepageContent;

  @NonNull
  public final Toolbar homepageToolbar;

  private PersonalHomepageActivityBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout homepageContent, @NonNull Toolbar homepageToolbar) {
    this.rootView = rootView;
    this.homepageContent = homepageContent;
    this.homepageToolbar = homepageToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalHomepageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalHomepageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that match it. Attaching
    // is done by hand below, so the same root object comes back whether or not it joins the
    // parent. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.personal_homepage_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalHomepageActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.homepage_content;
      FrameLayout homepageContent = rootView.findViewById(id);
      if (homepageContent == null) {
        break missingId;
      }

      id = R.id.homepage_toolbar;
      Toolbar homepageToolbar = rootView.findViewById(id);
      if (homepageToolbar == null) {
        break missingId;
      }

      return new PersonalHomepageActivityBinding((LinearLayout) rootView, homepageContent,
          homepageToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
