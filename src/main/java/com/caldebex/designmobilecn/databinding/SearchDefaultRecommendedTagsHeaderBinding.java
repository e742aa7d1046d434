/*
 * Binds the recommended tags header, whose LinearLayout root holds a tag view and a title, and
 * also exposes that root as containerLayout. Every inflate path ends in bind, which checks the two
 * child ids in order and throws on the first one that is absent. A caller therefore gets either a
 * binding with every field set or an exception.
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
import com.caldebex.fotorsdk.widget.FotorNoFrameTagView;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class SearchDefaultRecommendedTagsHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final FotorNoFrameTagView recommendTagView;

  @NonNull
  public final FotorTextView titleView;

  private SearchDefaultRecommendedTagsHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerLayout, @NonNull FotorNoFrameTagView recommendTagView,
      @NonNull FotorTextView titleView) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.recommendTagView = recommendTagView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchDefaultRecommendedTagsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for the three-argument form with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchDefaultRecommendedTagsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached by the inflater; the explicit addView below does it, and a null
    // parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.search_default_recommended_tags_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchDefaultRecommendedTagsHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The root itself serves as the container, so containerLayout and getRoot return the same
      // object. This cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException even when both child ids are also missing.
      LinearLayout containerLayout = (LinearLayout) rootView;

      id = R.id.recommend_tag_view;
      FotorNoFrameTagView recommendTagView = rootView.findViewById(id);
      if (recommendTagView == null) {
        break missingId;
      }

      id = R.id.tv_recommend_title;
      FotorTextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      // This second cast of the root cannot fail, because the same cast at the top of the block
      // has already passed.
      return new SearchDefaultRecommendedTagsHeaderBinding((LinearLayout) rootView, containerLayout,
          recommendTagView, titleView);
    }
    // Reached only through a break, with id holding the tag view id or the title id, whichever was
    // checked first and not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
