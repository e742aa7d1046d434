/*
 * Binds the recommended user header, a LinearLayout root holding an inner recommended layout and a
 * title, with the root also stored as containerLayout. bind resolves the two child ids in a fixed
 * order and throws on the first one missing, so a binding is only built when both are found. The
 * inflate overloads only create the root and delegate to bind.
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

public final class SearchDefaultRecommendedUserHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final LinearLayout recommendedLayout;

  @NonNull
  public final FotorTextView titleView;

  private SearchDefaultRecommendedUserHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerLayout, @NonNull LinearLayout recommendedLayout,
      @NonNull FotorTextView titleView) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.recommendedLayout = recommendedLayout;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchDefaultRecommendedUserHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchDefaultRecommendedUserHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_default_recommended_user_header, parent, false);
    if (attachToParent) {
      // addView is called on parent only here, so passing true with a null parent throws at this
      // line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchDefaultRecommendedUserHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Same object as rootView; the cast runs first, so a non-LinearLayout root throws
      // ClassCastException before any id is checked.
      LinearLayout containerLayout = (LinearLayout) rootView;

      id = R.id.recommended_layout;
      LinearLayout recommendedLayout = rootView.findViewById(id);
      if (recommendedLayout == null) {
        break missingId;
      }

      // This title id is also looked up by the tags header binding; each binding finds its own
      // title because findViewById searches only from the root it was given.
      id = R.id.tv_recommend_title;
      FotorTextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      return new SearchDefaultRecommendedUserHeaderBinding((LinearLayout) rootView, containerLayout,
          recommendedLayout, titleView);
    }
    // For example, if recommended_layout is present but the title is not, id holds the title id
    // and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
